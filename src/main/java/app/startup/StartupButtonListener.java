package app.startup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.rennotix.topnote.MainActivity;

/**
 * Buttons of the failure screen: kind 0 copies the report id and startup stage to the clipboard,
 * kind 1 exits the app.
 */
public final class StartupButtonListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public StartupButtonListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                String text;
                synchronized (StartupDiagnostics.INSTANCE) {
                    text = "报告编号：" + StartupDiagnostics.state.optString("eventId") + "\n启动阶段：" + StartupDiagnostics.state.optString("stage", "unknown");
                }
                ClipboardManager clipboard = this.activity.getSystemService(ClipboardManager.class);
                clipboard.setPrimaryClip(ClipData.newPlainText("startup_diagnostics", text));
                return;
            }
            default:
                this.activity.finishAndRemoveTask();
                return;
        }
    }
}
