package com.rennotix.topnote;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.startup.StartupDiagnostics;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.concurrent.ExecutorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Launches the app's activities as Android would and plays the Dart side of their channels. */
final class AppHarness {
    private AppHarness() {
    }

    /** The diagnostics object outlives one test's application: clear what attachBaseContext keeps. */
    static void resetDiagnostics() {
        StartupDiagnostics.disabled = false;
        StartupDiagnostics.captured = false;
        StartupDiagnostics.lastError = "";
    }

    static MainActivity launchMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle(main.executor);
        return main;
    }

    static MainActivity launchMain() {
        return launchMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static NoteFlutterActivity launchFlutter(Intent intent) {
        return Robolectric.buildActivity(NoteFlutterActivity.class, intent).setup().get();
    }

    static NoteFlutterActivity launchFlutter() {
        return launchFlutter(new Intent(RuntimeEnvironment.getApplication(), NoteFlutterActivity.class));
    }

    static DartExecutor dart(NoteFlutterActivity activity) {
        return activity.getFlutterEngine().getDartExecutor();
    }

    /** Sends a call as Dart would and waits for work the call queued on the activity's executor. */
    static DartExecutor.Reply call(NoteFlutterActivity activity, String channel, String method, Object arguments) {
        DartExecutor.Reply reply = dart(activity).send(channel, method, arguments);
        settle(activity.executor);
        return reply;
    }

    /** Runs the executor's queued tasks and the UI tasks they post, until both are idle. */
    static void settle(ExecutorService executor) {
        for (int i = 0; i < 8; i++) {
            if (!executor.isShutdown()) {
                try {
                    executor.submit(() -> { }).get();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
