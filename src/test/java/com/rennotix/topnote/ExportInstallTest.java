package com.rennotix.topnote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app_update channel's installApk, the android_export channel's saveToDocumentsShare. */
@RunWith(RobolectricTestRunner.class)
public class ExportInstallTest {
    private static final String UPDATE = "top_note/app_update";
    private static final String EXPORT = "top_note/android_export";
    private NoteFlutterActivity flutter;
    private RecordingMedia media;

    public static class RecordingMedia extends MediaProvider {
        Integer insertedPending;

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            insertedPending = values.getAsInteger("is_pending");
            return super.insert(uri, values);
        }
    }

    @Before
    public void setUp() {
        AppHarness.resetDiagnostics();
        media = Robolectric.setupContentProvider(RecordingMedia.class, "media");
        flutter = AppHarness.launchFlutter();
    }

    private File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static Map<String, Object> args(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private int[] pendingFlags() {
        try (Cursor rows = flutter.getContentResolver().query(MediaStore.Files.getContentUri("external_primary"), new String[]{"is_pending"}, null, null, null)) {
            int[] flags = new int[rows.getCount()];
            for (int i = 0; rows.moveToNext(); i++) {
                flags[i] = rows.getInt(0);
            }
            return flags;
        }
    }

    @Test
    public void installApkStartsTheInstallerWithAContentUri() throws Exception {
        File apk = write(new File(flutter.getFilesDir(), "updates/app.apk"), "apk");
        DartExecutor.Reply reply = AppHarness.call(flutter, UPDATE, "installApk", args("path", apk.getPath()));
        assertNull(reply.errorCode);
        Intent started = shadowOf(flutter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals(Uri.parse("content://com.rennotix.topnote.fileprovider/files/updates/app.apk"), started.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, started.getFlags());
    }

    @Test
    public void installApkRejectsUnusablePaths() throws Exception {
        assertEquals("INVALID_APK_PATH", AppHarness.call(flutter, UPDATE, "installApk", args()).errorCode);
        assertEquals("INVALID_APK_PATH", AppHarness.call(flutter, UPDATE, "installApk", args("path", "  ")).errorCode);
        DartExecutor.Reply missing = AppHarness.call(flutter, UPDATE, "installApk", args("path", new File(flutter.getFilesDir(), "no.apk").getPath()));
        assertEquals("INSTALL_APK_FAILED", missing.errorCode);
        assertEquals("安装包不存在", missing.errorMessage);
        // The file exists but lies outside the app's folders, so FileProvider refuses it.
        File outside = write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app.apk"), "apk");
        assertEquals("INSTALL_APK_FAILED", AppHarness.call(flutter, UPDATE, "installApk", args("path", outside.getPath())).errorCode);
        assertNull(shadowOf(flutter).getNextStartedActivity());
    }

    @Test
    public void exportWritesThroughMediaStoreAndReplacesTheEarlierFile() throws Exception {
        File source = write(new File(flutter.getCacheDir(), "out.pdf"), "first");
        DartExecutor.Reply reply = AppHarness.call(flutter, EXPORT, "saveToDocumentsShare", args("path", source.getPath(), "fileName", "笔记.pdf"));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "触点笔记/share/笔记.pdf");
        assertEquals(saved.getPath(), reply.value);
        assertEquals("first", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals(Integer.valueOf(1), media.insertedPending);
        assertArrayEquals(new int[]{0}, pendingFlags());

        write(source, "second");
        AppHarness.call(flutter, EXPORT, "saveToDocumentsShare", args("path", source.getPath(), "fileName", "笔记.pdf"));
        assertEquals("second", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertArrayEquals(new int[]{0}, pendingFlags());
    }

    @Test
    public void exportRejectsBadArgumentsAndLeavesNoRowWhenTheCopyFails() throws Exception {
        String source = write(new File(flutter.getCacheDir(), "out.pdf"), "x").getPath();
        assertEquals("INVALID_EXPORT_ARGS", AppHarness.call(flutter, EXPORT, "saveToDocumentsShare", args("path", " ", "fileName", "a.pdf")).errorCode);
        assertEquals("INVALID_EXPORT_ARGS", AppHarness.call(flutter, EXPORT, "saveToDocumentsShare", args("path", source, "fileName", "")).errorCode);
        DartExecutor.Reply missing = AppHarness.call(flutter, EXPORT, "saveToDocumentsShare", args("path", source + ".gone", "fileName", "a.pdf"));
        assertEquals("SAVE_EXPORT_FAILED", missing.errorCode);
        assertEquals("导出源文件不存在", missing.errorMessage);
        assertEquals(0, pendingFlags().length);

        // A directory exists but cannot be read as a file: the row inserted for it is deleted.
        String directory = flutter.getCacheDir().getPath();
        assertEquals("SAVE_EXPORT_FAILED", AppHarness.call(flutter, EXPORT, "saveToDocumentsShare", args("path", directory, "fileName", "a.pdf")).errorCode);
        assertEquals(Integer.valueOf(1), media.insertedPending);
        assertEquals(0, pendingFlags().length);
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "触点笔记/share/a.pdf").exists());
    }
}
