/*
 * Carries out the delete and share actions for a saved picture's notification. onReceive reads an
 * "action" string and a "path" Uri from the intent extras. On Android 11 (R) and later it works on
 * that Uri through the content resolver and MediaStore. On older releases it turns the Uri's path
 * into a File, and isInsideFolder must place that file under Pictures/AiSecure before anything
 * else runs. Delete removes the picture and cancels notification 1008; share opens a chooser and
 * then tries to collapse the status bar.
 */
package com.velveza.aisecure.plus.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.velveza.aisecure.plus.R;

import java.io.File;
import java.io.IOException;

import okhttp3.internal.Util;
import unnamed.MathUtils2;

public class NotificationActionBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        Uri path = intent.getParcelableExtra("path");
        File file = null;
        Context scopedContext = null;
        Uri scopedUri = null;
        // From R on, the Uri is used as is and the folder check is skipped; below R, a path that
        // canonicalizes outside the AiSecure pictures folder ends the call with nothing deleted or
        // shared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            scopedContext = context;
            scopedUri = path;
        } else {
            file = new File(path.getPath());
            File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AiSecure");
            if (!isInsideFolder(file, picturesDir)) {
                return;
            }
        }
        if (action.equals("ACTION_TYPE_DELETE")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ContentResolver contentResolver = context.getContentResolver();
                Uri mediaStoreUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                // The row to delete is matched by relative folder and display name, not by the
                // incoming Uri, so the name must first be looked up from that Uri below.
                String whereClause = MediaStore.Images.Media.RELATIVE_PATH + "=? AND " + MediaStore.Images.Media.DISPLAY_NAME + "=?";
                // The value built here from DIRECTORY_PICTURES and "/AiSecure/" is what
                // RELATIVE_PATH is compared against, so it has to match the stored relative path
                // exactly, trailing slash included.
                String picturesFolder = MathUtils2.concat(new StringBuilder(), Environment.DIRECTORY_PICTURES, "/AiSecure/");
                // Look up the display name of the picture behind the notification's uri
                String displayName = null;
                Cursor cursor = null;
                try {
                    // Reads only the _display_name column of the first row; a failed query is
                    // logged and leaves displayName null.
                    cursor = scopedContext.getContentResolver().query(scopedUri, new String[]{"_display_name"}, null, null, null);
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        displayName = cursor.getString(0);
                    }
                } catch (Exception e) {
                    Log.w("DocumentFile", "Failed query: " + e);
                } finally {
                    // The cursor is closed in finally, so it is released whether the query
                    // succeeded or threw.
                    Util.closeQuietly(cursor);
                }
                String[] whereArgs = new String[]{picturesFolder, displayName};
                try {
                    // An exception from delete is printed and swallowed, so the notification is
                    // still cancelled afterwards.
                    contentResolver.delete(mediaStoreUri, whereClause, whereArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Below R the file is removed directly, and the notification is cancelled whatever
                // delete returns.
                file.delete();
            }
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1008);
        } else if (action.equals("ACTION_TYPE_SHARE")) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            // From R on, the incoming Uri is shared as is. Below R a raw file path can't be handed
            // to another app, so it is wrapped in a content Uri from the FileProvider with read
            // access granted. The authority <package>.fileprovider must match the provider the app
            // declares.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                share.putExtra(Intent.EXTRA_STREAM, path);
            } else {
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri shareUri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        file);
                share.putExtra(Intent.EXTRA_STREAM, shareUri);
            }
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an Activity.
            context.startActivity(Intent.createChooser(share, context.getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            try {
                // Collapsing the notification shade goes through a reflective call to
                // collapsePanels on the "statusbar" service; any failure, such as the method being
                // absent, is printed, and the chooser has already been started.
                Object sbservice = context.getSystemService("statusbar");
                sbservice.getClass().getMethod("collapsePanels").invoke(sbservice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appending the separator keeps sibling folders that share a prefix from passing. With folder
     * /sdcard/Pictures/AiSecure the base is /sdcard/Pictures/AiSecure/, so .../AiSecure/a.jpg
     * passes while .../AiSecureOld/a.jpg fails, and .../AiSecure/../x.jpg fails once
     * canonicalized. The folder itself also fails, and an IOException counts as outside.
     */
    private static boolean isInsideFolder(File file, File folder) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
