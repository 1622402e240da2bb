/*
 * A Runnable whose untyped fields are read according to kind. Kind 0 ends an upload on
 * MainActivity's screen; any other kind forwards its five values to ViewHierarchyEventProcessor.a.
 * Each branch casts the fields to the types it needs, so the constructor's argument order must
 * match the branch that will run.
 */
package app.startup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennotix.topnote.MainActivity;

import io.sentry.ILogger;
import io.sentry.android.core.ViewHierarchyEventProcessor;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class ViewHierarchyTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object items;
    public final Object latch;
    public final Object logger;
    public final View view;

    public ViewHierarchyTask(Object target, View view, Object items, Object latch, Object logger, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.items = items;
        this.latch = latch;
        this.logger = logger;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // In kind 0, target is the activity, view the status TextView, items the message,
                // and latch and logger the two buttons.
                MainActivity mainActivity = (MainActivity) this.target;
                TextView textView = (TextView) this.view;
                String message = (String) this.items;
                Button button = (Button) this.latch;
                Button otherButton = (Button) this.logger;
                // uploading is cleared even when the activity is finishing, so the flag does not
                // stay set; the views are touched only while the activity is alive.
                mainActivity.uploading = false;
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    textView.setText(message);
                    button.setEnabled(true);
                    otherButton.setEnabled(true);
                    // The first button is relabelled as a re-upload prompt, ready for another
                    // attempt.
                    button.setText("重新上传诊断");
                }
                return;
            default:
                ViewHierarchyEventProcessor.a((AtomicReference) this.target, this.view, (List) this.items, (CountDownLatch) this.latch, (ILogger) this.logger);
                return;
        }
    }
}
