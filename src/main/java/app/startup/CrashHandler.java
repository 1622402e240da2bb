/*
 * Uncaught-exception handler whose behavior is picked by kind at construction. Kind 0 wraps a
 * previously installed handler held in target: it records the crash with StartupDiagnostics when
 * diagnostics are active, then forwards the crash to the wrapped handler, or kills the process if
 * there was none. Any other kind hands target, the thread and the throwable to
 * SentryFrameMetricsCollector's b.
 */
package app.startup;

import android.util.Log;

import com.rennotix.topnote.TopNoteApplication;

import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;

import kotlin.ExceptionsKt;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final int kind;
    public final Object target;

    public CrashHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        switch (this.kind) {
            case 0:
                // For kind 0, target must be an UncaughtExceptionHandler or null; any other type
                // throws ClassCastException here.
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) this.target;
                int flags = TopNoteApplication.initMarker;
                try {
                    StartupDiagnostics startupDiagnostics = StartupDiagnostics.INSTANCE;
                    if (startupDiagnostics.isActive()) {
                        String name = th.getClass().getName();
                        String message = th.getMessage();
                        // A null message is recorded as an empty string, so the diagnostics entry
                        // always has message text.
                        startupDiagnostics.recordFailure(name, message == null ? "" : message, ExceptionsKt.stackTraceToString(th));
                    }
                } catch (Exception e) {
                    // Failures while recording are only logged, so the finally block still
                    // forwards the crash.
                    Log.e("TopNoteStartup", "\u8bb0\u5f55\u539f\u751f\u542f\u52a8\u5f02\u5e38\u5931\u8d25", e);
                } finally {
                    // Always hand the crash on to the previous handler, or end the process
                    if (uncaughtExceptionHandler != null) {
                        uncaughtExceptionHandler.uncaughtException(thread, th);
                    } else {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
                return;
            default:
                SentryFrameMetricsCollector.b((SentryFrameMetricsCollector) this.target, thread, th);
                return;
        }
    }
}
