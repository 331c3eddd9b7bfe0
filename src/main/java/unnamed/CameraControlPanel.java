/*
 * Drives the control bars of one camera's live view. The constructor looks up the main button bar,
 * the preset panel and the PTZ panel, registers this object as click listener on their buttons,
 * and reads the camera's stored audio state. setCamera derives the audio and PTZ flags, and
 * updateControls shows the matching buttons and starts a preset query. The send methods issue
 * preset and PTZ requests, each routed to the webnvr or nvr API by the login's app package.
 * onClick toggles local state and keeps move and preset mode exclusive, then forwards every click
 * to the page.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.velveza.aisecure.plus.live.beans.PresetInfo;
import com.velveza.aisecure.plus.utils.beans.CameraListInfo;
import com.velveza.aisecure.plus.utils.beans.UserPrivilege;
import com.velveza.libraryasustorlogin.login.database.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import retrofit2.Call;

public final class CameraControlPanel implements View.OnClickListener {
    public final Context context;
    /**
     * Layout constraint sets stay null until ensureConstraintSets clones them; the same holds for
     * the four preset and PTZ sets below.
     */
    public ConstraintSet liveViewLandscapeSet;
    public ConstraintSet liveViewPortraitSet;
    public final ConstraintLayout liveViewPanel;
    public final ImageView recButton;
    public final ImageView snapshotButton;
    public final ImageView volumeButton;
    public final ImageView moveButton;
    public final ImageView presetButton;
    public final ImageView switchChannelButton;
    public final ConstraintLayout presetPanel;
    public final ImageView preset1;
    public final ImageView preset2;
    public final ImageView preset3;
    public final ImageView preset4;
    public final ImageView preset5;
    public final ImageView preset6;
    public final ImageView preset7;
    public final ImageView preset8;
    public final ImageView preset9;
    public final ImageView preset10;
    public final ConstraintLayout ptzPanel;
    public final ImageView ptzLeft;
    public final ImageView ptzRight;
    public final ImageView ptzUp;
    public final ImageView ptzDown;
    public final ImageView ptzHome;
    public final ImageView ptzZoomIn;
    public final ImageView ptzZoomOut;
    public ConstraintSet presetPortraitSet;
    public ConstraintSet presetLandscapeSet;
    public ConstraintSet ptzPortraitSet;
    public ConstraintSet ptzLandscapeSet;
    /**
     * Set only through setCamera, which also recomputes privilege, hasAudio, hasPtz and
     * ptzEnabled; the views are not refreshed until updateControls or a bind method runs.
     */
    public CameraListInfo.Camera camera;
    public PresetInfo presetInfo;
    public UserPrivilege privilege;
    /**
     * Preferred target for forwarded clicks; onClick falls back to currentFragment only while this
     * is null.
     */
    public SingleChannelFragment clickListener;
    /**
     * True when the camera's first audio format has a non-zero id; decides whether the volume
     * button shows.
     */
    public boolean hasAudio;
    /**
     * True when the camera's ptz value is non-null and non-zero; only then does updateControls
     * query presets.
     */
    public boolean hasPtz;
    /**
     * Seeded in the constructor from VolumeStates for this camera id, then flipped by volume
     * clicks.
     */
    public boolean audioOn;
    /**
     * Flipped by a record click only when the user privilege allows manual recording (value 1).
     */
    public boolean recording = false;
    /**
     * onClick never leaves moveMode and presetMode both true, because opening either one clears
     * the other.
     */
    public boolean moveMode = false;
    public boolean presetMode = false;
    /**
     * The three callbacks differ only by tag: 0 for storing a preset, 1 for the preset query
     * reply, and 2 for preset jumps and PTZ steps. The same number is passed to each
     * PanelResponseHandler.
     */
    public final PanelCallback setPresetCallback = new PanelCallback(0, this);
    public final PanelCallback refreshCallback = new PanelCallback(1, this);
    public final PanelCallback goPresetCallback = new PanelCallback(2, this);
    /** The live-view page this panel belongs to; clicks are forwarded to it. */
    public SingleChannelFragment currentFragment;
    /** Same as hasPtz: the camera can move, so the move and preset panels apply. */
    public boolean ptzEnabled;
    /** The PTZ (move and zoom) panel, the preset panel and the main button bar. */
    public ConstraintLayout moveLayout;
    public ConstraintLayout presetLayout;
    public ConstraintLayout zoomLayout;
    /**
     * Constraint sets applied by the page when it is built: the plain names are used in landscape,
     * the "Landscape" names otherwise (see SingleChannelFragment.onCreateView).
     */
    public ConstraintSet MoveBinder;
    public ConstraintSet MoveBinderLandscape;
    public ConstraintSet PresetBinder;
    public ConstraintSet PresetBinderLandscape;
    public ConstraintSet ZoomBinder;
    public ConstraintSet ZoomBinderLandscape;
    /** Presets of the camera, from the last preset query. */
    public List presetList = new ArrayList();

    /**
     * Requires a camera with a non-null id. The stored audio state is read first, because the
     * volume icon set further down depends on audioOn.
     */
    public CameraControlPanel(View view, CameraListInfo.Camera camera) {
        this.context = view.getContext();
        HashMap volumeMap = VolumeStates.volumeById;
        Integer cameraId = camera.getID();
        // getClass() throws NullPointerException here when the id is null, before the map lookup
        // runs.
        cameraId.getClass();
        // A camera with no saved entry starts muted (FALSE).
        Object orDefault = VolumeStates.volumeById.getOrDefault(cameraId, Boolean.FALSE);
        Intrinsics.checkNotNullExpressionValue(orDefault, "getOrDefault(...)");
        this.audioOn = ((Boolean) orDefault).booleanValue();
        this.setCamera(camera);
        this.liveViewPanel = (ConstraintLayout) view.findViewById(com.velveza.aisecure.plus.R.id.liveView_control_panel);
        this.recButton = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.liveView_control_panel_rec);
        this.snapshotButton = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.liveView_control_panel_snapshot);
        this.volumeButton = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.liveView_control_panel_volume);
        // The icon mirrors the restored state: the volume icon when audioOn is true, the muted
        // icon otherwise.
        this.volumeButton.setImageResource(this.audioOn ? com.velveza.aisecure.plus.R.drawable.ic_control_volume : com.velveza.aisecure.plus.R.drawable.ic_control_volume_mute);
        this.moveButton = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.liveView_control_panel_move);
        this.presetButton = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.liveView_control_panel_preset);
        this.switchChannelButton = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.liveView_control_panel_switch_channel);
        this.liveViewPanel.setOnClickListener(this);
        this.recButton.setOnClickListener(this);
        this.snapshotButton.setOnClickListener(this);
        this.volumeButton.setOnClickListener(this);
        this.moveButton.setOnClickListener(this);
        this.presetButton.setOnClickListener(this);
        this.switchChannelButton.setOnClickListener(this);
        this.presetPanel = (ConstraintLayout) view.findViewById(com.velveza.aisecure.plus.R.id.preset_control_panel);
        this.preset1 = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.preset_1);
        this.preset2 = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.preset_2);
        this.preset3 = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.preset_3);
        this.preset4 = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.preset_4);
        this.preset5 = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.preset_5);
        this.preset6 = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.preset_6);
        this.preset7 = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.preset_7);
        this.preset8 = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.preset_8);
        this.preset9 = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.preset_9);
        this.preset10 = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.preset_10);
        this.preset1.setOnClickListener(this);
        this.preset2.setOnClickListener(this);
        this.preset3.setOnClickListener(this);
        this.preset4.setOnClickListener(this);
        this.preset5.setOnClickListener(this);
        this.preset6.setOnClickListener(this);
        this.preset7.setOnClickListener(this);
        this.preset8.setOnClickListener(this);
        this.preset9.setOnClickListener(this);
        this.preset10.setOnClickListener(this);
        this.ptzPanel = (ConstraintLayout) view.findViewById(com.velveza.aisecure.plus.R.id.ptz_control_panel);
        this.ptzLeft = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.ptz_left);
        this.ptzRight = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.ptz_right);
        this.ptzUp = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.ptz_up);
        this.ptzDown = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.ptz_down);
        this.ptzHome = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.ptz_home);
        this.ptzZoomIn = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.ptz_zoom_in);
        this.ptzZoomOut = (ImageView) view.findViewById(com.velveza.aisecure.plus.R.id.ptz_zoom_out);
        // The PTZ background also gets this listener. Its id matches none of the branches in
        // onClick, so its taps change no local state and are only forwarded to the page.
        view.findViewById(com.velveza.aisecure.plus.R.id.ptz_background).setOnClickListener(this);
        this.ptzLeft.setOnClickListener(this);
        this.ptzRight.setOnClickListener(this);
        this.ptzUp.setOnClickListener(this);
        this.ptzDown.setOnClickListener(this);
        this.ptzHome.setOnClickListener(this);
        this.ptzZoomIn.setOnClickListener(this);
        this.ptzZoomOut.setOnClickListener(this);
        // These three fields are aliases of the panels above, not copies, so a visibility change
        // through either name affects the same view.
        this.moveLayout = this.ptzPanel;
        this.presetLayout = this.presetPanel;
        this.zoomLayout = this.liveViewPanel;
    }

    /**
     * Call after setCamera: it reads hasAudio and hasPtz, so the buttons reflect the camera
     * assigned last.
     */
    public final void updateControls() {
        // 0 is View.VISIBLE and 8 is View.GONE here and throughout, so hidden buttons take no
        // layout space.
        this.volumeButton.setVisibility(this.hasAudio ? 0 : 8);
        this.moveButton.setVisibility(this.hasPtz ? 0 : 8);
        if (this.hasPtz) {
            LoginInfo loginInfo = PiLoginState.loginInfo;
            // The app package falls back to "nvr" both when no one is logged in and when the login
            // has no package.
            String nasAppPackage = loginInfo != null ? loginInfo.getNasAppPackage() : "nvr";
            if (nasAppPackage == null) {
                nasAppPackage = "nvr";
            }
            AppConfig config = PiLoginState.config;
            Call<ResponseBody> apiCall = null;
            // Both branches build a service for getIpUrl2 and ask for the preset list with the
            // session id, the camera id as text and the action "get". Only the API interface
            // differs.
            if (nasAppPackage.equals("webnvr")) {
                config.prepare();
                Object retrofit = RetrofitProvider.createRetrofit(WebNvrApi.class, PiLoginState.getIpUrl2());
                Intrinsics.checkNotNullExpressionValue(retrofit, "createRetrofit(...)");
                WebNvrApi webNvrApi = (WebNvrApi) retrofit;
                config.prepare();
                apiCall = webNvrApi.presetQuery(PiLoginState.getSid(), camera.getID().toString(), "get");
            } else if (nasAppPackage.equals("nvr")) {
                config.prepare();
                Object retrofit2 = RetrofitProvider.createRetrofit(NvrApi.class, PiLoginState.getIpUrl2());
                Intrinsics.checkNotNullExpressionValue(retrofit2, "createRetrofit(...)");
                NvrApi nvrApi = (NvrApi) retrofit2;
                config.prepare();
                apiCall = nvrApi.presetQuery(PiLoginState.getSid(), camera.getID().toString(), "get");
            }
            // The reply arrives later through the handler, with refreshCallback and tag 1, so this
            // call does not update preset visibility itself.
            apiCall.enqueue(new PanelResponseHandler(this, this.refreshCallback, 1));
            // Zoom buttons, unlike presets, depend only on the camera record and are set at once.
            updatePtzVisibility();
        }
        // Runs for cameras with and without PTZ, so the constraint sets exist for any camera once
        // this returns.
        ensureConstraintSets();
    }

    /**
     * Does nothing while presetInfo is null.
     */
    public final void updatePresetVisibility() {
        PresetInfo presetInfo = this.presetInfo;
        if (presetInfo != null) {
            boolean hasPresets = false;
            // The preset button needs at least two presets: a count of 1 hides it, even though
            // preset1 is shown below.
            if (presetInfo.getPresetData() != null && this.presetInfo.getPresetData().getPresetNum() > 1) {
                hasPresets = true;
            }
            this.presetButton.setVisibility(hasPresets ? 0 : 8);
            // Without preset data the button stays hidden and the individual preset views keep
            // their current state.
            if (this.presetInfo.getPresetData() == null) {
                return;
            }
            // Presets from 2 up are hidden first, so a camera with fewer presets shows no others.
            for (View preset : new View[]{this.preset2, this.preset3, this.preset4, this.preset5, this.preset6,
                    this.preset7, this.preset8, this.preset9, this.preset10}) {
                preset.setVisibility(8);
            }
            // Cases fall through so every preset up to the configured count is shown
            switch (this.presetInfo.getPresetData().getPresetNum()) {
                case 1:
                    break;
                case 10:
                    this.preset10.setVisibility(0);
                case 9:
                    this.preset9.setVisibility(0);
                case 8:
                    this.preset8.setVisibility(0);
                case 7:
                    this.preset7.setVisibility(0);
                case 6:
                    this.preset6.setVisibility(0);
                case 5:
                    this.preset5.setVisibility(0);
                case 4:
                    this.preset4.setVisibility(0);
                case 3:
                    this.preset3.setVisibility(0);
                case 2:
                    this.preset2.setVisibility(0);
                    break;
                // Counts outside 1 to 10 return before preset1, leaving it unchanged.
                default:
                    return;
            }
            // Reached after break. For a count of 4, cases 4, 3 and 2 show preset4 down to
            // preset2, then this line shows preset1, four views in all. A count of 1 shows only
            // preset1.
            this.preset1.setVisibility(0);
        }
    }

    public final void updatePtzVisibility() {
        // Only a ptz value of exactly 7 shows the zoom buttons; any other value, such as 1, hides
        // both. The value is unboxed, so it must not be null. updateControls calls this only when
        // hasPtz is true.
        if ((camera.getPtz()).intValue() == 7) {
            this.ptzZoomIn.setVisibility(0);
            this.ptzZoomOut.setVisibility(0);
        } else {
            this.ptzZoomIn.setVisibility(8);
            this.ptzZoomOut.setVisibility(8);
        }
    }

    /**
     * Asks the server to set preset index with label name. Routing by app package matches
     * updateControls, and the reply goes to setPresetCallback with tag 0.
     */
    public final void sendSetPreset(String index, String name) {
        LoginInfo loginInfo = PiLoginState.loginInfo;
        String nasAppPackage = loginInfo != null ? loginInfo.getNasAppPackage() : "nvr";
        Call<ResponseBody> apiCall = null;
        if (nasAppPackage == null) {
            nasAppPackage = "nvr";
        }
        AppConfig config = PiLoginState.config;
        if (nasAppPackage.equals("webnvr")) {
            config.prepare();
            Object retrofit = RetrofitProvider.createRetrofit(WebNvrApi.class, PiLoginState.getIpUrl2());
            Intrinsics.checkNotNullExpressionValue(retrofit, "createRetrofit(...)");
            WebNvrApi webNvrApi = (WebNvrApi) retrofit;
            config.prepare();
            apiCall = webNvrApi.presetSet(PiLoginState.getSid(), camera.getID().toString(), index, name);
        } else if (nasAppPackage.equals("nvr")) {
            config.prepare();
            Object retrofit2 = RetrofitProvider.createRetrofit(NvrApi.class, PiLoginState.getIpUrl2());
            Intrinsics.checkNotNullExpressionValue(retrofit2, "createRetrofit(...)");
            NvrApi nvrApi = (NvrApi) retrofit2;
            config.prepare();
            apiCall = nvrApi.presetSet(PiLoginState.getSid(), camera.getID().toString(), index, name);
        }
        apiCall.enqueue(new PanelResponseHandler(this, this.setPresetCallback, 0));
    }

    /**
     * Sends the "go" preset action for index and name, routed like the other requests. The reply
     * goes to goPresetCallback with tag 2.
     */
    public final void sendGoPreset(String index, String name) {
        LoginInfo loginInfo = PiLoginState.loginInfo;
        String nasAppPackage = loginInfo != null ? loginInfo.getNasAppPackage() : "nvr";
        Call<ResponseBody> apiCall = null;
        if (nasAppPackage == null) {
            nasAppPackage = "nvr";
        }
        AppConfig config = PiLoginState.config;
        if (nasAppPackage.equals("webnvr")) {
            config.prepare();
            Object retrofit = RetrofitProvider.createRetrofit(WebNvrApi.class, PiLoginState.getIpUrl2());
            Intrinsics.checkNotNullExpressionValue(retrofit, "createRetrofit(...)");
            WebNvrApi webNvrApi = (WebNvrApi) retrofit;
            config.prepare();
            apiCall = webNvrApi.presetAction(PiLoginState.getSid(), camera.getID().toString(), "go", index, name);
        } else if (nasAppPackage.equals("nvr")) {
            config.prepare();
            Object retrofit2 = RetrofitProvider.createRetrofit(NvrApi.class, PiLoginState.getIpUrl2());
            Intrinsics.checkNotNullExpressionValue(retrofit2, "createRetrofit(...)");
            NvrApi nvrApi = (NvrApi) retrofit2;
            config.prepare();
            apiCall = nvrApi.presetAction(PiLoginState.getSid(), camera.getID().toString(), "go", index, name);
        }
        apiCall.enqueue(new PanelResponseHandler(this, this.goPresetCallback, 2));
    }

    /**
     * Each set is cloned from its layout resource only while still null, so later calls keep the
     * same objects. ConstraintSet.clone(Context, int) inflates that layout to copy its
     * constraints.
     */
    public final void ensureConstraintSets() {
        ConstraintSet ptzPortraitSet = this.ptzPortraitSet;
        Context context = this.context;
        if (ptzPortraitSet == null) {
            this.ptzPortraitSet = new ConstraintSet();
            this.ptzPortraitSet.clone(context, com.velveza.aisecure.plus.R.layout.ptz_control_panel_portrait);
        }
        if (this.ptzLandscapeSet == null) {
            this.ptzLandscapeSet = new ConstraintSet();
            this.ptzLandscapeSet.clone(context, com.velveza.aisecure.plus.R.layout.ptz_control_panel_landscape);
        }
        if (this.presetPortraitSet == null) {
            this.presetPortraitSet = new ConstraintSet();
            this.presetPortraitSet.clone(context, com.velveza.aisecure.plus.R.layout.preset_control_panel_portrait);
        }
        if (this.presetLandscapeSet == null) {
            this.presetLandscapeSet = new ConstraintSet();
            this.presetLandscapeSet.clone(context, com.velveza.aisecure.plus.R.layout.preset_control_panel_landscape);
        }
        if (this.liveViewPortraitSet == null) {
            this.liveViewPortraitSet = new ConstraintSet();
            this.liveViewPortraitSet.clone(context, com.velveza.aisecure.plus.R.layout.live_view_control_panel_portrait);
        }
        if (this.liveViewLandscapeSet == null) {
            this.liveViewLandscapeSet = new ConstraintSet();
            this.liveViewLandscapeSet.clone(context, com.velveza.aisecure.plus.R.layout.live_view_control_panel_landscape);
        }
    }

    public final void setCamera(CameraListInfo.Camera camera) {
        this.camera = camera;
        CameraCapabilities capabilities = CameraCapabilities.getInstance();
        // getClass() on the singleton throws NullPointerException if getInstance returned null;
        // the privilege itself is read from a static field.
        capabilities.getClass();
        this.privilege = CameraCapabilities.userPrivilege;
        // Only the first audio format entry is checked, so the list must not be empty. An id of 0
        // means no audio.
        this.hasAudio = ((CameraListInfo.Camera.Aformat) this.camera.getAformat().get(0)).getId().intValue() != 0;
        // A null or zero ptz value means no PTZ. For example, 7 gives hasPtz true, and in
        // updatePtzVisibility it also shows the zoom buttons.
        this.hasPtz = this.camera.getPtz() != null && this.camera.getPtz().intValue() != 0;
        this.ptzEnabled = this.hasPtz;
    }

    /**
     * Clones the constraint sets once. Landscape sets go to the plain binder names and portrait sets
     * to the "Landscape" names, matching the order in which the page applies them.
     */
    public final void initBinders() {
        // Makes sure all six sets exist before they are copied into the binder fields, so none of
        // the binders is null.
        ensureConstraintSets();
        this.MoveBinder = this.ptzLandscapeSet;
        this.MoveBinderLandscape = this.ptzPortraitSet;
        this.PresetBinder = this.presetLandscapeSet;
        this.PresetBinderLandscape = this.presetPortraitSet;
        this.ZoomBinder = this.liveViewLandscapeSet;
        this.ZoomBinderLandscape = this.liveViewPortraitSet;
    }

    /** After a constraint set was applied: the PTZ panel shows while move mode is on. */
    public final void bindMoveControls() {
        this.moveButton.setImageResource(this.moveMode ? com.velveza.aisecure.plus.R.drawable.ic_control_move_on : com.velveza.aisecure.plus.R.drawable.ic_control_move);
        this.ptzPanel.setVisibility(this.moveMode ? 0 : 8);
        updatePtzVisibility();
    }

    /** After a constraint set was applied: the preset panel shows while preset mode is on. */
    public final void bindPresetControls() {
        this.presetButton.setImageResource(this.presetMode ? com.velveza.aisecure.plus.R.drawable.ic_control_preset_on : com.velveza.aisecure.plus.R.drawable.ic_control_preset);
        this.presetPanel.setVisibility(this.presetMode ? 0 : 8);
        updatePresetVisibility();
    }

    /** After a constraint set was applied: the button bar shows the buttons the camera supports. */
    public final void bindZoomControls() {
        this.volumeButton.setVisibility(this.hasAudio ? 0 : 8);
        this.volumeButton.setImageResource(this.audioOn ? com.velveza.aisecure.plus.R.drawable.ic_control_volume : com.velveza.aisecure.plus.R.drawable.ic_control_volume_mute);
        this.moveButton.setVisibility(this.hasPtz ? 0 : 8);
    }

    /** Goes to a preset: token is the preset index the NAS gave, name its label. */
    public final void gotoPreset(String name, String token) {
        // The argument order flips here: sendGoPreset takes the index first and the name second.
        sendGoPreset(token, name);
    }

    /**
     * Sends one PTZ step: act "move" with left, right, up, down or home, or "zoom" with in or out.
     * Routed like the preset calls; failures are shown like a failed preset jump.
     */
    public final void sendPtzCommand(String act, String direction) {
        LoginInfo loginInfo = PiLoginState.loginInfo;
        String nasAppPackage = loginInfo != null ? loginInfo.getNasAppPackage() : "nvr";
        Call<ResponseBody> apiCall = null;
        if (nasAppPackage == null) {
            nasAppPackage = "nvr";
        }
        AppConfig config = PiLoginState.config;
        if (nasAppPackage.equals("webnvr")) {
            config.prepare();
            WebNvrApi webNvrApi = RetrofitProvider.createRetrofit(WebNvrApi.class, PiLoginState.getIpUrl2());
            apiCall = webNvrApi.ptzControl(PiLoginState.getSid(), camera.getID().toString(), act, direction);
        } else if (nasAppPackage.equals("nvr")) {
            config.prepare();
            NvrApi nvrApi = RetrofitProvider.createRetrofit(NvrApi.class, PiLoginState.getIpUrl2());
            apiCall = nvrApi.ptzControl(PiLoginState.getSid(), camera.getID().toString(), act, direction);
        }
        // apiCall stays null when the app package is neither "webnvr" nor "nvr", and then no
        // request is sent.
        if (apiCall != null) {
            apiCall.enqueue(new PanelResponseHandler(this, this.goPresetCallback, 2));
        }
    }

    @Override
    public final void onClick(View view) {
        int volumeIcon;
        // A volume click toggles sound only with permission 2 on this camera. Any other click,
        // including a volume click without that permission, drops to the record check. That check
        // acts only on the record button, and only with manual-record privilege 1.
        if (!(view.getId() == com.velveza.aisecure.plus.R.id.liveView_control_panel_volume && CameraCapabilities.getInstance().hasPermission(this.camera.getID(), 2))) {
            if (view.getId() == com.velveza.aisecure.plus.R.id.liveView_control_panel_rec && this.privilege.getManualRecord().intValue() == 1) {
                this.recording = !this.recording;
            }
        } else {
            // Only the in-memory flag and the icon change here; this method does not write the new
            // state back to VolumeStates.
            boolean volumeOn = !this.audioOn;
            this.audioOn = volumeOn;
            if (volumeOn) {
                volumeIcon = com.velveza.aisecure.plus.R.drawable.ic_control_volume;
            } else {
                volumeIcon = com.velveza.aisecure.plus.R.drawable.ic_control_volume_mute;
            }
            this.volumeButton.setImageResource(volumeIcon);
        }
        // Move and preset toggles need permission 3. Without it those clicks change nothing here
        // but are still forwarded.
        if (CameraCapabilities.getInstance().hasPermission(this.camera.getID(), 3)) {
            if (view.getId() == com.velveza.aisecure.plus.R.id.liveView_control_panel_move) {
                boolean moveOpen = !this.moveMode;
                this.moveMode = moveOpen;
                this.moveButton.setImageResource(moveOpen ? com.velveza.aisecure.plus.R.drawable.ic_control_move_on : com.velveza.aisecure.plus.R.drawable.ic_control_move);
                this.ptzPanel.setVisibility(this.moveMode ? 0 : 8);
                // Opening or closing move mode always leaves preset mode off, so at most one of
                // the two panels is visible.
                if (this.presetMode) {
                    this.presetMode = false;
                    this.presetButton.setImageResource(com.velveza.aisecure.plus.R.drawable.ic_control_preset);
                    this.presetPanel.setVisibility(8);
                }
            } else if (view.getId() == com.velveza.aisecure.plus.R.id.liveView_control_panel_preset) {
                boolean presetOpen = !this.presetMode;
                this.presetMode = presetOpen;
                this.presetButton.setImageResource(presetOpen ? com.velveza.aisecure.plus.R.drawable.ic_control_preset_on : com.velveza.aisecure.plus.R.drawable.ic_control_preset);
                this.presetPanel.setVisibility(this.presetMode ? 0 : 8);
                // Mirror of the move branch: any preset toggle leaves move mode off and hides the
                // PTZ panel.
                if (this.moveMode) {
                    this.moveMode = false;
                    this.moveButton.setImageResource(com.velveza.aisecure.plus.R.drawable.ic_control_move);
                    this.ptzPanel.setVisibility(8);
                }
            }
        }
        // Forwarding runs after every local change, so the page sees the updated recording and
        // mode flags. With both targets null, the click ends here.
        View.OnClickListener onClickListener = this.clickListener != null ? this.clickListener : this.currentFragment;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
