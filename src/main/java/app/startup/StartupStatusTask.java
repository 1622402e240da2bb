/*
 * Completes the failure screen built by StartupCheckTask. Kind 0 checks the previous exit and, if
 * no failure is recorded yet, records an unconfirmed "startup incomplete" diagnostic that names
 * the last stage, then posts kind 1 to the UI thread. Kind 1 refreshes the summary, enables the
 * upload button, states that the record is kept on the device, and starts an upload at once
 * through MainActivity.startUpload.
 */
package app.startup;

import android.widget.Button;
import android.widget.TextView;

import com.rennotix.topnote.MainActivity;

public final class StartupStatusTask implements Runnable {
    public final int kind;
    public final Button button;
    public final TextView detailView;
    public final MainActivity activity;
    public final TextView statusView;
    public final Button retryButton;

    public StartupStatusTask(MainActivity mainActivity, TextView statusView, Button button, TextView detailView, Button retryButton, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.statusView = statusView;
        this.button = button;
        this.detailView = detailView;
        this.retryButton = retryButton;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                TextView statusView = this.statusView;
                Button button = this.button;
                TextView detailView = this.detailView;
                Button retryButton = this.retryButton;
                StartupDiagnostics startupDiagnostics = StartupDiagnostics.INSTANCE;
                // The failed check below runs after checkPreviousExit, so the incomplete-start
                // record is written only if state still lacks failed at that point. Unlike the
                // channel's "fail" call, this recordFailure call passes a trailing false.
                startupDiagnostics.checkPreviousExit();
                synchronized (startupDiagnostics) {
                    if (!StartupDiagnostics.state.optBoolean("failed")) {
                        startupDiagnostics.recordFailure("StartupIncompleteDiagnostic", "上次启动未完成，退出原因未确认；此记录不是已确认崩溃。阶段：" + StartupDiagnostics.state.optString("stage"), "", false);
                    }
                }
                mainActivity.runOnUiThread(new StartupStatusTask(mainActivity, statusView, button, detailView, retryButton, 1));
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                TextView statusView = this.statusView;
                Button button = this.button;
                TextView detailView = this.detailView;
                Button retryButton = this.retryButton;
                // The UI is left alone if the screen went away while kind 0 was running.
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                statusView.setText(StartupDiagnostics.INSTANCE.buildSummary());
                button.setEnabled(true);
                detailView.setText("诊断记录已保留在本机。");
                // The upload starts here on its own as well, not only when the button is clicked.
                mainActivity.startUpload(detailView, button, retryButton);
                return;
            }
        }
    }
}
