/*
 * Starts a diagnostic upload on MainActivity each time the view is clicked, handing over the
 * status text and the two buttons it was built with so that startUpload can update them.
 */
package app.startup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennotix.topnote.MainActivity;

public final class DiagnosticClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Button reportButton;
    public final Button retryButton;
    public final TextView statusView;

    public DiagnosticClickListener(MainActivity mainActivity, TextView statusView, Button retryButton, Button reportButton) {
        this.activity = mainActivity;
        this.statusView = statusView;
        this.retryButton = retryButton;
        this.reportButton = reportButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        TextView statusView = this.statusView;
        Button retryButton = this.retryButton;
        Button reportButton = this.reportButton;
        // StartupCheckTask passes the status text, then the upload button, then the exit button,
        // which matches startUpload's order in StartupStatusTask.
        mainActivity.startUpload(statusView, retryButton, reportButton);
    }
}
