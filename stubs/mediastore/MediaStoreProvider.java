// Stand-in for Android's MediaStore provider (authority "media"), which Robolectric does not have:
// answers the app's queries on content://media/external/{images,audio,video}/media (and .../file,
// .../media/<id>) from the files on disk under Environment.getExternalStorageDirectory(), rescanned at
// every query so files saved since show up. Each query fills an in-memory SQLite table and runs the
// caller's projection, selection (with its arguments) and sort order on it; insert registers a row
// (its values win over the scanned ones), delete removes the rows and their files.
// Register it in a test (before the code queries) with
//     Robolectric.setupContentProvider(mediastore.MediaStoreProvider.class, "media");
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size",
            "date_added", "date_modified", "datetaken", "bucket_id", "bucket_display_name", "duration", "artist",
            "album", "media_type"};

    private final Map<String, Long> ids = new HashMap<>();
    private final Map<String, ContentValues> inserted = new LinkedHashMap<>();
    private final Map<String, String> insertedTypes = new HashMap<>();
    private final Map<String, Long> durations = new HashMap<>();
    /**
     * Ids live only in this instance's map and count from 1 for each new provider, whereas
     * MediaStore keeps them in its database across restarts.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        SQLiteDatabase db = fill(typeOf(uri));
        try {
            Cursor c = db.query("media", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
            MatrixCursor result = new MatrixCursor(c.getColumnNames(), c.getCount());
            while (c.moveToNext()) {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    int type = c.getType(i);
                    row[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i)
                            : type == Cursor.FIELD_TYPE_NULL ? null : c.getString(i);
                }
                result.addRow(row);
            }
            c.close();
            result.setNotificationUri(getContext().getContentResolver(), uri);
            return result;
        } finally {
            db.close();
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        if (path == null) {
            return null;
        }
        inserted.put(path, new ContentValues(values));
        insertedTypes.put(path, typeOf(uri));
        Uri row = ContentUris.withAppendedId(base(uri), idOf(path));
        getContext().getContentResolver().notifyChange(uri, null);
        return row;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = fill(typeOf(uri));
        List<String> paths = new ArrayList<>();
        try (Cursor c = db.query("media", new String[]{"_data"}, where(uri, selection), selectionArgs,
                null, null, null)) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
        } finally {
            db.close();
        }
        for (String path : paths) {
            inserted.remove(path);
            new File(path).delete();
        }
        if (!paths.isEmpty()) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return paths.size();
    }

    /**
     * Nothing is ever updated and 0 is returned, unlike MediaStore, which writes the values into
     * the matching rows and returns their count.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Always null in this stub, unlike MediaStore, which answers a table URI with a cursor MIME
     * type and a row URI with the file's MIME type.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** "images", "audio", "video" or "file" (everything) from content://media/external/<type>/... */
    private static String typeOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 && !segments.get(1).equals("file") ? segments.get(1) : "file";
    }

    /** The table uri without a trailing row id. */
    private static Uri base(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Uri.parse(uri.toString().substring(0,
                uri.toString().lastIndexOf('/'))) : uri;
    }

    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        String byId = "_id = " + Long.parseLong(last);
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    private long idOf(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = nextId++;
            ids.put(path, id);
        }
        return id;
    }

    /** An in-memory table of the media of one type found on disk now, plus the inserted rows. */
    private SQLiteDatabase fill(String type) {
        Map<String, File> files = new LinkedHashMap<>();
        scan(Environment.getExternalStorageDirectory(), type, files);
        for (String path : inserted.keySet()) {
            if (!files.containsKey(path) && (type.equals("file") || type.equals(insertedTypes.get(path)))) {
                files.put(path, new File(path));
            }
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                + " bucket_id TEXT, bucket_display_name TEXT, duration INTEGER, artist TEXT, album TEXT,"
                + " media_type INTEGER)");
        for (Map.Entry<String, File> entry : files.entrySet()) {
            String path = entry.getKey();
            File file = entry.getValue();
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String parent = file.getParentFile() == null ? "" : file.getParent();
            String fileType = typeOfFile(path) != null ? typeOfFile(path) : insertedTypes.get(path);
            ContentValues v = new ContentValues();
            v.put("_id", idOf(path));
            v.put("_data", path);
            v.put("_display_name", name);
            v.put("title", dot > 0 ? name.substring(0, dot) : name);
            v.put("mime_type", mimeOf(name));
            v.put("_size", file.length());
            // date_added is taken from the file's modification time here, whereas MediaStore sets
            // it to when the file entered its database.
            v.put("date_added", file.lastModified() / 1000);
            v.put("date_modified", file.lastModified() / 1000);
            v.put("datetaken", file.lastModified());
            v.put("bucket_id", String.valueOf(parent.toLowerCase(Locale.ROOT).hashCode()));
            v.put("bucket_display_name", new File(parent).getName());
            v.put("media_type", fileType.equals("images") ? 1 : fileType.equals("audio") ? 2 : 3);
            if (!fileType.equals("images")) {
                v.put("duration", durationOf(file));
                // Artist is always <unknown> and album the folder name in this stub, whereas
                // MediaStore reads both from the file's tags and uses such values only when the
                // tags are missing.
                v.put("artist", "<unknown>");
                v.put("album", new File(parent).getName());
            }
            ContentValues given = inserted.get(path);
            if (given != null) {
                for (String key : given.keySet()) {
                    if (contains(COLUMNS, key)) {
                        v.put(key, given.getAsString(key));
                    }
                }
            }
            db.insert("media", null, v);
        }
        return db;
    }

    private static void scan(File dir, String type, Map<String, File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                scan(child, type, out);
            } else {
                String fileType = typeOfFile(child.getName());
                // Only files whose extension mimeOf knows are listed, even for the file table,
                // whereas MediaStore's files table also holds other files and folders with
                // media_type 0.
                if (fileType != null && (type.equals("file") || fileType.equals(type))) {
                    out.put(child.getAbsolutePath(), child);
                }
            }
        }
    }

    private static String typeOfFile(String name) {
        String mime = mimeOf(name);
        if (mime == null) {
            return null;
        }
        return mime.startsWith("image/") ? "images" : mime.startsWith("audio/") ? "audio" : "video";
    }

    private static String mimeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            case "mp3": return "audio/mpeg";
            case "m4a": case "aac": return "audio/mp4";
            case "wav": return "audio/x-wav";
            case "ogg": return "audio/ogg";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "mkv": return "video/x-matroska";
            case "webm": return "video/webm";
            default: return null;
        }
    }

    /** Duration in ms from Debian's ffprobe (cached per path, size and date); 0 when it cannot tell. */
    private long durationOf(File file) {
        String key = file.getAbsolutePath() + "|" + file.length() + "|" + file.lastModified();
        Long cached = durations.get(key);
        if (cached != null) {
            return cached;
        }
        long ms = 0;
        try {
            // Durations come from running ffprobe on the host rather than from Android's metadata
            // extraction, so without ffprobe the start fails and every audio and video file gets
            // 0.
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", file.getAbsolutePath()).redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(),
                    StandardCharsets.UTF_8))) {
                String line = r.readLine();
                if (p.waitFor() == 0 && line != null) {
                    ms = Math.round(Double.parseDouble(line.trim()) * 1000);
                }
            }
        } catch (Exception ignored) {
            ms = 0;
        }
        durations.put(key, ms);
        return ms;
    }

    private static boolean contains(String[] array, String value) {
        for (String s : array) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
