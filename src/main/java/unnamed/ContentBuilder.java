/*
 * Implementations gather flags, URI and extras through the setters and hand back the result from
 * build. The interface fixes no call order and keeps no state.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Builder side of ContentInfoCompat (the library keeps its own builder interface private): the
 * platform ContentInfo.Builder held by DataHolder kind 11 is filled through these calls.
 */
public interface ContentBuilder {
    ContentInfoCompat build();

    void setFlags(int flags);

    void setUri(Uri uri);

    void setExtras(Bundle bundle);
}
