/*
 * Holds the two views of the transcode-rate dialog layout, so the settings screen can read the
 * chosen rate and place the root inside a dialog.
 */
package unnamed;

import android.widget.RadioGroup;
import android.widget.ScrollView;

/**
 * View binding of layout dialog_transcoding_rate (the settings screen's transcode dialog): root
 * ScrollView and the radio group of rates.
 */
public final class DialogTranscodingRateBinding {
    public final ScrollView rootView;
    public final RadioGroup radioGroupTranscodeRate;

    public DialogTranscodingRateBinding(ScrollView rootView, RadioGroup radioGroupTranscodeRate) {
        this.rootView = rootView;
        this.radioGroupTranscodeRate = radioGroupTranscodeRate;
    }

    /**
     * The ScrollView to hand to a dialog's setView, for example through
     * DialogUtils.createViewDialog.
     */
    public ScrollView getRoot() {
        return rootView;
    }
}
