package com.rennotix.topnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.ClipboardManager;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import app.startup.StartupDiagnostics;

import diagnostics.receiver.DiagnosticsReceiver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;

/** Failure screen and automatic upload, upload and retry, copy, exit and back. */
@RunWith(RobolectricTestRunner.class)
public class FailureScreenTest {
    private static final String FAILED = "上传未完成（%s），本地报告已保留，请联网后重试。";
    private Application app;
    private DiagnosticsReceiver receiver;

    @Before
    public void setUp() throws Exception {
        AppHarness.resetDiagnostics();
        app = RuntimeEnvironment.getApplication();
        receiver = new DiagnosticsReceiver("KEY");
        receiver.start();
    }

    @After
    public void tearDown() {
        receiver.stop();
    }

    /** Restarts the application over an active record, gives Android an exit after it, and launches MainActivity. */
    private MainActivity launchAfterExit(String dsn, int reason) throws Exception {
        long startedAt = System.currentTimeMillis();
        JSONObject record = new JSONObject().put("active", true).put("stage", "home").put("version", "1.0.0")
                .put("build", "1").put("startedAt", startedAt).put("dsn", dsn);
        Files.write(new File(app.getFilesDir(), "startup_state.json").toPath(), record.toString().getBytes(StandardCharsets.UTF_8));
        new TopNoteApplication().attachBaseContext(app.getBaseContext());
        shadowOf(app.getSystemService(ActivityManager.class)).addApplicationExitInfo(ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app.getPackageName()).setPid(Process.myPid() + 1).setReason(reason).setTimestamp(startedAt + 1).build());
        return AppHarness.launchMain();
    }

    private static TextView view(MainActivity main, int index) {
        ViewGroup scroll = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        return (TextView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(index);
    }

    private List<File> reports() {
        File[] files = new File(app.getFilesDir(), "startup_reports").listFiles();
        return files == null ? List.of() : List.of(files);
    }

    private static String eventId() {
        return StartupDiagnostics.state.optString("eventId");
    }

    @Test
    public void crashedStartShowsFailureScreenAndUploadsByItself() throws Exception {
        MainActivity main = launchAfterExit(receiver.dsn("1"), ApplicationExitInfo.REASON_CRASH);

        assertEquals("启动遇到问题", view(main, 0).getText().toString());
        assertTrue(view(main, 1).getText().toString().startsWith("应用已暂停正常启动"));
        String summary = view(main, 2).getText().toString();
        assertTrue(summary, summary.startsWith("版本：1.0.0+1\n启动阶段：home\n报告编号：" + eventId() + "\n系统退出原因：4\n"));
        assertFalse(summary.contains("尚无足够证据"));
        assertTrue(view(main, 4).isEnabled());
        assertEquals(List.of(eventId()), receiver.acceptedEventIds());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void acceptedReportIsDeletedAndConfirmedAndRetryUploadsAgain() throws Exception {
        MainActivity main = launchAfterExit(receiver.dsn("1"), ApplicationExitInfo.REASON_CRASH_NATIVE);

        assertTrue(reports().isEmpty());
        assertTrue(StartupDiagnostics.state.getBoolean("uploadConfirmed"));
        assertTrue(StartupDiagnostics.INSTANCE.buildSummary().contains("服务器已确认接收该报告。"));
        assertEquals("服务器已确认接收 1 份报告。请将上方报告编号发给客服。", view(main, 3).getText().toString());
        assertTrue(view(main, 4).isEnabled() && view(main, 6).isEnabled());
        assertEquals("重新上传诊断", view(main, 4).getText().toString());

        assertTrue(view(main, 4).performClick());
        assertTrue(main.uploading);
        AppHarness.settle(main.executor);
        assertEquals("服务器已确认接收该报告，请将报告编号发给客服。", view(main, 3).getText().toString());
    }

    @Test
    public void copyExitAndBackButtons() throws Exception {
        MainActivity main = launchAfterExit(receiver.dsn("1"), ApplicationExitInfo.REASON_ANR);

        view(main, 5).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("报告编号：" + eventId() + "\n启动阶段：home", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        view(main, 4).performClick();
        main.onBackPressed();
        assertFalse(shadowOf(main).isTaskMovedToBack());
        AppHarness.settle(main.executor);
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());

        view(main, 6).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedAndFailedUploadsKeepTheReportAndDuplicatesCountAsAccepted() throws Exception {
        MainActivity main = launchAfterExit(receiver.dsn("1").replace("https:", "http:"), ApplicationExitInfo.REASON_CRASH);
        assertEquals(String.format(FAILED, "IllegalArgumentException"), view(main, 3).getText().toString());
        assertEquals(1, reports().size());

        File report = reports().get(0);
        JSONObject event = new JSONObject(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
        Files.write(report.toPath(), event.put("diagnostic_dsn", receiver.dsn("1").replace("KEY@", "WRONG@")).toString().getBytes(StandardCharsets.UTF_8));
        view(main, 4).performClick();
        AppHarness.settle(main.executor);
        assertEquals(String.format(FAILED, "IllegalStateException"), view(main, 3).getText().toString());
        assertEquals(1, reports().size());
        assertTrue(receiver.acceptedEventIds().isEmpty());

        // The same event twice: the second post is a duplicate, which also confirms its report.
        byte[] fixed = event.put("diagnostic_dsn", receiver.dsn("1")).toString().getBytes(StandardCharsets.UTF_8);
        Files.write(report.toPath(), fixed);
        Files.write(new File(report.getParentFile(), "copy.json").toPath(), fixed);
        view(main, 4).performClick();
        AppHarness.settle(main.executor);
        assertEquals("服务器已确认接收 2 份报告。请将上方报告编号发给客服。", view(main, 3).getText().toString());
        assertTrue(reports().isEmpty());
        assertEquals(List.of(eventId()), receiver.acceptedEventIds());
    }

    @Test
    public void exitThatIsNoCrashStartsFlutter() throws Exception {
        MainActivity main = launchAfterExit(receiver.dsn("1"), ApplicationExitInfo.REASON_USER_REQUESTED);
        assertEquals(NoteFlutterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reports().isEmpty());
    }
}
