/*
 * Captures the frame of a playback view and stores it as a JPEG in the device's shared pictures,
 * then announces it. saveSnapshot takes the bitmap and names it after the current local time. It
 * writes through MediaStore on API 29 and above, or as a file in the public Pictures directory
 * below that. Only after a successful write does it call notifySnapshot. notifySnapshot builds an
 * auto-cancelling notification whose two actions are broadcasts built by action().
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.playback.component.PlaybackTextureView;
import com.velveza.aisecure.plus.utils.NotificationActionBroadcastReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Player helpers. saveSnapshot() writes the frame currently shown by a player view as a JPEG into
 * Pictures/AiSecure (through MediaStore from API 29, as a file before that, which is why older
 * versions ask for the storage permission first), then posts notification 1008 whose share and
 * delete actions go to NotificationActionBroadcastReceiver with the picture's uri as "path".
 */
public final class PlayerUtils {
    /** Id of the snapshot notification; NotificationActionBroadcastReceiver cancels it. */
    public static final int SNAPSHOT_NOTIFICATION_ID = 1008;

    private PlayerUtils() {
    }

    /** Saves the shown frame; returns false when there is no view, no frame or writing failed. */
    public static boolean saveSnapshot(Activity activity, PlaybackTextureView view) {
        // Null inputs and a view with no frame are reported as failure rather than thrown.
        if (activity == null || view == null) {
            return false;
        }
        Bitmap bitmap = view.getBitmap();
        if (bitmap == null) {
            return false;
        }
        // Names have one-second resolution, IMG_yyyyMMdd_HHmmss.jpg; in the file branch a second
        // snapshot within the same second overwrites the first.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        try {
            // The RELATIVE_PATH column exists only from API 29, which is why the MediaStore route
            // is gated on that level.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/AiSecure/");
                ContentResolver resolver = activity.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert returns null when no row could be created; nothing is written then.
                if (uri == null) {
                    return false;
                }
                boolean ok;
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // A null stream counts as failure; JPEG quality is 95 of 100, and
                    // try-with-resources closes the stream before ok is used.
                    ok = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                if (ok) {
                    notifySnapshot(activity, uri);
                }
                return ok;
            }
            // Below API 29 the picture is a plain file under the public Pictures directory, which
            // needs write access to shared storage.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AiSecure");
            // Fails only when the folder is missing and cannot be created; mkdirs also creates
            // missing parent folders.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                // Asks the media scanner to index the file so gallery apps can list it; no
                // completion callback is given.
                android.media.MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                if (ok) {
                    notifySnapshot(activity, Uri.fromFile(file));
                }
                return ok;
            }
        } catch (Exception e) {
            // Any exception from either branch, such as an I/O error or denied storage access,
            // ends as false.
            return false;
        }
    }

    /** Posts the "snapshot saved" notification with its share and delete actions for the picture. */
    public static void notifySnapshot(Context context, Uri picture) {
        // Posts to a fixed channel id, which must already exist for the notification to show on
        // API 26 and above. Reusing SNAPSHOT_NOTIFICATION_ID replaces an earlier snapshot
        // notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "aisecure_channel_id")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.snapshot_saved))
                .setAutoCancel(true)
                .addAction(0, context.getString(R.string.share), action(context, "ACTION_TYPE_SHARE", picture, 1))
                .addAction(0, context.getString(R.string.delete), action(context, "ACTION_TYPE_DELETE", picture, 2));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(SNAPSHOT_NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent action(Context context, String action, Uri picture, int requestCode) {
        // The picture's uri goes as a Parcelable extra under "path", and the action name under
        // "action".
        Intent intent = new Intent(context, NotificationActionBroadcastReceiver.class)
                .putExtra("action", action)
                .putExtra("path", picture);
        // Request codes 1 and 2 keep the share and delete PendingIntents apart. Intents differing
        // only in extras would match, and FLAG_UPDATE_CURRENT would make both carry the last
        // extras. FLAG_IMMUTABLE states mutability, which targets of API 31 and above require.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
