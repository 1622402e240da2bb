package com.rennotix.topnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.startup.StartupDiagnostics;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Application start, normal launch, crash capture, the startup_diagnostics channel. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private static final String CHANNEL = "top_note/startup_diagnostics";
    private Application app;

    @Before
    public void setUp() {
        AppHarness.resetDiagnostics();
        app = RuntimeEnvironment.getApplication();
    }

    private File stateFile() {
        return new File(app.getFilesDir(), "startup_state.json");
    }

    private JSONObject savedState() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(stateFile().toPath()), StandardCharsets.UTF_8));
    }

    private List<File> reports() {
        File[] files = new File(app.getFilesDir(), "startup_reports").listFiles();
        return files == null ? List.of() : List.of(files);
    }

    /** Starts the application again over the files of this test, as a new process would. */
    private void restartApplication(String record) throws Exception {
        Files.write(stateFile().toPath(), record.getBytes(StandardCharsets.UTF_8));
        new TopNoteApplication().attachBaseContext(app.getBaseContext());
    }

    @Test
    public void applicationStartWithoutRecordIsNotAFailure() {
        assertEquals(0, StartupDiagnostics.state.length());
        assertFalse(StartupDiagnostics.previousStartupFailed);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof app.startup.CrashHandler);
    }

    @Test
    public void corruptRecordKeepsGoingAndShowsItsLoadError() throws Exception {
        restartApplication("{not json");
        assertTrue(StartupDiagnostics.INSTANCE.buildSummary().contains("读取启动记录失败：JSONException"));
    }

    @Test
    public void activeRecordOfAnotherVersionIsReplaced() throws Exception {
        restartApplication("{\"active\":true,\"stage\":\"x\",\"version\":\"0.9\",\"build\":\"7\"}");
        JSONObject saved = savedState();
        assertEquals("1.0.0", saved.getString("version"));
        assertEquals(1, saved.getInt("build"));
        assertFalse(saved.has("active") || saved.has("failed"));
        assertFalse(StartupDiagnostics.previousStartupFailed);

        restartApplication("{\"active\":true,\"stage\":\"x\",\"version\":\"1.0.0\",\"build\":\"1\"}");
        assertTrue(StartupDiagnostics.previousStartupFailed);
    }

    @Test
    public void normalLaunchWritesActiveRecordAndStartsFlutter() throws Exception {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("content://docs/a.pdf"), app, MainActivity.class)
                .putExtra("k", "v").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity main = AppHarness.launchMain(launch);

        JSONObject saved = savedState();
        assertTrue(saved.getBoolean("active"));
        assertEquals("android.before_flutter", saved.getString("stage"));
        assertEquals("1.0.0", saved.getString("version"));
        assertEquals("1", saved.getString("build"));
        assertTrue(saved.getLong("startedAt") > 0);
        assertEquals("https://PUBLIC_KEY@diagnostics.example/sentry/1", saved.getString("dsn"));

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NoteFlutterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(launch.getData(), started.getData());
        assertEquals("v", started.getStringExtra("k"));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
        assertTrue(main.isFinishing());

        long startedAt = saved.getLong("startedAt");
        Thread.sleep(5);
        AppHarness.launchMain();
        assertEquals(startedAt, savedState().getLong("startedAt"));
    }

    @Test
    public void uncaughtExceptionWhileActiveIsRecordedAndHandedOn() throws Exception {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.set(error));
        new TopNoteApplication().attachBaseContext(app.getBaseContext());
        AppHarness.launchMain();

        RuntimeException crash = new IllegalStateException("token=secret at /data/user/0/app");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn.get());
        assertTrue(savedState().getBoolean("failed"));
        assertEquals(1, reports().size());
        JSONObject report = new JSONObject(new String(Files.readAllBytes(reports().get(0).toPath()), StandardCharsets.UTF_8));
        JSONObject exception = report.getJSONObject("exception").getJSONArray("values").getJSONObject(0);
        assertEquals("java.lang.IllegalStateException", exception.getString("type"));
        assertEquals("token=<redacted> at <path_redacted>", exception.getString("value"));
        assertEquals("warning", report.getString("level"));
    }

    @Test
    public void noReportWhileNoRecordIsActive() {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.set(error));
        new TopNoteApplication().attachBaseContext(app.getBaseContext());
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        assertTrue(handedOn.get() != null);
        assertTrue(reports().isEmpty());
    }

    @Test
    public void reportsAreCutToTheFiveNewestAndTruncated() throws Exception {
        AppHarness.launchMain();
        String longMessage = "x".repeat(3000);
        for (int i = 0; i < 7; i++) {
            StartupDiagnostics.state.put("failed", false);
            StartupDiagnostics.INSTANCE.recordFailure("T".repeat(200), longMessage + " sql select * from notes", "");
        }
        assertEquals(5, reports().size());
        JSONObject exception = new JSONObject(new String(Files.readAllBytes(reports().get(0).toPath()), StandardCharsets.UTF_8))
                .getJSONObject("exception").getJSONArray("values").getJSONObject(0);
        assertEquals(160, exception.getString("type").length());
        assertEquals(2000, exception.getString("value").length());
    }

    @Test
    public void startupChannelRecordsStagesReadsFailuresAndCompletion() throws Exception {
        AppHarness.launchMain();
        NoteFlutterActivity flutter = AppHarness.launchFlutter();

        Map<String, Object> stage = new HashMap<>();
        stage.put("stage", "study_sets.resource_migration");
        stage.put("dsn", "https://KEY@localhost:1/sentry/2");
        assertNull(AppHarness.call(flutter, CHANNEL, "stage", stage).value);
        Map<String, Object> read = new HashMap<>();
        read.put("table", " ".repeat(3) + "t".repeat(150));
        read.put("rowCount", 12.7);
        read.put("ignored", "x");
        assertTrue(AppHarness.call(flutter, CHANNEL, "resourceRead", read).answered);
        JSONObject saved = savedState();
        assertEquals("https://KEY@localhost:1/sentry/2", saved.getString("dsn"));
        JSONObject kept = saved.getJSONObject("resourceRead");
        assertEquals(100, kept.getString("table").length());
        assertEquals(12, kept.getLong("rowCount"));
        assertFalse(kept.has("ignored"));

        AppHarness.call(flutter, CHANNEL, "stage", Map.of("stage", "home"));
        saved = savedState();
        assertEquals("home", saved.getString("stage"));
        assertFalse(saved.has("resourceRead"));
        assertEquals("https://KEY@localhost:1/sentry/2", saved.getString("dsn"));
        AppHarness.call(flutter, CHANNEL, "resourceRead", read);
        assertFalse(savedState().has("resourceRead"));

        assertTrue(AppHarness.call(flutter, CHANNEL, "unknown", null).notImplemented);
        assertEquals("STARTUP_DIAGNOSTICS_FAILED", AppHarness.call(flutter, CHANNEL, "stage", "not a map").errorCode);

        AppHarness.call(flutter, CHANNEL, "fail", Map.of("type", "DartError", "message", "boom"));
        assertTrue(savedState().getBoolean("failed"));
        assertEquals(1, reports().size());
        assertEquals(MainActivity.class.getName(), shadowOf(flutter).getNextStartedActivity().getComponent().getClassName());

        // A recorded failure wins over a later complete.
        AppHarness.call(flutter, CHANNEL, "complete", null);
        assertTrue(savedState().getBoolean("active"));
        assertFalse(StartupDiagnostics.disabled);
    }

    @Test
    public void completeEndsTheRecordAndTurnsDiagnosticsOff() throws Exception {
        AppHarness.launchMain();
        NoteFlutterActivity flutter = AppHarness.launchFlutter();
        DartExecutor.Reply reply = AppHarness.call(flutter, CHANNEL, "complete", null);
        assertTrue(reply.answered);
        assertFalse(savedState().getBoolean("active"));
        assertTrue(StartupDiagnostics.disabled);
        AppHarness.call(flutter, CHANNEL, "stage", Map.of("stage", "late"));
        assertEquals("android.before_flutter", savedState().getString("stage"));
    }
}
