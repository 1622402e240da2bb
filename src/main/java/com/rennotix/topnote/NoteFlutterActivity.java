/*
 * Hosts the Flutter UI and wires its platform channels and two native platform views. It also
 * imports PDF, Word and PowerPoint files arriving by VIEW or SEND intents into a private cache,
 * exports files to the shared Documents folder and starts APK installs. configureFlutterEngine
 * registers the channels, then parses the launching intent without notifying Flutter; onNewIntent
 * repeats the parse and reports the result through pdfOpenChannel. Key, touch and generic motion
 * dispatch pass through a recording filter and a pen-key filter, gated by the recordingEnabled and
 * penKeysEnabled flags, with lastMotionKey carried between motion events.
 */
package com.rennotix.topnote;

import app.startup.StartupChannelHandler;
import app.startup.StylusSearchViewFactory;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.core.content.FileProvider;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import diagnostics.DiagnosticsBridge;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

public final class NoteFlutterActivity extends FlutterActivity {
   public static final int DEFAULT_STATE = 0;

   /**
    * Bound to the main looper, so anything posted through it runs on the UI thread, where
    * MethodChannel calls have to be made.
    */
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * These channel and view type strings must match the names the Dart side registers, or calls
    * never arrive.
    */
   public final String appUpdateChannelName = "top_note/app_update";
   public final String androidExportChannelName = "top_note/android_export";
   public final String stylusSearchViewType = "top_note/native_stylus_search_text_field";
   public final String stylusTextInputViewType = "top_note/native_stylus_text_input_proxy";
   public final String crashTestChannelName = "top_note/crash_test";
   public final String deviceRuntimeChannelName = "top_note/device_runtime";
   public final String memoryDiagnosticsChannelName = "top_note/memory_diagnostics";
   public final String externalPdfOpenChannelName = "top_note/external_pdf_open";
   /**
    * A single worker thread, so tasks submitted to it run strictly one after another; onDestroy
    * shuts it down.
    */
   public final ExecutorService executor = Executors.newSingleThreadExecutor();
   /**
    * Holds the result of the latest successful import even when it was not sent to Flutter; a
    * failed import leaves the previous value untouched.
    */
   public Object lastPdfOpenResult;
   /**
    * When set, key events from devices whose names look like pens are swallowed in
    * dispatchKeyEvent.
    */
   public boolean penKeysEnabled;
   public MethodChannel focusPenChannel;
   /**
    * When set, every key event and each change of motion state is written to logcat and sent on
    * shortcutChannel.
    */
   public boolean recordingEnabled;
   public MethodChannel shortcutChannel;
   /**
    * Fingerprint of the last reported motion event; it starts null, so the first recorded event
    * that has a pointer is always sent.
    */
   public String lastMotionKey;
   public MethodChannel pdfOpenChannel;

   @Override
   public final void configureFlutterEngine(FlutterEngine flutterEngine) {
      (new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "top_note/startup_diagnostics")).setMethodCallHandler(new StartupChannelHandler(this, 0));
      super.configureFlutterEngine(flutterEngine);
      // Only focusPenChannel, shortcutChannel and pdfOpenChannel are kept in fields, because this
      // class later invokes methods on them; the other channels are only listened to.
      this.focusPenChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "top_note/focus_pen_keys");
      MethodChannel channel = this.focusPenChannel;
      if (channel != null) {
         channel.setMethodCallHandler(new StartupChannelHandler(this, 1));
      }

      this.shortcutChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "top_note/shortcut_input_diagnostics");
      channel = this.shortcutChannel;
      if (channel != null) {
         channel.setMethodCallHandler(new StartupChannelHandler(this, 2));
      }

      (new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.crashTestChannelName)).setMethodCallHandler(new StartupChannelHandler(this, 3));
      // Two platform view types are registered, each with its own factory built from the same
      // messenger and a different index, so Flutter can embed either by its view type string.
      PlatformViewRegistry registry = flutterEngine.getPlatformViewsController().getRegistry();
      BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
      StylusSearchViewFactory searchViewFactory = new StylusSearchViewFactory(messenger, 0);
      registry.registerViewFactory(this.stylusSearchViewType, searchViewFactory);
      registry = flutterEngine.getPlatformViewsController().getRegistry();
      messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
      StylusSearchViewFactory textInputViewFactory = new StylusSearchViewFactory(messenger, 1);
      registry.registerViewFactory(this.stylusTextInputViewType, textInputViewFactory);
      (new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.appUpdateChannelName)).setMethodCallHandler(new StartupChannelHandler(this, 4));
      (new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.deviceRuntimeChannelName)).setMethodCallHandler(new DiagnosticsBridge(this));
      (new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.memoryDiagnosticsChannelName)).setMethodCallHandler(new DiagnosticsBridge(6));
      this.pdfOpenChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.externalPdfOpenChannelName);
      channel = this.pdfOpenChannel;
      if (channel != null) {
         channel.setMethodCallHandler(new StartupChannelHandler(this, 5));
      }

      // Runs once pdfOpenChannel exists, but with emitToFlutter false: the launching intent is
      // only parsed into lastPdfOpenResult, and an error is dropped because nothing is sent at
      // this point.
      this.handleIncomingIntent(this.getIntent(), false);
      (new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.androidExportChannelName)).setMethodCallHandler(new StartupChannelHandler(this, 6));
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // setIntent makes later getIntent calls return this intent instead of the one that launched
      // the activity.
      this.setIntent(intent);
      // The engine is already configured by now, so the result or error is pushed to Flutter.
      this.handleIncomingIntent(intent, true);
   }

   /**
    * Takes the URI from the data of a VIEW intent or from the EXTRA_STREAM extra of a SEND intent;
    * other actions, a null intent or a missing URI are ignored without any message.
    */
   public final void handleIncomingIntent(Intent intent, boolean emitToFlutter) {
      if (intent != null && Objects.equals(intent.getAction(), "android.intent.action.VIEW") || intent != null && Objects.equals(intent.getAction(), "android.intent.action.SEND")) {
         Uri uri = null;
         if (Objects.equals(intent.getAction(), "android.intent.action.VIEW")) {
            uri = intent.getData();
         } else if (Objects.equals(intent.getAction(), "android.intent.action.SEND")) {
            // From API 33 the typed getParcelableExtra overload is used; older releases read the
            // untyped extra and keep it only when it is a Uri.
            if (Build.VERSION.SDK_INT >= 33) {
               uri = intent.getParcelableExtra("android.intent.extra.STREAM", Uri.class);
            } else {
               Parcelable streamExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
               uri = streamExtra instanceof Uri ? (Uri) streamExtra : null;
            }
         }

         if (uri != null) {
            // A missing MIME type becomes empty, which matches none of the supported types and so
            // leads to the name check below.
            String mimeType = intent.getType();
            if (mimeType == null) {
               mimeType = "";
            }

            Set<String> supportedTypes = SetsKt.setOf("application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
            boolean supported = false;
            for (String type : supportedTypes) {
               // The comparison ignores case, so a sender's "application/PDF" is accepted as is.
               if (mimeType.equalsIgnoreCase(type)) {
                  supported = true;
                  break;
               }
            }

            if (!supported) {
               // Fall back to the file extension of the display name or the URI itself.
               String displayName = this.resolveDisplayName(uri);
               String lowerName = displayName.toLowerCase(Locale.ROOT);
               for (String extension : CollectionsKt.listOf(".pdf", ".doc", ".docx", ".ppt", ".pptx")) {
                  if (StringsKt.endsWith(lowerName, extension, false)) {
                     supported = true;
                     break;
                  }

                  String lowerUri = uri.toString().toLowerCase(Locale.ROOT);
                  if (StringsKt.endsWith(lowerUri, extension, false)) {
                     supported = true;
                     break;
                  }
               }

               if (!supported) {
                  // Files that fail both the type and the name test stop here, and Flutter is not
                  // told.
                  return;
               }
            }

            try {
               // Any exception from the copy, including an IOException rethrown through
               // sneakyThrow, is caught below and turned into an onPdfOpenError map.
               Map result = this.buildPdfOpenInfo(intent, uri);
               this.lastPdfOpenResult = result;
               if (emitToFlutter) {
                  MethodChannel channel = this.pdfOpenChannel;
                  if (channel != null) {
                     channel.invokeMethod("onPdfOpen", result);
                  }
               }
            } catch (Exception e) {
               String message = e.getMessage();
               // A null exception message falls back to a fixed text, so the map never carries a
               // null "message".
               Map error = MapsKt.mapOf(new Pair("message", message != null ? message : "读取外部文件失败"));
               if (emitToFlutter) {
                  MethodChannel channel = this.pdfOpenChannel;
                  if (channel != null) {
                     channel.invokeMethod("onPdfOpenError", error);
                  }
               }
            }
         }
      }
   }

   /**
    * Builds the cache file name before copying. A display name that already ends in a supported
    * extension is kept; otherwise an extension derived from the MIME type is appended, and the
    * result is sanitized.
    */
   public final Map buildPdfOpenInfo(Intent intent, Uri uri) {
      // Only when the sender offered a persistable grant is read access kept across restarts;
      // takePersistableUriPermission throws a SecurityException otherwise.
      if ((intent.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0) {
         try {
            this.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
         } catch (Exception ignored) {
            // Keeping the permission across restarts is optional.
         }
      }

      String type = intent.getType();
      if (type == null) {
         // When the intent carries no type, the content resolver is asked instead; the answer can
         // still be null.
         type = this.getContentResolver().getType(uri);
      }

      String displayName = StringsKt.trim((CharSequence) this.resolveDisplayName(uri)).toString();
      String lowerName = displayName.toLowerCase(Locale.ROOT);
      for (String extension : CollectionsKt.listOf(".pdf", ".doc", ".docx", ".ppt", ".pptx")) {
         if (StringsKt.endsWith(lowerName, extension, false)) {
            // Example: " Minutes.PPTX " is trimmed to "Minutes.PPTX", matches ".pptx" and is used
            // unchanged apart from sanitizing.
            return this.cacheExternalPdf(uri, sanitizeFileName(displayName));
         }
      }

      String mimeType = type != null ? type.toLowerCase(Locale.ROOT) : null;
      String extension;
      if (mimeType != null) {
         switch (mimeType) {
            case "application/pdf":
               extension = ".pdf";
               break;
            case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
               extension = ".pptx";
               break;
            case "application/vnd.ms-powerpoint":
               extension = ".ppt";
               break;
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
               extension = ".docx";
               break;
            case "application/msword":
               extension = ".doc";
               break;
            default:
               extension = "";
               break;
         }
      } else {
         extension = "";
      }

      // Example: the name "scan" with type application/pdf becomes "scan.pdf"; the name
      // "notes.txt" with an unknown type stays "notes.txt".
      if (extension.length() != 0) {
         displayName = displayName + extension;
      }

      return this.cacheExternalPdf(uri, sanitizeFileName(displayName));
   }

   /**
    * Copies the bytes behind the URI into cache/external_pdf_open and returns a map with the
    * copy's file path under "path" and the unprefixed name under "name".
    */
   public final Map cacheExternalPdf(Uri uri, String displayName) {
      try {
         File cacheDir = new File(this.getCacheDir(), "external_pdf_open");
         // If mkdirs fails and the directory still does not exist, nothing can be written, so the
         // method gives up.
         if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IllegalStateException("无法创建外部 PDF 缓存目录");
         }

         // Drop cached copies older than one day.
         long cutoff = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS;
         // Cleanup runs before the new copy is written, so the fresh file is never removed, and
         // directories are skipped. A file last modified 25 hours ago is past the cutoff and
         // deleted; one from 23 hours ago stays.
         File[] cachedFiles = cacheDir.listFiles();
         if (cachedFiles != null) {
            for (File stale : cachedFiles) {
               if (stale.isFile() && stale.lastModified() < cutoff) {
                  stale.delete();
               }
            }
         }

         // The millisecond prefix keeps repeated opens of the same name apart, as in
         // "<millis>_scan.pdf"; the returned name leaves the prefix out.
         File output = new File(cacheDir, System.currentTimeMillis() + "_" + displayName);
         InputStream input = this.getContentResolver().openInputStream(uri);
         if (input == null) {
            throw new IllegalStateException("无法读取 PDF");
         }

         // try-with-resources closes both streams even when the copy throws.
         try (InputStream source = input; FileOutputStream target = new FileOutputStream(output)) {
            ByteStreamsKt.copyTo(source, target, 8192);
         }

         return MapsKt.mapOf(new Pair[]{new Pair("path", output.getPath()), new Pair("name", displayName)});
      } catch (IOException e) {
         // The IOException leaves unchecked, so the signature needs no throws clause, and the
         // catch in handleIncomingIntent still receives it.
         throw sneakyThrow(e);
      }
   }

   /**
    * Content URIs are asked for their display name. Blank names and other schemes fall back to the
    * last path segment, which Uri has already decoded, e.g. "my%20notes.pdf" becomes "my notes.pdf"
    * and "a+b.pdf" stays as is. With no segment at all, a timestamped name is made up.
    */
   public final String resolveDisplayName(Uri uri) {
      if (Objects.equals(uri.getScheme(), "content")) {
         // Only the display name column is requested; a missing row, a missing column or a blank
         // name falls through to the path-based name.
         Cursor cursor = this.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
         if (cursor != null) {
            try (Cursor result = cursor) {
               int index;
               if (result.moveToFirst() && (index = result.getColumnIndex("_display_name")) >= 0) {
                  String name = result.getString(index);
                  if (name != null && !StringsKt.isBlank(name)) {
                     return name;
                  }
               }
            }
         }
      }

      String lastSegment = uri.getLastPathSegment();
      if (lastSegment != null && !StringsKt.isBlank(lastSegment)) {
         // A decoded segment can still hold a slash: "primary%3ADocs%2Fa.pdf" decodes to
         // "primary:Docs/a.pdf", so only "a.pdf" after the last slash is kept.
         String fileName = StringsKt.substringAfterLast(lastSegment, '/', lastSegment);
         return fileName;
      } else {
         return "外部PDF_" + System.currentTimeMillis() + ".pdf";
      }
   }

   /**
    * Shares the APK through a FileProvider content URI. The authority is the package name plus
    * ".fileprovider" and must match a provider the app declares, or getUriForFile throws.
    */
   public final void installApk(String filePath) {
      File apkFile = new File(filePath);
      if (!apkFile.exists()) {
         throw new IllegalArgumentException("安装包不存在");
      } else {
         Uri apkUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileprovider", apkFile);
         Intent installIntent = new Intent("android.intent.action.VIEW");
         installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
         // Without FLAG_GRANT_READ_URI_PERMISSION the installer cannot read the content URI.
         installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         this.startActivity(installIntent);
      }
   }

   /**
    * Publishes a copy of sourcePath in a share subfolder under Documents and returns a file-system
    * style path. From API 29 the copy goes through MediaStore; older releases copy the file
    * directly.
    */
   public final String exportToDocuments(String sourcePath, String fileName) throws IOException {
      File source = new File(sourcePath);
      if (!source.exists()) {
         throw new IllegalArgumentException("导出源文件不存在");
      } else if (Build.VERSION.SDK_INT >= 29) {
         String relativePath = Environment.DIRECTORY_DOCUMENTS + "/触点笔记/share";
         // This path is only built for the return value; the actual write goes through the
         // MediaStore URI.
         String savedPath = (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "触点笔记/share/" + fileName)).getPath();
         ContentResolver resolver = this.getApplicationContext().getContentResolver();
         Uri collection = MediaStore.Files.getContentUri("external_primary");
         // MediaStore stores relative_path with a trailing slash, so the query adds one even
         // though the insert below does not.
         Cursor cursor = resolver.query(collection, new String[]{"_id"}, "_display_name=? AND relative_path=?", new String[]{fileName, relativePath + "/"}, null);
         if (cursor != null) {
            // Remove earlier exports with the same name before inserting the new one.
            try (Cursor existing = cursor) {
               while (existing.moveToNext()) {
                  long existingId = existing.getLong(0);
                  Uri existingUri = ContentUris.withAppendedId(collection, existingId);
                  resolver.delete(existingUri, null, null);
               }
            }
         }

         ContentValues values = new ContentValues();
         values.put("_display_name", fileName);
         values.put("mime_type", "application/octet-stream");
         values.put("relative_path", relativePath);
         // With is_pending set to 1 the entry stays hidden from other apps until the bytes are
         // written and the flag is cleared.
         values.put("is_pending", 1);
         Uri uri = resolver.insert(collection, values);
         if (uri == null) {
            throw new IllegalStateException("无法创建导出文件");
         }

         try {
            try (FileInputStream input = new FileInputStream(source)) {
               OutputStream output = resolver.openOutputStream(uri, "w");
               if (output == null) {
                  throw new IllegalStateException("无法写入导出文件");
               }

               try (OutputStream target = output) {
                  ByteStreamsKt.copyTo(input, target, 8192);
               }
            }

            ContentValues finished = new ContentValues();
            finished.put("is_pending", 0);
            resolver.update(uri, finished, null, null);
         } catch (Exception e) {
            // Any failure removes the half-written entry and rethrows the original exception.
            resolver.delete(uri, null, null);
            throw e;
         }

         return savedPath;
      } else {
         File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "触点笔记/share");
         if (!directory.exists() && !directory.mkdirs()) {
            throw new IllegalStateException("无法创建导出目录");
         } else {
            File target = new File(directory, fileName);
            // With overwrite false, an existing file of the same name makes copyTo throw instead
            // of replacing it.
            FilesKt.copyTo(source, target, false, 8192);
            return target.getPath();
         }
      }
   }

   /**
    * Replaces each of \ / : * ? " < > | with "_" and trims the result. An empty result falls back
    * to a timestamped name, and ".pdf" is appended unless already present in any case:
    * "Report.PDF" stays, while "a:b" becomes "a_b.pdf".
    */
   public static String sanitizePdfFileName(String value) {
      Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|]");
      String replaced = pattern.matcher(value).replaceAll("_");
      String normalized = StringsKt.trim((CharSequence) replaced).toString();
      if (normalized.length() == 0) {
         normalized = "外部PDF_" + System.currentTimeMillis() + ".pdf";
      }

      String lowerName = normalized.toLowerCase(Locale.ROOT);
      return StringsKt.endsWith(lowerName, ".pdf", false) ? normalized : normalized.concat(".pdf");
   }

   /**
    * Applies the same replacement and trim as sanitizePdfFileName but adds no extension. A name of
    * only spaces becomes a timestamped name, while " : " becomes "_".
    */
   public static String sanitizeFileName(String value) {
      Pattern pattern = Pattern.compile("[\\\\/:*?\\\"<>|]");
      String replaced = pattern.matcher(value).replaceAll("_");
      String normalized = StringsKt.trim((CharSequence) replaced).toString();
      if (normalized.length() == 0) {
         return "外部文件_" + System.currentTimeMillis();
      }

      return normalized;
   }

   @Override
   public final boolean dispatchTouchEvent(MotionEvent event) {
      // Recording never consumes the event; it always continues to the normal dispatch.
      this.logMotionEvent(event);
      return super.dispatchTouchEvent(event);
   }

   @Override
   public final boolean dispatchGenericMotionEvent(MotionEvent event) {
      this.logMotionEvent(event);
      return super.dispatchGenericMotionEvent(event);
   }

   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      if (this.recordingEnabled) {
         // Every key action is recorded, downs, ups and repeats alike.
         Map map = MapsKt.mapOf(new Pair[]{new Pair("type", "key"), new Pair("action", event.getAction()), new Pair("keyCode", event.getKeyCode()), new Pair("scanCode", event.getScanCode()), new Pair("source", event.getSource()), new Pair("deviceId", event.getDeviceId()), new Pair("deviceName", event.getDevice() != null ? event.getDevice().getName() : null), new Pair("repeat", event.getRepeatCount()), new Pair("metaState", event.getMetaState())});
         android.util.Log.i("ShortcutRecording", map.toString());
         MethodChannel channel = this.shortcutChannel;
         if (channel != null) {
            channel.invokeMethod("event", map);
         }
      }

      if (this.penKeysEnabled) {
         InputDevice device = event.getDevice();
         if (device != null) {
            String name = device.getName();
            // A device with a null name counts as empty, so it matches no pen keyword.
            String deviceName = name != null ? name.toLowerCase(Locale.ROOT) : null;
            if (deviceName == null) {
               deviceName = "";
            }

            // Keys from pen-like devices are consumed and forwarded to Flutter.
            if (StringsKt.contains(deviceName, "pen", false) || StringsKt.contains(deviceName, "stylus", false) || StringsKt.contains(deviceName, "pencil", false) || StringsKt.contains(deviceName, "tablet", false)) {
               // Only the first ACTION_DOWN is forwarded; ups and auto-repeats are consumed
               // without a message.
               if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                  MethodChannel channel = this.focusPenChannel;
                  if (channel != null) {
                     channel.invokeMethod("keyDown", MapsKt.mapOf(new Pair[]{new Pair("keyCode", event.getKeyCode()), new Pair("scanCode", event.getScanCode()), new Pair("metaState", event.getMetaState()), new Pair("deviceName", event.getDevice() != null ? event.getDevice().getName() : null)}));
                  }
               }

               // Returning true keeps the key from the normal dispatch whether or not it was
               // forwarded; any device whose name merely contains "tablet" is handled the same
               // way.
               return true;
            }
         }
      }

      return super.dispatchKeyEvent(event);
   }

   public final void logMotionEvent(MotionEvent event) {
      if (this.recordingEnabled) {
         // getToolType(0) needs at least one pointer, so events without pointers are skipped.
         if (event.getPointerCount() != 0) {
            int toolType = event.getToolType(0);
            // Example key "5:4098:1:0" stands for device 5, source 4098, tool type 1 (finger) and
            // no buttons; a finger dragging repeats the same key and is reported only once.
            String key = event.getDeviceId() + ":" + event.getSource() + ":" + toolType + ":" + event.getButtonState();
            // Only report changes of device state, plus every button press and release.
            if (!Objects.equals(key, this.lastMotionKey) || event.getActionMasked() == MotionEvent.ACTION_BUTTON_PRESS || event.getActionMasked() == MotionEvent.ACTION_BUTTON_RELEASE) {
               this.lastMotionKey = key;
               Map map = MapsKt.mapOf(new Pair[]{new Pair("type", "motion"), new Pair("action", event.getActionMasked()), new Pair("source", event.getSource()), new Pair("toolType", toolType), new Pair("buttons", event.getButtonState()), new Pair("actionButton", event.getActionButton()), new Pair("deviceId", event.getDeviceId()), new Pair("deviceName", event.getDevice() != null ? event.getDevice().getName() : null)});
               android.util.Log.i("ShortcutRecording", map.toString());
               MethodChannel channel = this.shortcutChannel;
               if (channel != null) {
                  channel.invokeMethod("event", map);
               }
            }

         }
      }
   }

   @Override
   public final void onDestroy() {
      // shutdownNow interrupts a running task and discards queued ones before the activity goes
      // away.
      this.executor.shutdownNow();
      super.onDestroy();
   }

   /**
    * Filters directory listings: hidden files are left out, and so are the names android,
    * .thumbnails, .trash and lost.dir in any case, such as "Android" or "LOST.DIR".
    */
   public static boolean isVisibleEntry(File file) {
      if (file.isHidden()) {
         return false;
      } else {
         String name = file.getName();
         String lowerName = name.toLowerCase(Locale.ROOT);
         return !lowerName.equals("android") && !lowerName.equals(".thumbnails") && !lowerName.equals(".trash") && !lowerName.equals("lost.dir");
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast is erased, so the checked exception is thrown as is; the
      // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
      throw (T) thrown;
   }
}
