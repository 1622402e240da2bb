package com.rennotix.topnote;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): Robolectric creates the application from the manifest and launches
 * MainActivity as Android would; its startup check runs, and the activity it starts is created.
 * Not a test: surefire's name patterns skip it; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.rennotix.topnote", MainActivity.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("Application: " + main.getApplication().getClass().getName());
        main.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("MainActivity finishing: " + main.isFinishing() + ", started: " + next.getComponent().getClassName());
        NoteFlutterActivity flutter = Robolectric.buildActivity(NoteFlutterActivity.class, next).setup().get();
        FlutterEngine engine = flutter.getFlutterEngine();
        System.out.println("Activity reached: " + flutter.getClass().getName());
        System.out.println("Channels: " + engine.getDartExecutor().channels());
        System.out.println("Platform views: " + engine.getPlatformViewsController().getRegistry().viewTypes());
    }
}
