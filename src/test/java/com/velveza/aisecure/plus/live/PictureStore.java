/*
 * Emulates the device's media store for Robolectric tests. insert records a display name and
 * relative path under a new id and returns an image Uri for it. Writes to that Uri's output stream
 * go to a file for the id in the JVM temp directory. query gives back the display name for the
 * Uri's id, and delete removes matching rows together with their files. ROWS is static and public
 * so tests can read what was stored, and onCreate empties it each time the provider is installed.
 */
package com.velveza.aisecure.plus.live;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's media store (Robolectric has none): pictures inserted with a display name and a
 * relative path, each kept in a file, readable by name and deletable by path and name.
 * Install with Robolectric.setupContentProvider(PictureStore.class, "media").
 */
public class PictureStore extends ContentProvider {
    /** id to {display name, relative path}. */
    public static final Map<Long, String[]> ROWS = new ConcurrentHashMap<>();
    /**
     * Ids start at 1 and only grow. onCreate does not reset this counter, so ids stay distinct
     * across installs in one JVM even though ROWS is emptied.
     */
    private static long nextId = 1;

    @Override
    public boolean onCreate() {
        ROWS.clear();
        return true;
    }

    /**
     * Each id has its own file, so id 3 gives picturestore-3.jpg in the temp directory. delete
     * removes the same file.
     */
    public static File file(long id) {
        return new File(System.getProperty("java.io.tmpdir"), "picturestore-" + id + ".jpg");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ROWS.put(id, new String[] {values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME),
                values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)});
        // The Uri is always built on EXTERNAL_CONTENT_URI, whatever Uri was passed in, so query
        // can parse the id back from its last segment.
        Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        // Robolectric's file descriptors need java.io opened to it; the picture's stream goes to its file instead.
        org.robolectric.Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(picture, () -> {
            try {
                return new java.io.FileOutputStream(file(id));
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return picture;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.DISPLAY_NAME});
        // parseId reads the trailing id. An unknown id yields an empty cursor with the one column,
        // not null.
        String[] row = ROWS.get(ContentUris.parseId(uri));
        if (row != null) c.addRow(new Object[] {row[0]});
        return c;
    }

    /** Only the "relative_path=? AND _display_name=?" selection the app uses. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int n = 0;
        for (Map.Entry<Long, String[]> e : ROWS.entrySet()) {
            // args[0] is matched against the relative path and args[1] against the display name,
            // the order of the selection named above. Removing from a ConcurrentHashMap while
            // iterating it does not throw.
            if (e.getValue()[1].equals(args[0]) && e.getValue()[0].equals(args[1])) {
                ROWS.remove(e.getKey());
                file(e.getKey()).delete();
                n++;
            }
        }
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
