/*
 * Hands a NAS reply or error to the live-view object in target. onSuccess and report cast target
 * to CameraControlPanel or SingleChannelFragment according to kind. A target that doesn't match
 * its kind throws ClassCastException. Kind 3 and any unlisted value reach default and do nothing.
 * Replies reach this class through PanelResponseHandler, which calls onSuccess for a successful
 * reply and report for everything else.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;

import com.google.gson.Gson;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.live.beans.PresetInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * What a live-view command does with the NAS reply, chosen by kind (target in brackets):
 * 0 preset stored (CameraControlPanel): the preset list is queried again;
 * 1 preset list (CameraControlPanel): kept in the panel and the preset buttons follow it;
 * 2 went to a preset (CameraControlPanel): nothing more to do;
 * 4 manual record switched (SingleChannelFragment): the record button shows the new state.
 * Failures of 0, 2 and 4 are shown in an error dialog; 4 also restores the record flag.
 */
public final class PanelCallback implements ErrorReporter {
    private static final String TAG = "PanelCallback";

    public final int kind;
    public final Object target;

    public PanelCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onSuccess(JSONObject json) {
        switch (kind) {
            case 0:
                ((CameraControlPanel) target).updateControls();
                return;
            case 1: {
                CameraControlPanel panel = (CameraControlPanel) target;
                // The reply JSON is turned back into text and parsed by Gson into PresetInfo.
                PresetInfo info = new Gson().fromJson(json.toString(), PresetInfo.class);
                panel.presetInfo = info;
                // A missing info, PresetData or PresetList gives an empty list, so later code can
                // walk presetList without null checks.
                panel.presetList = info != null && info.getPresetData() != null && info.getPresetData().getPresetList() != null
                        ? info.getPresetData().getPresetList() : new ArrayList<>();
                panel.updatePresetVisibility();
                return;
            }
            case 4: {
                SingleChannelFragment fragment = (SingleChannelFragment) target;
                // The progress dialog closes before the button changes, on success and on failure
                // alike.
                dismissDialog(fragment);
                CameraControlPanel panel = fragment.controlPanel;
                // recording already holds the new state, set by the panel before sending, so
                // success only redraws the button.
                if (panel.recording) {
                    // The blinking drawable is an AnimationDrawable, which needs start() after
                    // setImageResource before it animates.
                    panel.recButton.setImageResource(R.drawable.btn_recording_blink);
                    ((AnimationDrawable) panel.recButton.getDrawable()).start();
                } else {
                    panel.recButton.setImageResource(R.drawable.ic_control_rec_off);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void report(int code, String message) {
        switch (kind) {
            case 0:
            case 2:
                // The dialog is shown on the panel's context.
                ErrorDialogs.show(((CameraControlPanel) target).context, code, message);
                return;
            case 1:
                // Without a preset list the preset button keeps its state.
                Log.w(TAG, "preset query failed: " + code + " " + message);
                return;
            case 4: {
                SingleChannelFragment fragment = (SingleChannelFragment) target;
                dismissDialog(fragment);
                // The panel flipped the flag before the request: the camera kept its old state.
                fragment.controlPanel.recording = !fragment.controlPanel.recording;
                ErrorDialogs.show(fragment.getActivity(), code, message);
                return;
            }
            default:
                return;
        }
    }

    private static void dismissDialog(SingleChannelFragment fragment) {
        if (fragment.dialog != null) {
            // Cleared after dismissing, so a later reply does not dismiss the same dialog again.
            fragment.dialog.dismiss();
            fragment.dialog = null;
        }
    }
}
