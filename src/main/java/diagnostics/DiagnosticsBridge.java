/*
 * One class implements many callback interfaces, and the int kind chosen at construction picks the
 * behaviour in the methods that switch on it: onMethodCall, run(IScope) and accept(Object). apply,
 * run(View) and the two-argument accept ignore kind. apply reads transport contexts that have
 * stored events from an SQLite event store. The method channel handler answers Flutter calls with
 * a map sent through result.success, or with notImplemented for unknown method names.
 */
package diagnostics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Debug;
import android.util.Base64;
import android.view.View;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.rennotix.topnote.NoteFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.ViewUtils;
import io.sentry.Hint;
import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;
import io.sentry.android.replay.capture.SessionCaptureStrategy;
import io.sentry.flutter.SentryFlutterPlugin;
import io.sentry.util.HintUtils;
import io.sentry.util.TracingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DiagnosticsBridge implements ExceptionFilter, ScopeObserver, MethodChannel.MethodCallHandler, EventProcessor, SQLiteEventStore.Function, SentryOptions.BeforeSendCallback, ScopeCallback, HintUtils.SentryHintFallback, HintUtils.SentryConsumer, ViewUtils.ViewVisitor {
    /**
     * Values acted on in the shown switches are 1, 5, 11 and 14; every other value takes each
     * switch's default branch.
     */
    public final int kind;

    public DiagnosticsBridge(int kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind at 5, which routes onMethodCall to the "getHarmonyRuntimeInfo" branch.
     */
    public DiagnosticsBridge(NoteFlutterActivity noteFlutterActivity) {
        this.kind = 5;
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // The join with events plus DISTINCT returns each context only if it has at least one
        // stored event, and only once however many events it has. Column 0 (_id) is selected but
        // never read.
        Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        ArrayList arrayList;
        try {
            arrayList = new ArrayList();
            while (cursor.moveToNext()) {
                TransportContext.Builder builder = TransportContext.builder();
                builder.setBackendName(cursor.getString(1));
                builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                String encoded = cursor.getString(3);
                // Extras are stored as Base64 text; a null column stays null rather than becoming
                // an empty array.
                builder.setExtras(encoded == null ? null : Base64.decode(encoded, Base64.DEFAULT));
                arrayList.add(builder.build());
            }
        } finally {
            // Runs even when Base64.decode throws on malformed text, so the cursor never leaks.
            cursor.close();
        }
        return arrayList;
    }

    @Override
    public final Object defaultResult(C3.b_2 sessionEvent) {
        return C3.a_2.f;
    }

    @Override // io.sentry.SentryOptions.BeforeSendCallback
    public final SentryEvent execute(SentryEvent sentryEvent, Hint hint) {
        SentryFlutterPlugin.Companion companion = (SentryFlutterPlugin.Companion) null;
        return companion.d(sentryEvent, hint);
    }

    @Override // io.flutter.util.ViewUtils.ViewVisitor
    public final boolean run(View view) {
        // hasFocus is true when this view or one of its descendants holds focus, which lets a view
        // visitor stop at the branch holding focus.
        return view.hasFocus();
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Kind 5 answers the HarmonyOS query; any other kind answers the process memory query.
        switch (this.kind) {
            default:
                Intrinsics.checkNotNullParameter(methodCall, "call");
                Intrinsics.checkNotNullParameter(result, "result");
                String methodName = methodCall.method;
                if (!Intrinsics.areEqual(methodName, "readProcessMemory")) {
                    result.notImplemented();
                } else {
                    Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
                    // Fills memoryInfo for the current process; its PSS fields are already in
                    // kilobytes.
                    Debug.getMemoryInfo(memoryInfo);
                    // otherPssKb is derived, for example total 120000 minus native 40000 minus
                    // dalvik 30000 gives 50000. The native heap getters return bytes, so integer
                    // division by 1024 truncates to whole kilobytes.
                    result.success(MapsKt.mapOf(new Pair[]{
                            new Pair("totalPssKb", memoryInfo.getTotalPss()),
                            new Pair("nativePssKb", memoryInfo.nativePss),
                            new Pair("dalvikPssKb", memoryInfo.dalvikPss),
                            new Pair("otherPssKb", memoryInfo.getTotalPss() - memoryInfo.nativePss - memoryInfo.dalvikPss),
                            new Pair("nativeHeapAllocatedKb", Debug.getNativeHeapAllocatedSize() / 1024),
                            new Pair("nativeHeapSizeKb", Debug.getNativeHeapSize() / 1024)}));
                }
                return;
            case 5:
                Intrinsics.checkNotNullParameter(methodCall, "call");
                Intrinsics.checkNotNullParameter(result, "result");
                if (Intrinsics.areEqual(methodCall.method, "getHarmonyRuntimeInfo")) {
                    boolean isHarmonyOs = false;
                    try {
                        // On devices without this class the lookup throws, the catch swallows it
                        // and isHarmonyOs stays false. A null brand becomes "" so it never matches
                        // "Harmony"; the comparison ignores case.
                        Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
                        Object brandValue = buildEx.getMethod("getOsBrand", new Class[0]).invoke(null, new Object[0]);
                        String brand = brandValue == null ? null : brandValue.toString();
                        if ((brand == null ? "" : brand).equalsIgnoreCase("Harmony")) {
                            isHarmonyOs = true;
                        }
                    } catch (Throwable unused) {
                    }
                    String harmonyVersion = null;
                    // The version is looked up only on HarmonyOS; otherwise harmonyVersion stays
                    // null in the reply.
                    if (isHarmonyOs) {
                        try {
                            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                            // Reads a system property through reflection; a null or blank value,
                            // or any failure, leaves harmonyVersion null.
                            Object versionValue = systemProperties.getMethod("get", String.class).invoke(null, "hw_sc.build.platform.version");
                            String property = versionValue == null ? null : versionValue.toString();
                            harmonyVersion = property == null ? "" : property;
                            if (StringsKt.isBlank(harmonyVersion)) {
                                harmonyVersion = null;
                            }
                        } catch (Throwable unused) {
                            harmonyVersion = null;
                        }
                        // Falls back to Build.DISPLAY, which is also turned into null when it is
                        // blank.
                        if (harmonyVersion == null || StringsKt.isBlank(harmonyVersion)) {
                            String display = Build.DISPLAY;
                            if (display == null || StringsKt.isBlank(display)) {
                                display = null;
                            }
                            harmonyVersion = display;
                        }
                    }
                    Integer num = null;
                    boolean isHarmonyOs4 = false;
                    if (isHarmonyOs) {
                        if (harmonyVersion != null && !StringsKt.isBlank(harmonyVersion)) {
                            // Leading major version number of the platform version string
                            Pattern pattern = Pattern.compile("(?:^|\\s)(\\d+)(?:\\.\\d+)*");
                            Matcher matcher = pattern.matcher(harmonyVersion);
                            // Only the first match counts. For "HarmonyOS 4.0.0" the space before
                            // 4 matches, so group 1 is "4"; "3.1" matches at the start giving 3;
                            // "OS-4.0" has no start or whitespace before the digit and yields no
                            // match.
                            MatchResult regexMatch = !matcher.find(0) ? null : matcher.toMatchResult();
                            if (regexMatch != null) {
                                // toIntOrNull gives null for a digit run too long for an int,
                                // which leaves isHarmonyOs4 false.
                                num = StringsKt.toIntOrNull(regexMatch.group(1));
                            }
                        }
                        // Only a major version of exactly 4 counts; a missing version also gives
                        // false.
                        if (num != null && num.intValue() == 4) {
                            isHarmonyOs4 = true;
                        } else {
                            isHarmonyOs4 = false;
                        }
                    }
                    // buildDisplay is the raw Build.DISPLAY on every device, while harmonyVersion
                    // may be null.
                    result.success(
                            MapsKt.mapOf(new Pair[]{
                                    new Pair("isHarmonyOs", isHarmonyOs),
                                    new Pair("isHarmonyOs4", isHarmonyOs4),
                                    new Pair("harmonyVersion", harmonyVersion),
                                    new Pair("buildDisplay", Build.DISPLAY)
                            })
                    );
                } else {
                    result.notImplemented();
                }
                return;
        }
    }

    @Override // io.sentry.ScopeCallback
    public final void run(IScope scope) {
        // Kind 11 passes the scope to SessionCaptureStrategy.d; every other kind passes it to
        // TracingUtils.f.
        switch (this.kind) {
            case 11:
                SessionCaptureStrategy.d(scope);
                return;
            default:
                TracingUtils.f(scope);
                return;
        }
    }

    @Override
    public final void accept(Object obj, Class cls) {
        HintUtils.c(obj, cls);
    }

    @Override
    public final void accept(Object obj) {
        // Kind 1 rethrows the IOException unchecked and kind 14 hands the object to HintUtils.d.
        // Any other kind casts the object first, so a non-C3.b_2 argument raises
        // ClassCastException, and otherwise throws IllegalArgumentException with a grouped count
        // such as "2,147,483,647", whose separator depends on the locale.
        switch (this.kind) {
            case 1:
                // sneakyThrow never returns; writing throw in front of it lets Java treat this
                // branch as ending.
                throw sneakyThrow((IOException) obj);
            case 14:
                HintUtils.d(obj);
                return;
            default:
                C3.b_2 sessionEvent = (C3.b_2) obj;
                throw new IllegalArgumentException(String.format("Cannot read more than %,d into a byte array", Integer.MAX_VALUE));
        }
    }

    // Throws a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at run time, so no ClassCastException occurs and
        // the thrown object keeps its original type.
        throw (T) thrown;
    }
}
