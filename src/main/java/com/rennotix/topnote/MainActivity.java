package com.rennotix.topnote;

import app.startup.DeferredAction;
import app.startup.StartupCheckTask;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainActivity extends Activity {

    public static final int initMarker;

    public boolean uploading;

    /**
     * A single thread, so the startup check and uploads run one at a time, in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    static {
        initMarker = 0;
    }

    public final void startUpload(TextView tv, Button btn, Button btnImport) {
        // Repeat taps are ignored while an upload is in progress.
        if (this.uploading) {
            return;
        }
        this.uploading = true;
        btn.setEnabled(false);
        btnImport.setEnabled(false);
        tv.setText("正在上传，请保持网络连接……");
        this.executor.execute(new DeferredAction(this, tv, btn, btnImport, 1));
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        // Back does nothing during an upload; otherwise the task is moved to the background rather
        // than finished.
        if (this.uploading) {
            return;
        }
        moveTaskToBack(true);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.executor.execute(new StartupCheckTask(this, 0));
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        // Queued tasks still run, but no new ones are accepted.
        this.executor.shutdown();
        super.onDestroy();
    }
}
