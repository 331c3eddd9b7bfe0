/*
 * Builds a Timeline from a raw list of SourceHolderSnapshot entries, copying each uid and media
 * item into arrays at construction. Later changes to the list do not affect it. Windows and
 * periods map one to one by index, all with unset duration, and a period is found by comparing
 * uids with equals.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

import java.util.ArrayList;

/**
 * The timeline of a playlist whose sources are not prepared yet: one placeholder window (and
 * period) per entry, of unknown duration.
 */
public final class PlaylistTimeline extends Timeline {
    public final int windowCount;
    public final ShuffleIndices shuffleOrder;
    private final Object[] uids;
    private final MediaItem[] mediaItems;

    public PlaylistTimeline(ArrayList snapshots, ShuffleIndices shuffleOrder) {
        this.windowCount = snapshots.size();
        this.shuffleOrder = shuffleOrder;
        this.uids = new Object[windowCount];
        this.mediaItems = new MediaItem[windowCount];
        for (int i = 0; i < windowCount; i++) {
            // Each entry must be a SourceHolderSnapshot; anything else throws ClassCastException
            // here.
            SourceHolderSnapshot snapshot = (SourceHolderSnapshot) snapshots.get(i);
            uids[i] = snapshot.uid;
            mediaItems[i] = snapshot.mediaSource.mediaSource.getMediaItem();
        }
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        // Window.set arguments: unset times, not seekable, dynamic, no live config, default
        // position 0, unset duration, first and last period both windowIndex, offset 0 in that
        // period.
        return window.set(uids[windowIndex], mediaItems[windowIndex], null, C.TIME_UNSET, C.TIME_UNSET,
                C.TIME_UNSET, false, true, null, 0, C.TIME_UNSET, windowIndex, windowIndex, 0);
    }

    @Override
    public int getPeriodCount() {
        return windowCount;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // Without setIds, both id and uid are left null, as Timeline allows for callers that do
        // not need them.
        Object uid = setIds ? uids[periodIndex] : null;
        // Period i belongs to window i, with unset duration and position 0 in its window.
        return period.set(uid, uid, periodIndex, C.TIME_UNSET, 0);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        for (int i = 0; i < windowCount; i++) {
            // Linear scan in window order; the first equal uid wins, so duplicate uids resolve to
            // the lower index.
            if (uids[i].equals(uid)) {
                return i;
            }
        }
        return C.INDEX_UNSET;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return uids[periodIndex];
    }
}
