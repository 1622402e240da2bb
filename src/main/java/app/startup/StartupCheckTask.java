/*
 * Runs the startup check for MainActivity in two steps. Kind 0 reconciles the saved
 * StartupDiagnostics state and then posts kind 1 to the UI thread. Kind 1 either builds a failure
 * screen, when a confirmed failure is recorded, or writes a fresh in-progress record and forwards
 * the launch intent to NoteFlutterActivity, then finishes MainActivity. The shared static fields
 * of StartupDiagnostics are read and written inside blocks synchronized on INSTANCE.
 */
package app.startup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennotix.topnote.MainActivity;
import com.rennotix.topnote.NoteFlutterActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class StartupCheckTask implements Runnable {
    /**
     * Kind 0 runs the state check and then schedules kind 1; any other value runs the UI step
     * directly.
     */
    public final int kind;
    public final MainActivity activity;

    public StartupCheckTask(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.kind) {
                case 0: {
                    MainActivity mainActivity = this.activity;
                    StartupDiagnostics startupDiagnostics = StartupDiagnostics.INSTANCE;
                    synchronized (startupDiagnostics) {
                        // Nothing changes once a record has been captured in this process, or once
                        // a "complete" call has disabled diagnostics.
                        if (!StartupDiagnostics.captured && !StartupDiagnostics.disabled) {
                            boolean failed = StartupDiagnostics.state.optBoolean("failed");
                            // An unconfirmed failure flag is cleared and saved. Kind 1 shows the
                            // failure screen only when both failed and confirmedFailure are set.
                            if (failed && !StartupDiagnostics.state.optBoolean("confirmedFailure")) {
                                StartupDiagnostics.state.put("failed", false);
                                StartupDiagnostics.saveState();
                            }
                            // The previous exit is checked only when the previous start failed and
                            // its record is still active, meaning no "complete" call cleared it.
                            if (StartupDiagnostics.previousStartupFailed && StartupDiagnostics.state.optBoolean("active")) {
                                startupDiagnostics.checkPreviousExit();
                            }
                        }
                    }
                    mainActivity.runOnUiThread(new StartupCheckTask(mainActivity, 1));
                    return;
                }
                default: {
                    final MainActivity mainActivity = this.activity;
                    // The UI step does nothing once the activity is finishing or destroyed, so no
                    // content is set and no activity is started from a dead screen.
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        final StartupDiagnostics startupDiagnostics = StartupDiagnostics.INSTANCE;
                        boolean showFailure = false;
                        synchronized (startupDiagnostics) {
                            if (StartupDiagnostics.state.optBoolean("failed") && StartupDiagnostics.state.optBoolean("confirmedFailure") && !StartupDiagnostics.disabled) {
                                showFailure = true;
                            }
                        }
                        if (showFailure) {
                            LinearLayout linearLayout = new LinearLayout(mainActivity);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            // Converts 24 dp to pixels; at density 2.0 this gives 48 px on every
                            // side.
                            int padding = (int) (24 * linearLayout.getResources().getDisplayMetrics().density);
                            linearLayout.setPadding(padding, padding, padding, padding);
                            TextView titleView = new TextView(mainActivity);
                            titleView.setText("启动遇到问题");
                            titleView.setTextSize(24.0f);
                            TextView messageView = new TextView(mainActivity);
                            messageView.setText("应用已暂停正常启动，以便定位问题。不会清除您的笔记。\n诊断仅发送脱敏错误、技术堆栈、启动阶段及设备版本信息。");
                            TextView summaryView = new TextView(mainActivity);
                            summaryView.setText(startupDiagnostics.buildSummary());
                            summaryView.setTextIsSelectable(true);
                            TextView statusView = new TextView(mainActivity);
                            statusView.setText("正在检查上次启动的系统退出记录……");
                            final Button uploadButton = new Button(mainActivity);
                            uploadButton.setText("同意上传本次启动诊断");
                            // The upload button stays disabled until StartupStatusTask kind 1
                            // enables it, after the exit check and the summary refresh.
                            uploadButton.setEnabled(false);
                            Button copyButton = new Button(mainActivity);
                            copyButton.setText("复制诊断编号和启动阶段");
                            copyButton.setOnClickListener(new StartupButtonListener(mainActivity, 0));
                            final Button exitButton = new Button(mainActivity);
                            exitButton.setText("退出，稍后重新打开重试");
                            exitButton.setOnClickListener(new StartupButtonListener(mainActivity, 1));
                            // The status text, upload button and exit button are passed in the
                            // order startUpload expects.
                            uploadButton.setOnClickListener(new DiagnosticClickListener(mainActivity, statusView, uploadButton, exitButton));
                            // Children are added in list order: title, explanation, summary and
                            // status, then the upload, copy and exit buttons. Button extends
                            // TextView, so all of them fit in one list.
                            for (TextView child : CollectionsKt.listOf(new TextView[]{titleView, messageView, summaryView, statusView, uploadButton, copyButton, exitButton})) {
                                linearLayout.addView(child);
                            }
                            ScrollView scrollView = new ScrollView(mainActivity);
                            scrollView.addView(linearLayout);
                            mainActivity.setContentView(scrollView);
                            // StartupStatusTask kind 0 runs the exit-record check on the
                            // activity's executor and reports back through runOnUiThread.
                            mainActivity.executor.execute(new StartupStatusTask(mainActivity, summaryView, uploadButton, statusView, exitButton, 0));
                        } else {
                            synchronized (startupDiagnostics) {
                                // At most one record is written per process, because captured
                                // stays true afterwards, and none is written after a "complete"
                                // call has set disabled.
                                if (!StartupDiagnostics.disabled && !StartupDiagnostics.captured) {
                                    StartupDiagnostics.captured = true;
                                    // appContext must have been set on StartupDiagnostics
                                    // beforehand; reading it unset throws.
                                    Context context = StartupDiagnostics.appContext;
                                    if (context == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("context");
                                        throw null;
                                    }
                                    PackageManager packageManager = context.getPackageManager();
                                    Context packageContext = StartupDiagnostics.appContext;
                                    if (packageContext == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("context");
                                        throw null;
                                    }
                                    PackageInfo packageInfo = packageManager.getPackageInfo(packageContext.getPackageName(), 0);
                                    // The new record replaces the whole state. Any failed or
                                    // confirmedFailure flags from an earlier run are dropped,
                                    // active is set, and stage starts at android.before_flutter
                                    // until Flutter reports later stages over the channel.
                                    JSONObject record = new JSONObject().put("active", true).put("stage", "android.before_flutter").put("startedAt", System.currentTimeMillis()).put("version", packageInfo.versionName);
                                    // From API 28 the long version code is read; older devices use
                                    // the int versionCode. Either way it is stored as a string.
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        record = record.put("build", String.valueOf(packageInfo.getLongVersionCode()));
                                    } else {
                                        record.put("build", String.valueOf(packageInfo.versionCode));
                                    }
                                    // A fixed DSN string is stored with every new record.
                                    JSONObject recordWithDsn = record.put("dsn", "https://PUBLIC_KEY@diagnostics.example/sentry/1");
                                    StartupDiagnostics.state = recordWithDsn;
                                    StartupDiagnostics.saveState();
                                }
                            }
                            // Keep the URI grant flags and add CLEAR_TOP | SINGLE_TOP
                            mainActivity.startActivity(new Intent(mainActivity.getIntent()).setClass(mainActivity, NoteFlutterActivity.class).setFlags(mainActivity.getIntent().getFlags()
                                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            // The forwarded intent is a copy, so the launch's data and extras
                            // reach NoteFlutterActivity. Example: incoming flags NEW_TASK |
                            // GRANT_READ_URI_PERMISSION become GRANT_READ_URI_PERMISSION |
                            // CLEAR_TOP | SINGLE_TOP.
                            mainActivity.finish();
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // getPackageInfo and JSONObject.put throw checked exceptions that run() cannot
            // declare, so they leave run() as they are, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
