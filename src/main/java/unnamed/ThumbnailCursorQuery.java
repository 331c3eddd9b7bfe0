/*
 * Single-method query abstraction that returns a Cursor of rows for a given content Uri.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up the thumbnail rows of one media item (Glide's thumbnail fetcher query).
 */
public interface ThumbnailCursorQuery {
    Cursor query(Uri uri);
}
