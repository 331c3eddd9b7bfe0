/*
 * Shows one camera from a shared list: onCreateView builds a CameraPlayer for video and a
 * CameraControlPanel for buttons, both for the camera at cameraIndex, then lays out the move,
 * preset and zoom panels by orientation. refreshCameraState reloads the camera and status lists
 * from the CameraCapabilities singleton, restarts video and audio on a stopped player as
 * capabilities allow, and syncs the record, volume, move and preset buttons. onResume subscribes a
 * status listener that onDestroyView removes. onClick checks a capability or feature before it
 * plays audio, saves a snapshot, toggles recording over HTTP, or sends PTZ commands.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.TransitionManager;

import com.velveza.aisecure.plus.BaseActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.live.beans.PresetInfo;
import com.velveza.aisecure.plus.utils.beans.CameraListInfo;
import com.velveza.aisecure.plus.utils.beans.CameraStatusInfo;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class SingleChannelFragment extends BaseFragment implements View.OnClickListener {
    public CameraPlayer channelPanel;
    public CameraControlPanel controlPanel;
    public LiveViewDialog dialog;
    public View.OnClickListener channelSwitchListener;
    public boolean active = false;

    /**
     * panelListener becomes the player's playbackCallback in onCreateView, and recordCallback goes
     * to the handler of the manual record request in onClick.
     */
    public final MultiTaskListener panelListener = new MultiTaskListener(14, this);
    public final GestureListener gestureListener = new GestureListener(this);
    public final ScaleRatioChangeCallback scaleListener = new ScaleRatioChangeCallback(this);
    public final PanelCallback recordCallback = new PanelCallback(4, this);

    /**
     * Built once with the fragment, so onDestroyView removes the same instance that onResume added
     * to CameraCapabilities.
     */
    public final CameraStatusListener cameraStatusListener = new CameraStatusListener(4, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_single_channel, container, false);

        // Player and panel are built only when cameraIndex is inside cameraList; otherwise neither
        // exists and the view is returned early below.
        if (cameraIndex < cameraList.size()) {
            ConstraintLayout channelLayout = view.findViewById(R.id.channelLayout);
            // The player owns the TextureView inside channelLayout; gesture and scale listeners
            // are attached only if that view exists.
            channelPanel = new CameraPlayer(channelLayout, (CameraListInfo.Camera) cameraList.get(cameraIndex));
            channelPanel.playbackCallback = panelListener;

            if (channelPanel.textureView != null && gestureListener != null) {
                channelPanel.textureView.setGestureEventListener(gestureListener);
            }

            // Set scale ratio change listener
            if (channelPanel.textureView != null && scaleListener != null){
                channelPanel.textureView.setScaleRatioChangeListener(scaleListener);
            }
        }

        if (cameraIndex < cameraList.size()) {
            controlPanel = new CameraControlPanel(view, (CameraListInfo.Camera) cameraList.get(cameraIndex));
            controlPanel.currentFragment = this;
            // Shows the volume and move buttons for this camera and asks a PTZ camera for its presets.
            controlPanel.updateControls();
            if (channelPanel != null) {
                // The player gets the panel's PTZ view as overlayView, which links the two only
                // when both were built.
                channelPanel.overlayView = controlPanel.ptzPanel;
            }
            // Syncs the new panel with the current status right away instead of waiting for a
            // status callback.
            refreshCameraState();
        }
        // Without a camera at cameraIndex there is no panel to bind.
        if (controlPanel == null) {
            return view;
        }

        // Bind control panel
        if (isLandscape()) {
            if (controlPanel.ptzEnabled && controlPanel.moveLayout != null) {
                if (controlPanel.MoveBinder == null) controlPanel.initBinders();
                TransitionManager.beginDelayedTransition(controlPanel.moveLayout, null);
                controlPanel.MoveBinder.applyTo(controlPanel.moveLayout);
                controlPanel.bindMoveControls();
            }
            if (controlPanel.ptzEnabled && controlPanel.presetLayout != null) {
                if (controlPanel.PresetBinder == null) controlPanel.initBinders();
                TransitionManager.beginDelayedTransition(controlPanel.presetLayout, null);
                controlPanel.PresetBinder.applyTo(controlPanel.presetLayout);
                controlPanel.bindPresetControls();
            }
            if (controlPanel.zoomLayout != null) {
                if (controlPanel.ZoomBinder == null) controlPanel.initBinders();
                TransitionManager.beginDelayedTransition(controlPanel.zoomLayout, null);
                controlPanel.ZoomBinder.applyTo(controlPanel.zoomLayout);
                controlPanel.bindZoomControls();
            }
        } else {
            if (controlPanel.ptzEnabled && controlPanel.moveLayout != null) {
                if (controlPanel.MoveBinderLandscape == null) controlPanel.initBinders();
                TransitionManager.beginDelayedTransition(controlPanel.moveLayout, null);
                controlPanel.MoveBinderLandscape.applyTo(controlPanel.moveLayout);
                controlPanel.bindMoveControls();
            }
            if (controlPanel.ptzEnabled && controlPanel.presetLayout != null) {
                if (controlPanel.PresetBinderLandscape == null) controlPanel.initBinders();
                TransitionManager.beginDelayedTransition(controlPanel.presetLayout, null);
                controlPanel.PresetBinderLandscape.applyTo(controlPanel.presetLayout);
                controlPanel.bindPresetControls();
            }
            if (controlPanel.zoomLayout != null) {
                if (controlPanel.ZoomBinderLandscape == null) controlPanel.initBinders();
                TransitionManager.beginDelayedTransition(controlPanel.zoomLayout, null);
                controlPanel.ZoomBinderLandscape.applyTo(controlPanel.zoomLayout);
                controlPanel.bindZoomControls();
            }
        }

        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The player is stopped on pause; refreshCameraState restarts video only while the
        // player's stopped flag is set.
        paused = true;
        if (channelPanel != null) {
            channelPanel.stop();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops status callbacks from reaching a fragment whose views are
        // gone.
        CameraCapabilities.getInstance().removeListener(cameraStatusListener);
        if (channelPanel != null) {
            channelPanel.stop();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listener is added only once both camera and status lists are loaded, because
        // refreshCameraState reads them through the singleton without null checks.
        if (null != CameraCapabilities.getInstance().cameraInfo && null != CameraCapabilities.getInstance().cameraInfo.getCamera()
                && null != CameraCapabilities.getInstance().statusInfo && null != CameraCapabilities.getInstance().statusInfo.getCameraStatus()) {

            // Add camera status listener to refresh camera status
            CameraCapabilities.getInstance().addListener(cameraStatusListener);

            // Refresh camera state
            refreshCameraState();
        }
    }

    @Override
    public final void setChannelSwitchListener(ChannelSwitchClickListener channelSwitchListener) {
        // Kept as a plain OnClickListener and called only when the switch-channel button is
        // clicked.
        this.channelSwitchListener = channelSwitchListener;
    }

    public final void refreshCameraState() {
        // The first test reads statusList before any null check, so statusList must not be null
        // here; a null or empty cameraList also ends the refresh.
        if (cameraIndex >= statusList.size() ||
                null == cameraList || cameraList.isEmpty()) {
            return;
        }

        // Refresh camera and status
        cameraList = CameraCapabilities.getInstance().cameraInfo.getCamera();
        statusList = CameraCapabilities.getInstance().statusInfo.getCameraStatus();
        // The shared lists may have shrunk since the check above.
        if (cameraIndex >= cameraList.size() || cameraIndex >= statusList.size()) {
            return;
        }
        // Player and panel both point at the reloaded Camera for this index before any capability
        // lookup.
        channelPanel.camera = (CameraListInfo.Camera) cameraList.get(cameraIndex);
        controlPanel.setCamera((CameraListInfo.Camera) cameraList.get(cameraIndex));
        CameraStatusInfo.CameraStatus status = (CameraStatusInfo.CameraStatus) statusList.get(cameraIndex);

        // Refresh live view
        if (channelPanel != null && channelPanel.stopped) {
            // capability types: 1 video, 2 audio, 3 PTZ
            if (CameraCapabilities.getInstance().hasCapability(((CameraListInfo.Camera) cameraList.get(cameraIndex)).getID(), 1)) {
                // With capability 1 the stopped player starts video; without it stop() is called
                // again and video stays off.
                channelPanel.startVideo();
            } else {
                channelPanel.stop();
            }
            // Audio follows the panel's audioOn flag only with capability 2; without it audio is
            // stopped whatever audioOn says.
            if (CameraCapabilities.getInstance().hasCapability(((CameraListInfo.Camera) cameraList.get(cameraIndex)).getID(), 2)) {
                if (controlPanel.audioOn) {
                    channelPanel.startAudio();
                } else {
                    channelPanel.stopAudio();
                }
            } else {
                channelPanel.stopAudio();
            }
        }

        // Refresh control panel status, whether the video was restarted or is playing
        if (status.getManual_rec_btn_status() == 1) {
            // A status of 1 means recording: the button gets the blinking drawable and its
            // AnimationDrawable is started; any other value shows the off icon.
            controlPanel.recording = true;
            controlPanel.recButton.setImageResource(R.drawable.btn_recording_blink);
            ((AnimationDrawable) controlPanel.recButton.getDrawable()).start();
        } else {
            controlPanel.recording = false;
            controlPanel.recButton.setImageResource(R.drawable.ic_control_rec_off);
        }
        // Losing capability 2 forces audioOn off and shows the mute icon; this step leaves the
        // player's audio alone.
        if (!CameraCapabilities.getInstance().hasCapability(controlPanel.camera.getID(), 2) && controlPanel.audioOn) {
            controlPanel.audioOn = false;
            controlPanel.volumeButton.setImageResource(R.drawable.ic_control_volume_mute);
        }
        // Without capability 3 an open move or preset panel is hidden and its button reset; modes
        // already off are left as they are.
        if (!CameraCapabilities.getInstance().hasCapability(controlPanel.camera.getID(), 3)) {
            if (controlPanel.moveMode) {
                controlPanel.moveMode = false;
                controlPanel.moveButton.setImageResource(R.drawable.ic_control_move);
                controlPanel.moveLayout.setVisibility(View.GONE);
            }
            if (controlPanel.presetMode) {
                controlPanel.presetMode = false;
                controlPanel.presetButton.setImageResource(R.drawable.ic_control_preset);
                controlPanel.presetLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void showNoPermissionDialog() {
        // Returns when the fragment is detached, since getString and the dialog both need the
        // activity.
        if (getActivity() == null || !isAdded()) return;

        DateUtils.showMessageDialog(getActivity(),
                getString(R.string.live_view_dialog_title_information),
                getString(R.string.error_live_view_msg_none_permission),
                new DismissClickListener(0));
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.liveView_control_panel_volume) { // control panel volume click
            // Applies the panel's audioOn flag to the player, then saves it per camera ID in
            // VolumeStates.
            if (!CameraCapabilities.getInstance().hasCapability(((CameraListInfo.Camera) cameraList.get(cameraIndex)).getID(), 2)) {
                // Without audio capability only the dialog shows, and VolumeStates keeps its last
                // value for this camera.
                showNoPermissionDialog();
                return;
            }

            if (controlPanel.audioOn) {
                channelPanel.startAudio();
            } else {
                channelPanel.stopAudio();
            }
            // Update volume status
            VolumeStates.volumeById.put(((CameraListInfo.Camera) cameraList.get(cameraIndex)).getID(), controlPanel.audioOn);

        } else if (view.getId() == R.id.liveView_control_panel_snapshot) { // control panel snapshot click

            // A snapshot feature value of 0 shows the no-permission dialog instead.
            if (CameraCapabilities.getInstance().features.getSanpShot() == 0) {
                showNoPermissionDialog();
                return;
            }

            // Up to API 29 saving waits for storage permission, with ActionDispatcher(23, this) as
            // the callback; later versions save from the TextureView at once and show a toast.
            if (Build.VERSION.SDK_INT <= 29) {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).requestStoragePermission(
                            new ActionDispatcher(23, this));
                }
            } else {
                PlayerUtils.saveSnapshot(getActivity(), channelPanel.textureView);
                // On API 29 and lower the permission callback tells of the saved image.
                Toast.makeText(requireContext(), getString(R.string.snapshot_image_was_saved), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.liveView_control_panel_rec) { // control panel recording click
            // A manual record feature value of 0 shows the no-permission dialog instead.
            if (CameraCapabilities.getInstance().features.getManualRecord() == 0) {
                showNoPermissionDialog();
                return;
            }

            if (getActivity() != null && isAdded()) {
                // Created only while attached; otherwise dialog keeps whatever it held before,
                // possibly null.
                dialog = DateUtils.createDialog(getActivity());
            }

            Call<ResponseBody> call = null;

            // Read the NAS app package of the current login
            String nasAppPackage = null;
            if (null != PiLoginState.loginInfo) {
                // loginInfo may be null, and then the package takes the default below.
                nasAppPackage = PiLoginState.loginInfo.getNasAppPackage();
            }

            // Set default value "nvr" for null
            if (null == nasAppPackage) {
                nasAppPackage = "nvr";
            }

            LoginStateHelper helper = PiLoginState.helper;
            // "webnvr" goes through NvrApi and every other package, as "nvr", through CameraApi.
            // Both send the session ID, the camera ID, and "1" or "0" from controlPanel.recording.
            if (nasAppPackage.equals("webnvr")) {
                helper.prepare();
                NvrApi nvrApi = RetrofitProvider.createRetrofit(NvrApi.class,
                        PiLoginState.getIpUrl2());
                helper.prepare();
                call = nvrApi.manualRecord(PiLoginState.getSid(),
                        ((CameraListInfo.Camera) cameraList.get(cameraIndex)).getID(),
                        controlPanel.recording ? "1" : "0");
            } else {
                helper.prepare();
                CameraApi cameraApi = RetrofitProvider.createRetrofit(CameraApi.class,
                        PiLoginState.getIpUrl2());
                helper.prepare();
                call = cameraApi.manualRecord(PiLoginState.getSid(),
                        ((CameraListInfo.Camera) cameraList.get(cameraIndex)).getID(),
                        controlPanel.recording ? "1" : "0");
            }

            // recordCallback goes with the fragment to PanelResponseHandler, the callback for this
            // request; enqueue runs the request asynchronously and returns at once.
            PanelResponseHandler apiCallback =
                    new PanelResponseHandler(this, recordCallback, 3);

            call.enqueue(apiCallback);

        } else if (view.getId() == R.id.liveView_control_panel_switch_channel) { // switch channel
            // The click is forwarded only when a listener was set; otherwise it is ignored.
            if (channelSwitchListener != null) {
                channelSwitchListener.onClick(view);
            }
        } else { // PTZ move, zoom and preset controls
            // Every remaining id needs capability 3 first, so on a camera without PTZ even an
            // unrecognised id shows the dialog.
            if (!CameraCapabilities.getInstance().hasCapability(((CameraListInfo.Camera) cameraList.get(cameraIndex)).getID(), 3)) {
                showNoPermissionDialog();
                return;
            }

            // Direction and zoom buttons map to a command type and value, e.g. ptz_up sends
            // ("move", "up") and ptz_home sends ("move", "home").
            if (view.getId() == R.id.ptz_left) {
                controlPanel.sendPtzCommand("move", "left");
            } else if (view.getId() == R.id.ptz_right) {
                controlPanel.sendPtzCommand("move", "right");
            } else if (view.getId() == R.id.ptz_up) {
                controlPanel.sendPtzCommand("move", "up");
            } else if (view.getId() == R.id.ptz_down) {
                controlPanel.sendPtzCommand("move", "down");
            } else if (view.getId() == R.id.ptz_zoom_in) {
                controlPanel.sendPtzCommand("zoom", "in");
            } else if (view.getId() == R.id.ptz_zoom_out) {
                controlPanel.sendPtzCommand("zoom", "out");
            } else if (view.getId() == R.id.ptz_home) {
                controlPanel.sendPtzCommand("move", "home");
            } else if (view.getId() == R.id.preset_1) {
                // preset_N reads entry N-1 of presetList, e.g. preset_3 uses index 2, so the list
                // must hold at least N entries or get throws for the index.
                controlPanel.gotoPreset(((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(0)).getName(),
                        ((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(0)).getToken());
            } else if (view.getId() == R.id.preset_2) {
                controlPanel.gotoPreset(((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(1)).getName(),
                        ((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(1)).getToken());
            } else if (view.getId() == R.id.preset_3) {
                controlPanel.gotoPreset(((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(2)).getName(),
                        ((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(2)).getToken());
            } else if (view.getId() == R.id.preset_4) {
                controlPanel.gotoPreset(((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(3)).getName(),
                        ((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(3)).getToken());
            } else if (view.getId() == R.id.preset_5) {
                controlPanel.gotoPreset(((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(4)).getName(),
                        ((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(4)).getToken());
            } else if (view.getId() == R.id.preset_6) {
                controlPanel.gotoPreset(((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(5)).getName(),
                        ((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(5)).getToken());
            } else if (view.getId() == R.id.preset_7) {
                controlPanel.gotoPreset(((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(6)).getName(),
                        ((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(6)).getToken());
            } else if (view.getId() == R.id.preset_8) {
                controlPanel.gotoPreset(((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(7)).getName(),
                        ((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(7)).getToken());
            } else if (view.getId() == R.id.preset_9) {
                controlPanel.gotoPreset(((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(8)).getName(),
                        ((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(8)).getToken());
            } else if (view.getId() == R.id.preset_10) {
                controlPanel.gotoPreset(((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(9)).getName(),
                        ((PresetInfo.PresetData.PresetList) controlPanel.presetList.get(9)).getToken());
            }
        }
    }

}
