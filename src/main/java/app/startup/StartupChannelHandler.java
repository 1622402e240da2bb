/*
 * Answers Flutter method-channel calls for NoteFlutterActivity. kind picks the protocol: startup
 * diagnostics (0), pen key toggle (1), recording toggle (2), a "crash" call that schedules
 * NativeCallRunnable (3), APK install (4), device PDF and document access (5), and export to
 * documents for any other value. Diagnostics calls update the shared StartupDiagnostics state
 * under its lock, and a "fail" call hands control back to MainActivity. Most calls reply directly
 * on result, while the scans and copies of kind 5 pass result to a DeferredAction on the
 * activity's executor. Unrecognised method names get notImplemented.
 */
package app.startup;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.rennotix.topnote.MainActivity;
import com.rennotix.topnote.NoteFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StartupChannelHandler implements MethodChannel.MethodCallHandler {
    /**
     * Set once at construction; any value outside 0 to 5 falls to the export branch.
     */
    public final int kind;
    public final NoteFlutterActivity activity;

    public StartupChannelHandler(NoteFlutterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (this.kind) {
            case 0: {
                NoteFlutterActivity activity = this.activity;
                // Any exception in the diagnostics calls, such as a JSON error or an argument that
                // is not a String, is logged and reported as STARTUP_DIAGNOSTICS_FAILED with only
                // the exception's simple class name.
                try {
                    String method = call.method;
                    // A null method name skips the switch and ends in notImplemented.
                    if (method != null) {
                        switch (method) {
                            case "complete":
                                // Startup counts as complete only when no failure is recorded. In
                                // that case disabled is set, which stops StartupCheckTask from
                                // showing the failure screen or writing a new record. active is
                                // cleared and saved, and StartupCheckTask needs active to be set
                                // before it checks the previous exit.
                                synchronized (StartupDiagnostics.INSTANCE) {
                                    if (!StartupDiagnostics.state.optBoolean("failed")) {
                                        StartupDiagnostics.disabled = true;
                                        StartupDiagnostics.state.put("active", false);
                                        StartupDiagnostics.saveState();
                                    }
                                }
                                result.success(null);
                                return;
                            case "resourceRead": {
                                StartupDiagnostics diagnostics = StartupDiagnostics.INSTANCE;
                                // Arguments that are not a Map, null included, become an empty
                                // map, so recordResourceRead never receives null.
                                Object arguments = call.arguments;
                                Map map;
                                if (arguments instanceof Map) {
                                    map = (Map) arguments;
                                } else {
                                    map = null;
                                }
                                diagnostics.recordResourceRead(map == null ? MapsKt.emptyMap() : map);
                                result.success(null);
                                return;
                            }
                            case "fail": {
                                StartupDiagnostics diagnostics = StartupDiagnostics.INSTANCE;
                                // Missing fields get defaults: type becomes "DartStartupFailure",
                                // and message and stack become empty strings.
                                String type = (String) call.argument("type");
                                String failureType = type == null ? "DartStartupFailure" : type;
                                String message = (String) call.argument("message");
                                String failureMessage = message == null ? "" : message;
                                String stack = (String) call.argument("stack");
                                diagnostics.recordFailure(failureType, failureMessage,
                                        stack == null ? "" : stack);
                                // MainActivity is opened after the failure is recorded, and its
                                // startup check decides from the saved state whether to show the
                                // failure screen.
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                result.success(null);
                                return;
                            }
                            case "stage": {
                                StartupDiagnostics diagnostics = StartupDiagnostics.INSTANCE;
                                String stage = (String) call.argument("stage");
                                // Only stage gets an empty-string default; dsn is passed on even
                                // when null.
                                diagnostics.setStage(stage == null ? "" : stage, (String) call.argument("dsn"));
                                result.success(null);
                                return;
                            }
                            default:
                                break;
                        }
                    }
                    result.notImplemented();
                } catch (Exception e) {
                    Log.e("TopNoteStartup", "启动诊断通道失败", e);
                    result.error("STARTUP_DIAGNOSTICS_FAILED", e.getClass().getSimpleName(), null);
                }
                return;
            }
            case 1: {
                NoteFlutterActivity activity = this.activity;
                if (!Intrinsics.areEqual(call.method, "setEnabled")) {
                    result.notImplemented();
                    return;
                }
                // Only an argument exactly equal to Boolean.TRUE enables pen keys; false, null or
                // any other value disables them.
                activity.penKeysEnabled = Intrinsics.areEqual(call.arguments, Boolean.TRUE);
                result.success(null);
                return;
            }
            case 2: {
                NoteFlutterActivity activity = this.activity;
                if (!Intrinsics.areEqual(call.method, "setEnabled")) {
                    result.notImplemented();
                    return;
                }
                // Same rule as the pen-key toggle. Every toggle, on or off, also clears
                // lastMotionKey.
                activity.recordingEnabled = Intrinsics.areEqual(call.arguments, Boolean.TRUE);
                activity.lastMotionKey = null;
                result.success(null);
                return;
            }
            case 3: {
                NoteFlutterActivity activity = this.activity;
                if (!Intrinsics.areEqual(call.method, "crash")) {
                    result.notImplemented();
                    return;
                } else {
                    // The reply goes out before the crash is scheduled, so the caller gets its
                    // answer. NativeCallRunnable runs 100 ms later on the decor view's thread.
                    result.success(null);
                    activity.getWindow().getDecorView().postDelayed(new NativeCallRunnable(0), 100L);
                    return;
                }
            }
            case 4: {
                NoteFlutterActivity activity = this.activity;
                if (!Intrinsics.areEqual(call.method, "installApk")) {
                    result.notImplemented();
                    return;
                }
                String path = (String) call.argument("path");
                // A null or whitespace-only path is rejected before installApk runs. An exception
                // from installApk becomes INSTALL_APK_FAILED with the exception's message.
                if (path != null && !StringsKt.isBlank(path)) {
                    try {
                        activity.installApk(path);
                        result.success(null);
                        return;
                    } catch (Exception e) {
                        result.error("INSTALL_APK_FAILED", e.getMessage(), null);
                        return;
                    }
                } else {
                    result.error("INVALID_APK_PATH", "安装包路径为空", null);
                    return;
                }
            }
            case 5: {
                NoteFlutterActivity activity = this.activity;
                // Scans and copies run on the activity's executor. DeferredAction delivers
                // their reply later, so those cases return here without replying.
                Executor executor = activity.executor;
                String method = call.method;
                if (method == null) {
                    result.notImplemented();
                    return;
                }
                switch (method) {
                    case "listDevicePdfs": {
                        Integer limitArgument = (Integer) call.argument("limit");
                        // With no limit argument, 200 is used.
                        int limit = limitArgument != null ? limitArgument.intValue() : 200;
                        FileScanSupplier scanSupplier = new FileScanSupplier(activity, limit, 0);
                        executor.execute(new DeferredAction(scanSupplier, activity, result, "LIST_DEVICE_PDFS_FAILED", 0));
                        return;
                    }
                    case "listDeviceDocuments": {
                        Integer limitArgument = (Integer) call.argument("limit");
                        int limit = limitArgument != null ? limitArgument.intValue() : 200;
                        // Same as listDevicePdfs except for FileScanSupplier kind 1 and the error
                        // code.
                        FileScanSupplier scanSupplier = new FileScanSupplier(activity, limit, 1);
                        executor.execute(new DeferredAction(scanSupplier, activity, result, "LIST_DEVICE_DOCUMENTS_FAILED", 0));
                        return;
                    }
                    // Each call reads the pending result and then clears it, so it is delivered at
                    // most once. A second call returns null until something sets lastPdfOpenResult
                    // again.
                    case "consumePendingPdfOpen":
                        result.success(activity.lastPdfOpenResult);
                        activity.lastPdfOpenResult = null;
                        return;
                    case "openAllFilesAccessSettings":
                        // Below API 30 no settings screen opens, yet the call still succeeds. From
                        // API 30 the per-app screen is tried first, and if that throws, the
                        // general all-files-access screen is opened instead; an exception from
                        // this second attempt leaves onMethodCall.
                        if (Build.VERSION.SDK_INT >= 30) {
                            // The "package:" URI points the settings screen at this app's own
                            // entry.
                            Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION").setData(packageUri);
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                activity.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
                            }
                        }
                        result.success(null);
                        return;
                    case "copyDeviceDocumentToCache": {
                        String uri = (String) call.argument("uri");
                        String name = (String) call.argument("name");
                        // uri must be non-blank, while name may be null and is passed on as it is.
                        // OpenUriSupplier kind 1 is used here and kind 0 for the PDF copy;
                        // otherwise the two copies differ only in their error codes.
                        if (uri != null && !StringsKt.isBlank(uri)) {
                            OpenUriSupplier openUriSupplier = new OpenUriSupplier(activity, uri, name, 1);
                            executor.execute(new DeferredAction(openUriSupplier, activity, result, "COPY_DEVICE_DOCUMENT_FAILED", 0));
                            return;
                        } else {
                            result.error("INVALID_DOCUMENT_URI", "文档 Uri 为空", null);
                            return;
                        }
                    }
                    case "hasAllFilesAccess":
                        // All-files access is a separate permission only from API 30, so older
                        // devices always report true.
                        result.success(Boolean.valueOf(Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager()));
                        return;
                    case "copyDevicePdfToCache": {
                        String uri = (String) call.argument("uri");
                        String name = (String) call.argument("name");
                        if (uri != null && !StringsKt.isBlank(uri)) {
                            OpenUriSupplier openUriSupplier = new OpenUriSupplier(activity, uri, name, 0);
                            executor.execute(new DeferredAction(openUriSupplier, activity, result, "COPY_DEVICE_PDF_FAILED", 0));
                            return;
                        } else {
                            result.error("INVALID_PDF_URI", "PDF Uri 为空", null);
                            return;
                        }
                    }
                    default:
                        result.notImplemented();
                        return;
                }
            }
            default: {
                NoteFlutterActivity activity = this.activity;
                if (!Intrinsics.areEqual(call.method, "saveToDocumentsShare")) {
                    result.notImplemented();
                    return;
                }
                String path = (String) call.argument("path");
                String fileName = (String) call.argument("fileName");
                // path and fileName must both be non-blank, or the call fails with
                // INVALID_EXPORT_ARGS. The value returned by exportToDocuments is the success
                // result, and its exceptions become SAVE_EXPORT_FAILED with their message.
                if (path != null && !StringsKt.isBlank(path)) {
                    if (fileName != null && !StringsKt.isBlank(fileName)) {
                        try {
                            result.success(activity.exportToDocuments(path, fileName));
                            return;
                        } catch (Exception e) {
                            result.error("SAVE_EXPORT_FAILED", e.getMessage(), null);
                            return;
                        }
                    }
                }
                result.error("INVALID_EXPORT_ARGS", "导出文件路径或文件名为空", null);
                return;
            }
        }
    }
}
