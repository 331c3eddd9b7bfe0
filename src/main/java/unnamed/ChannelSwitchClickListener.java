package unnamed;

import android.view.View;

/**
 * Click on a live-view page's "switch channel" button; the live-view tab answers it with its
 * camera picker.
 */
public interface ChannelSwitchClickListener extends View.OnClickListener {
}
