package com.yl.videoclip.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the device's media provider (authority {@code media}, the {@link MediaStore}
 * tables), which Robolectric lacks. It answers from the real files under one folder: the system
 * property {@code media.dir}, else the device's external storage directory, walked recursively
 * (hidden files and folders skipped, as the device's scanner does). Every call reads the folder
 * anew, so files added, renamed or deleted by the app show at the next query, with no scanner.
 *
 * <p>Tables: {@code <volume>/video/media}, {@code <volume>/images/media}, {@code <volume>/audio/media}
 * (plus {@code /<id>} rows) and {@code <volume>/video/thumbnails}, volume {@code external} or
 * {@code external_primary}. The rows live in an in-memory SQLite database, so the projections,
 * selections and sort orders the callers pass are applied as the device applies them. Columns
 * come from the file: path, name, size, dates from its modification time, mime type from its
 * extension, and duration, width, height, title, artist, album from {@code ffprobe}. A thumbnail
 * row's file (at most 512x384, in the device's DCIM/.thumbnails) is made by {@code ffmpeg} when a
 * query returns it. A delete removes the files; inserts and updates are not taken.
 */
public class MediaStoreStandIn extends ContentProvider {

    private static final String VIDEO = "video";
    private static final String IMAGES = "images";
    private static final String AUDIO = "audio";
    private static final String THUMBNAILS = "thumbnails";

    private static final int MEDIA = 1;
    private static final int MEDIA_ID = 2;
    private static final int VIDEO_THUMBNAILS = 3;

    private static final String MEDIA_COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
            + " duration INTEGER, width INTEGER, height INTEGER";

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;
    /** Row ids by path, kept while the provider lives, as the device keeps them. */
    private final Map<String, Long> ids = new HashMap<>();
    private final Map<String, Long> albumIds = new HashMap<>();
    /** ffprobe's answers by path, size and modification time. */
    private final Map<String, Map<String, String>> probes = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        for (String volume : new String[]{MediaStore.VOLUME_EXTERNAL, MediaStore.VOLUME_EXTERNAL_PRIMARY}) {
            for (String kind : new String[]{VIDEO, IMAGES, AUDIO}) {
                matcher.addURI(MediaStore.AUTHORITY, volume + "/" + kind + "/media", MEDIA);
                matcher.addURI(MediaStore.AUTHORITY, volume + "/" + kind + "/media/#", MEDIA_ID);
            }
            matcher.addURI(MediaStore.AUTHORITY, volume + "/video/thumbnails", VIDEO_THUMBNAILS);
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (" + MEDIA_COLUMNS + ")");
        db.execSQL("CREATE TABLE images (" + MEDIA_COLUMNS + ")");
        db.execSQL("CREATE TABLE audio (" + MEDIA_COLUMNS + ", artist TEXT, album TEXT, album_id INTEGER,"
                + " is_music INTEGER)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER, kind INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        String table = table(uri);
        String where = where(uri, selection);
        refresh();
        if (table.equals(THUMBNAILS)) {
            makeThumbnails(where, selectionArgs);
        }
        try (Cursor cursor = db.query(table, projection, where, args(uri, selectionArgs), null, null, sortOrder)) {
            MatrixCursor rows = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
            while (cursor.moveToNext()) {
                Object[] row = new Object[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row[i] = cursor.getLong(i);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row[i] = cursor.getDouble(i);
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            row[i] = cursor.getString(i);
                            break;
                        default:
                            row[i] = null;
                    }
                }
                rows.addRow(row);
            }
            return rows;
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        refresh();
        int count = 0;
        try (Cursor cursor = db.query(table, new String[]{"_data"}, where(uri, selection),
                args(uri, selectionArgs), null, null, null)) {
            while (cursor.moveToNext()) {
                if (new File(cursor.getString(0)).delete()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public synchronized String getType(Uri uri) {
        String table = table(uri);
        if (matcher.match(uri) != MEDIA_ID) {
            return "vnd.android.cursor.dir/" + table;
        }
        refresh();
        try (Cursor cursor = db.query(table, new String[]{"mime_type"}, where(uri, null), args(uri, null),
                null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the media stand-in takes no inserts: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media stand-in takes no updates: " + uri);
    }

    /** The table a URI names; unknown URIs are refused, as the device refuses them. */
    private String table(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return match == VIDEO_THUMBNAILS ? THUMBNAILS : uri.getPathSegments().get(1);
    }

    /** The selection, narrowed to the row for a {@code /<id>} URI. */
    private String where(Uri uri, String selection) {
        if (matcher.match(uri) != MEDIA_ID) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    /** The selection's arguments, after the row id for a {@code /<id>} URI. */
    private String[] args(Uri uri, String[] selectionArgs) {
        if (matcher.match(uri) != MEDIA_ID) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        args.add(uri.getLastPathSegment());
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    /** The folder the media are read from. */
    private static File root() {
        String dir = System.getProperty("media.dir");
        return dir == null || dir.isEmpty() ? Environment.getExternalStorageDirectory() : new File(dir);
    }

    /** Fills the tables anew from the files under the folder. */
    private void refresh() {
        List<File> files = new ArrayList<>();
        walk(root(), files);
        // Files seen for the first time get ids in the order they were last written, as a device
        // numbers files in the order its scanner met them.
        files.sort((a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(a.lastModified(), b.lastModified()) : a.getPath().compareTo(b.getPath()));
        db.beginTransaction();
        try {
            for (String table : new String[]{VIDEO, IMAGES, AUDIO, THUMBNAILS}) {
                db.delete(table, null, null);
            }
            for (File file : files) {
                String mime = mimeType(file);
                String kind = mime == null ? null
                        : mime.startsWith("video/") ? VIDEO : mime.startsWith("image/") ? IMAGES
                        : mime.startsWith("audio/") ? AUDIO : null;
                if (kind != null) {
                    add(file, mime, kind);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void walk(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                walk(child, files);
            } else if (child.isFile()) {
                files.add(child);
            }
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
    }

    private void add(File file, String mime, String kind) {
        String path = file.getAbsolutePath();
        Long id = ids.get(path);
        if (id == null) {
            id = nextId++;
            ids.put(path, id);
        }
        Map<String, String> probe = probe(file);
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", path);
        values.put("_display_name", name);
        String title = probe.get("TAG:title");
        values.put("title", title != null ? title : name.substring(0, name.lastIndexOf('.')));
        values.put("mime_type", mime);
        values.put("_size", file.length());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        if (!kind.equals(IMAGES) && probe.get("duration") != null) {
            values.put("duration", Math.round(Double.parseDouble(probe.get("duration")) * 1000));
        }
        if (!kind.equals(AUDIO)) {
            values.put("width", number(probe.get("width")));
            values.put("height", number(probe.get("height")));
        } else {
            String artist = probe.get("TAG:artist");
            String album = probe.get("TAG:album");
            // Untagged audio is filed as the device files it: unknown artist, album of its folder.
            values.put("artist", artist != null ? artist : MediaStore.UNKNOWN_STRING);
            values.put("album", album != null ? album : file.getParentFile().getName());
            String albumKey = values.getAsString("album");
            if (!albumIds.containsKey(albumKey)) {
                albumIds.put(albumKey, (long) albumIds.size() + 1);
            }
            values.put("album_id", albumIds.get(albumKey));
            values.put("is_music", 1);
        }
        db.insert(kind, null, values);
        if (kind.equals(VIDEO)) {
            ContentValues thumb = new ContentValues();
            thumb.put("_id", id);
            thumb.put("_data", thumbnail(file).getAbsolutePath());
            thumb.put("video_id", id);
            thumb.put("kind", MediaStore.Video.Thumbnails.MINI_KIND);
            db.insert(THUMBNAILS, null, thumb);
        }
    }

    private static Long number(String value) {
        try {
            return value == null ? null : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** ffprobe's duration (seconds), first video stream's size and title/artist/album tags. */
    private Map<String, String> probe(File file) {
        String key = file.getAbsolutePath() + ':' + file.length() + ':' + file.lastModified();
        Map<String, String> probe = probes.get(key);
        if (probe == null) {
            probe = new HashMap<>();
            List<String> lines = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                    "stream=width,height:format=duration:format_tags=title,artist,album",
                    "-of", "default=noprint_wrappers=1", file.getAbsolutePath());
            for (String line : lines) {
                int eq = line.indexOf('=');
                if (eq > 0 && !line.endsWith("=N/A")) {
                    probe.putIfAbsent(line.substring(0, eq), line.substring(eq + 1));
                }
            }
            probes.put(key, probe);
        }
        return probe;
    }

    /** Where a video's thumbnail is kept: the device's DCIM/.thumbnails, one file per video version. */
    private static File thumbnail(File video) {
        String key = video.getAbsolutePath() + ':' + video.length() + ':' + video.lastModified();
        return new File(Environment.getExternalStorageDirectory(),
                "DCIM/.thumbnails/" + String.format("%08x", key.hashCode()) + ".jpg");
    }

    /** Makes the thumbnail files of the rows a thumbnail query selects; drops the rows ffmpeg can't make. */
    private void makeThumbnails(String where, String[] selectionArgs) {
        try (Cursor cursor = db.rawQuery("SELECT t.video_id, t._data, v._data FROM thumbnails t"
                + " JOIN video v ON v._id = t.video_id WHERE t._id IN (SELECT _id FROM thumbnails"
                + (where == null || where.isEmpty() ? "" : " WHERE " + where) + ")", selectionArgs)) {
            while (cursor.moveToNext()) {
                File thumb = new File(cursor.getString(1));
                if (!thumb.isFile()) {
                    thumb.getParentFile().mkdirs();
                    run("ffmpeg", "-v", "error", "-y", "-i", cursor.getString(2), "-frames:v", "1",
                            "-vf", "scale=w=min(512\\,iw):h=min(384\\,ih):force_original_aspect_ratio=decrease", thumb.getAbsolutePath());
                }
                if (!thumb.isFile()) {
                    db.delete(THUMBNAILS, "video_id=?", new String[]{cursor.getString(0)});
                }
            }
        }
    }

    private static List<String> run(String... command) {
        List<String> lines = new ArrayList<>();
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
            process.waitFor(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }
}
