package com.rennotix.topnote;

import app.startup.CrashHandler;
import app.startup.StartupDiagnostics;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AtomicFile;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import org.json.JSONObject;

public final class TopNoteApplication extends Application {

    public static final int initMarker;

    static {
        initMarker = 0;
    }

    @Override // android.content.ContextWrapper
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The lock keeps the context, state and failure flag consistent with each other while they
        // are set.
        synchronized (StartupDiagnostics.INSTANCE) {
            StartupDiagnostics.appContext = base;
            try {
                File file = new File(StartupDiagnostics.appContext.getFilesDir(), "startup_state.json");
                FileInputStream stream = new AtomicFile(file).openRead();
                Charset charset = Charsets.UTF_8;
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                String text;
                try {
                    text = TextStreamsKt.readText(reader);
                } catch (Throwable th) {
                    // Closes the reader without hiding the original exception, then rethrows it.
                    CloseableKt.closeFinally(reader, th);
                    throw th;
                }
                reader.close();
                StartupDiagnostics.state = new JSONObject(text);
            } catch (FileNotFoundException e) {
                // No record yet: start with an empty state.
                StartupDiagnostics.state = new JSONObject();
            } catch (Exception e) {
                // Other read or parse errors keep the existing state and record the message in
                // lastError.
                Log.e("TopNoteStartup",
                        StartupDiagnostics.lastError = "读取启动记录失败：".concat(e.getClass().getSimpleName()), e);
            }
            try {
                PackageManager packageManager = StartupDiagnostics.appContext.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(StartupDiagnostics.appContext.getPackageName(), 0);
                String versionName = packageInfo.versionName;
                String version = versionName == null ? "" : versionName;
                int sdkInt = Build.VERSION.SDK_INT;
                // Version name plus build number, for example "1.2+15". The long version code is
                // used from API 28.
                String currentVersion = version + "+" + String.valueOf(sdkInt >= 28 ? (Object) Long.valueOf(packageInfo.getLongVersionCode())
                        : Integer.valueOf(packageInfo.versionCode));
                String savedVersionName = StartupDiagnostics.state.optString("version");
                String savedVersion = savedVersionName == null ? "" : savedVersionName;
                String savedBuild = StartupDiagnostics.state.optString("build");
                // With neither field stored this is "+", which the check below treats as no
                // recorded version.
                String recordedVersion = savedVersion + "+" + (savedBuild == null ? "" : savedBuild);
                // An active record left by another app version is replaced by one for the current version.
                if (StartupDiagnostics.state.optBoolean("active") && !recordedVersion.equals("+") && !recordedVersion.equals(currentVersion)) {
                    String currentVersionName = packageInfo.versionName;
                    // The new record has neither active nor failed set, so a leftover record from
                    // another version does not count as a failed startup.
                    JSONObject updated = new JSONObject().put("version", currentVersionName == null ? "" : currentVersionName)
                            .put("build",
                            sdkInt >= 28 ? (Object) Long.valueOf(packageInfo.getLongVersionCode())
                            : Integer.valueOf(packageInfo.versionCode));
                    StartupDiagnostics.state = updated;
                    StartupDiagnostics.saveState();
                }
            } catch (Exception e) {
                // On failure the loaded state is kept unchanged.
                Log.e("TopNoteStartup", "读取当前 App 版本失败", e);
            }
            // True when the stored record still has active or failed set.
            StartupDiagnostics.previousStartupFailed = StartupDiagnostics.state.optBoolean("active") || StartupDiagnostics.state.optBoolean("failed");
        }
        // The existing default handler is passed to CrashHandler; the new handler is installed
        // after the lock is released.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(defaultUncaughtExceptionHandler, 0));
    }
}
