package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.velveza.aisecure.plus.playback.component.PlaybackTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Player helpers. saveSnapshot() writes the frame currently shown by a player view as a JPEG into
 * the shared Pictures folder (through MediaStore from API 29, as a file before that, which is why
 * older versions ask for the storage permission first).
 */
public final class PlayerUtils {
    private PlayerUtils() {
    }

    /** Saves the shown frame; returns false when there is no view, no frame or writing failed. */
    public static boolean saveSnapshot(Activity activity, PlaybackTextureView view) {
        if (activity == null || view == null) {
            return false;
        }
        Bitmap bitmap = view.getBitmap();
        if (bitmap == null) {
            return false;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                ContentResolver resolver = activity.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                android.media.MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                return ok;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
