/*
 * Only passes the Handler to ContentObserver, which delivers change callbacks on that handler's
 * thread; with null, callbacks are called directly.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Content observer registered on the media store; MultiRoleHolder.reloadMediaStore unregisters it.
 */
public class MediaObserver extends ContentObserver {
    public MediaObserver(Handler handler) {
        super(handler);
    }
}
