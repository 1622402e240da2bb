// Stand-in for Android's media provider (authority "media"): rows kept in memory, files under external storage.
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_display_name", "relative_path", "mime_type", "is_pending"};
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : matching(uri, selection, selectionArgs)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        List<ContentValues> found = matching(uri, null, null);
        return found.size() == 1 ? found.get(0).getAsString("mime_type") : null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put("_id", id);
        normalize(row);
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> found = matching(uri, selection, selectionArgs);
        for (ContentValues row : found) {
            rows.remove(row.getAsLong("_id"));
            fileOf(row).delete();
        }
        return found.size();
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> found = matching(uri, selection, selectionArgs);
        for (ContentValues row : found) {
            row.putAll(values);
            normalize(row);
        }
        return found.size();
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<ContentValues> found = matching(uri, null, null);
        if (found.size() != 1) throw new FileNotFoundException("No media row for " + uri);
        File file = fileOf(found.get(0));
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** Rows of the item URI (or all rows of a collection) whose `col=? AND col=?` selection matches. */
    private List<ContentValues> matching(Uri uri, String selection, String[] args) {
        String last = uri.getLastPathSegment();
        Long id = last != null && last.matches("\\d+") ? Long.valueOf(last) : null;
        String[] terms = selection == null ? new String[0] : selection.trim().split("(?i)\\s+AND\\s+");
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows.values()) {
            boolean match = id == null || id.equals(row.getAsLong("_id"));
            for (int i = 0; match && i < terms.length; i++) {
                String column = terms[i].split("=")[0].trim();
                match = Objects.equals(relative(column, args[i]), relative(column, row.getAsString(column)));
            }
            if (match) found.add(row);
        }
        return found;
    }

    private static void normalize(ContentValues row) {
        if (row.containsKey("relative_path")) row.put("relative_path", relative("relative_path", row.getAsString("relative_path")));
    }

    /** MediaStore keeps relative_path with a trailing "/". */
    private static String relative(String column, String value) {
        if (value == null || !column.equals("relative_path") || value.endsWith("/")) return value;
        return value + "/";
    }

    /** The row's file under the public directory its relative_path starts with (Robolectric keeps those apart from getExternalStorageDirectory). */
    private static File fileOf(ContentValues row) {
        String path = Objects.toString(row.getAsString("relative_path"), "") + row.getAsString("_display_name");
        int slash = path.indexOf('/');
        return slash < 0 ? new File(Environment.getExternalStorageDirectory(), path)
                : new File(Environment.getExternalStoragePublicDirectory(path.substring(0, slash)), path.substring(slash + 1));
    }
}
