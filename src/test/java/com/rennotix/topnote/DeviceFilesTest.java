package com.rennotix.topnote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowEnvironment;

/** The external_pdf_open channel, files opened from other apps (VIEW, SEND). */
@RunWith(RobolectricTestRunner.class)
public class DeviceFilesTest {
    private static final String CHANNEL = "top_note/external_pdf_open";
    private Application app;
    private File root;

    @Before
    public void setUp() {
        AppHarness.resetDiagnostics();
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
    }

    private File file(String path, long modified) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
        file.setLastModified(modified);
        return file;
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(NoteFlutterActivity activity, String method, Object limit) {
        return (List<Map<String, Object>>) AppHarness.call(activity, CHANNEL, method, args("limit", limit)).value;
    }

    private static List<String> names(List<Map<String, Object>> entries) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            names.add((String) entry.get("name"));
        }
        return names;
    }

    @Test
    public void channelListsCopiesAndOpensSettings() throws Exception {
        File old = file("Download/old.pdf", 1_000_000L);
        File recent = file("recent.pdf", 2_000_000L);
        file("notes.txt", 3_000_000L);
        NoteFlutterActivity activity = AppHarness.launchFlutter();

        List<Map<String, Object>> pdfs = list(activity, "listDevicePdfs", 10);
        assertEquals(List.of("recent.pdf", "old.pdf"), names(pdfs));
        assertEquals(Map.of("uri", Uri.fromFile(old).toString(), "name", "old.pdf", "sizeBytes", old.length(),
                "modifiedTimeMs", 1_000_000L), pdfs.get(1));

        long before = System.currentTimeMillis();
        Map<?, ?> copy = (Map<?, ?>) AppHarness.call(activity, CHANNEL, "copyDevicePdfToCache",
                args("uri", Uri.fromFile(recent).toString(), "name", "Given")).value;
        assertEquals("Given.pdf", copy.get("name"));
        File copied = new File((String) copy.get("path"));
        assertEquals(new File(app.getCacheDir(), "external_pdf_open"), copied.getParentFile());
        assertTrue(copied.getName().endsWith("_Given.pdf"));
        assertTrue(Long.parseLong(copied.getName().split("_")[0]) >= before);
        assertArrayEquals(Files.readAllBytes(recent.toPath()), Files.readAllBytes(copied.toPath()));

        ShadowEnvironment.addExternalDir("sdcard");
        ShadowAppOpsManager ops = shadowOf(app.getSystemService(AppOpsManager.class));
        int uid = app.getApplicationInfo().uid;
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(false, AppHarness.call(activity, CHANNEL, "hasAllFilesAccess", null).value);
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(true, AppHarness.call(activity, CHANNEL, "hasAllFilesAccess", null).value);

        assertTrue(AppHarness.call(activity, CHANNEL, "openAllFilesAccessSettings", null).answered);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
        assertTrue(AppHarness.call(activity, CHANNEL, "unknown", null).notImplemented);
    }

    @Test
    public void openedFilesAreKeptOnColdStartAndSentLater() throws Exception {
        File report = file("in/report.pdf", 1_000L);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(report), "application/pdf");
        ActivityController<NoteFlutterActivity> controller = Robolectric.buildActivity(NoteFlutterActivity.class, view).setup();
        NoteFlutterActivity activity = controller.get();

        Map<?, ?> pending = (Map<?, ?>) AppHarness.call(activity, CHANNEL, "consumePendingPdfOpen", null).value;
        assertEquals("report.pdf", pending.get("name"));
        assertArrayEquals(Files.readAllBytes(report.toPath()), Files.readAllBytes(new File((String) pending.get("path")).toPath()));
        assertNull(AppHarness.call(activity, CHANNEL, "consumePendingPdfOpen", null).value);
        assertTrue(AppHarness.dart(activity).sentTo(CHANNEL).isEmpty());

        File slides = file("in/slides", 2_000L);
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("application/vnd.ms-powerpoint")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(slides)));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(root, "missing.pdf"))));
        controller.newIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file("a.txt", 3_000L)), "text/plain"));
        controller.newIntent(new Intent(Intent.ACTION_EDIT, Uri.fromFile(report)));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file("in/a+b 50%.pdf", 4_000L))));

        List<MethodCall> sent = AppHarness.dart(activity).sentTo(CHANNEL);
        assertEquals(3, sent.size());
        assertEquals("onPdfOpen", sent.get(0).method);
        assertEquals("slides.ppt", ((Map<?, ?>) sent.get(0).arguments).get("name"));
        assertEquals("onPdfOpenError", sent.get(1).method);
        assertTrue(((Map<?, ?>) sent.get(1).arguments).get("message") instanceof String);
        assertEquals("a+b 50%.pdf", ((Map<?, ?>) sent.get(2).arguments).get("name"));
    }

    @Test
    public void limitIsClampedAndTheNewestAreKept() throws Exception {
        for (int i = 1; i <= 501; i++) {
            file("many/" + i + ".pdf", i * 1000L);
        }
        NoteFlutterActivity activity = AppHarness.launchFlutter();
        for (String method : List.of("listDevicePdfs", "listDeviceDocuments")) {
            assertEquals(List.of("501.pdf"), names(list(activity, method, 0)));
            List<Map<String, Object>> kept = list(activity, method, null);
            assertEquals(200, kept.size());
            assertEquals("302.pdf", kept.get(199).get("name"));
            assertEquals(500, list(activity, method, 1000).size());
        }
    }

    @Test
    public void hiddenAndSystemFoldersAreSkippedAndDocumentTypesMatchInAnyCase() throws Exception {
        for (String folder : List.of(".hidden", "Android", "ANDROID", ".Thumbnails", ".trash", "lost.dir", "docs/.cache")) {
            file(folder + "/skipped.pdf", 5_000L);
        }
        List<String> kept = List.of("docs/f.PpTx", "docs/e.ppt", "d.DOCX", "c.Doc", "b.PDF", "a.pdf");
        for (int i = 0; i < kept.size(); i++) {
            file(kept.get(i), 4_000L - i);
        }
        file("g.pdfx", 1L);
        file("h.txt", 1L);
        new File(root, "folder.pdf").mkdirs();
        NoteFlutterActivity activity = AppHarness.launchFlutter();

        assertEquals(List.of("f.PpTx", "e.ppt", "d.DOCX", "c.Doc", "b.PDF", "a.pdf"), names(list(activity, "listDeviceDocuments", 50)));
        assertEquals(List.of("b.PDF", "a.pdf"), names(list(activity, "listDevicePdfs", 50)));
    }

    @Test
    public void missingExtensionComesFromTheMimeType() throws Exception {
        ActivityController<NoteFlutterActivity> controller = Robolectric.buildActivity(NoteFlutterActivity.class).setup();
        String[][] cases = {
            {"word", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "word.docx"},
            {"deck", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "deck.pptx"},
            {"old", "APPLICATION/MSWORD", "old.doc"},
            {"kept.PDF", "application/msword", "kept.PDF"},
        };
        for (String[] c : cases) {
            controller.newIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file(c[0], 1L)), c[1]));
        }
        List<MethodCall> sent = AppHarness.dart(controller.get()).sentTo(CHANNEL);
        for (int i = 0; i < cases.length; i++) {
            assertEquals(cases[i][2], ((Map<?, ?>) sent.get(i).arguments).get("name"));
        }
    }

    @Test
    public void blankUrisAndFailingCopiesAnswerErrors() {
        NoteFlutterActivity activity = AppHarness.launchFlutter();
        String missing = Uri.fromFile(new File(root, "missing.pdf")).toString();
        assertEquals("INVALID_PDF_URI", AppHarness.call(activity, CHANNEL, "copyDevicePdfToCache", args("uri", " ")).errorCode);
        assertEquals("INVALID_DOCUMENT_URI", AppHarness.call(activity, CHANNEL, "copyDeviceDocumentToCache", args()).errorCode);
        assertEquals("COPY_DEVICE_PDF_FAILED", AppHarness.call(activity, CHANNEL, "copyDevicePdfToCache", args("uri", missing)).errorCode);
        assertEquals("COPY_DEVICE_DOCUMENT_FAILED", AppHarness.call(activity, CHANNEL, "copyDeviceDocumentToCache", args("uri", missing)).errorCode);
    }
}
