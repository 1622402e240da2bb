/*
 * Runs one of six fixed calls selected by kind: kind 0 sends SIGSEGV to its own process, kind 1
 * reads a static field, and the others call static methods on library classes. Any Throwable,
 * checked or not, is rethrown unchanged through rethrow.
 */
package app.startup;

import android.system.Os;
import android.system.OsConstants;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import io.sentry.android.core.internal.util.AndroidThreadChecker;
import io.sentry.android.ndk.SentryNdk;

import org.apache.tika.parser.AbstractExternalProcessParser;
import org.apache.tika.utils.ProcessUtils;

public final class NativeCallRunnable implements Runnable {
    /**
     * Any value other than 0 to 4 takes the default branch.
     */
    public final int kind;

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0: Os.kill(android.os.Process.myPid(), OsConstants.SIGSEGV); return;  // crashes this process on purpose
                case 1: { int ignored = AlarmManagerSchedulerBroadcastReceiver.a; return; }
                case 2: AndroidThreadChecker.a(); return;
                case 3: SentryNdk.a(); return;
                case 4: AbstractExternalProcessParser.a(); return;
                default: ProcessUtils.a(); return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public NativeCallRunnable(int kind) {
        this.kind = kind;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
