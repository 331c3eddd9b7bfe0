package unnamed;

import android.widget.SeekBar;

import com.velveza.aisecure.plus.event.notification.EventPlaybackActivity;

/**
 * Seek bar of the event clip screen (progress in seconds into the clip): while dragging, the time
 * label follows the thumb; on release the player seeks there.
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final EventPlaybackActivity activity;

    public SeekBarChangeHandler(EventPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            PlaybackStateCollector.showTime(activity, progress * 1000L);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While the thumb is held (seekBar.isPressed), PlaybackStateCollector leaves the bar alone.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.getViewModel().getPlayerStateHolder().getPlayerImpl().seekTo(seekBar.getProgress() * 1000L);
    }
}
