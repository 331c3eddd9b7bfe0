/*
 * Drives one tile of a camera video wall: it binds the tile's texture, error, progress and
 * disabled-icon views, builds stream URLs from the login state and the camera's profile, and runs
 * a VideoPlayer for the picture and a StreamReader for the sound. startVideo and startAudio each
 * pass a capability check and then set a started flag, so repeated calls do nothing until stop or
 * stopAudio clear that flag. resizeTexture reads videoPlayer, so it runs only once startVideo has
 * created the player. stop ends the video, cancels pending delayed tasks and then stops the audio.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.playback.component.PlaybackTextureView;
import com.velveza.aisecure.plus.utils.beans.CameraListInfo;
import com.velveza.libraryasustorlogin.login.database.LoginInfo;

import java.util.Locale;

public final class CameraPlayer {
    public StreamReader streamer;
    public final SurfaceListener surfaceListener;
    public PlaybackAPIListener playbackCallback;
    public CameraListInfo.Camera camera;
    /**
     * Size of the decoded picture. It is 640x480 unless the default live-view profile gives a
     * size, and it is passed to VideoPlayer and resizeTexture.
     */
    public int videoHeight;
    public int videoWidth;
    public Handler delayHandler;
    /**
     * Output surface handed to each new VideoPlayer. startVideo reads it as it is at the moment of
     * the call.
     */
    public Surface surface;
    public TextView fpsView;
    public final ConstraintLayout layout;
    public Handler uiHandler;
    public final PlaybackTextureView textureView;
    public final TextView errorView;
    /**
     * When true, startVideo uses the transcode CGI and a width and height from the settings
     * instead of the direct stream.
     */
    public boolean transcodeEnabled = false;
    public boolean stopped = false;
    public boolean restarting = false;
    /**
     * startVideo and startAudio set these flags once the capability check passes, and stop and
     * stopAudio clear them. While a flag is true, a second start returns early.
     */
    public boolean videoStarted = false;
    public boolean audioStarted = false;
    public final ImageView disabledIcon;
    public final ProgressBar progressBar;
    public VideoPlayer videoPlayer;
    public final ResultCallback statusListener;
    /** Panel drawn over the picture (the PTZ panel); while it shows, drags do not page. */
    public View overlayView;


    /**
     * The int argument is not read. It only selects this overload, which marks the player as
     * restarting.
     */
    public CameraPlayer(ConstraintLayout video_wall_layout,CameraListInfo.Camera camera,int isRestart){
        this(video_wall_layout,camera);
        this.restarting=true;
    }


    public CameraPlayer(ConstraintLayout video_wall_layout, CameraListInfo.Camera camera) {
        videoWidth = 640;
        videoHeight = 480;
        surfaceListener = new SurfaceListener(this);
        statusListener = new ResultCallback(11, this);
        layout = video_wall_layout;
        this.camera = camera;
        String resize_texture="";

        // Finds the stream profile whose number matches the camera's default live-view profile id
        // and keeps the size string of its first resolution. With no match the string stays empty
        // and the 640x480 defaults remain.
        for(CameraListInfo.Camera.StreamProfiles profiles:camera.getStreamProfiles()){
            if(profiles.getSPNum().equals(this.camera.getDefault_LV_Pid())){
                resize_texture=((CameraListInfo.Camera.StreamProfiles.Resolution) profiles.getResolution().get(0)).getVsize();
                break;
            }
        }


        // When a size string was found, its first two split parts are parsed as width and height.
        // A non-numeric part throws NumberFormatException here.
        if(!resize_texture.equals("")) {
            String[] sArray = resize_texture.split("");
            videoWidth = Integer.parseInt(sArray[0]);
            videoHeight = Integer.parseInt(sArray[1]);
            String name = this.camera.getCameraName();
        }

        textureView = layout.findViewById(R.id.textureView_ch);
        errorView = layout.findViewById(R.id.textView_errorMessage);
        progressBar = layout.findViewById(R.id.progressbar);
        disabledIcon = layout.findViewById(R.id.icon_camera_disabled);

        // Surface texture events go to SurfaceListener, which was built with a reference to this
        // player.
        textureView.setSurfaceTextureListener(surfaceListener);
        textureView.setViewGroup(layout);

        textureView.setMaxScaleSize(5.0f);
        textureView.setDoubleClickScaleSize(2.0f);
    }

    public final void resizeTexture(int width, int height) {

        // With the aspect-ratio setting on, both sides are divided by the larger of the two
        // ratios, so the video fits inside the layout without distortion. Example: 1920x1080 in an
        // 800x600 layout gives ratios 2.4 and 1.8, a divisor of 2.4, and a target of 800x450. A
        // layout not yet measured, with width 0, makes a ratio infinite and the target 0.
        if (((SharedPreferences) AppSettings.getInstance().preferences).getBoolean("keepOriginalAspectRatio", false)) {
            float ratioX = (float)width/ layout.getWidth();
            float ratioY = (float)height/ layout.getHeight();
            float divide = Math.max(ratioX, ratioY);

            int targetW = (int) Math.ceil((float)width/divide);
            int targetH = (int) Math.ceil((float)height/divide);

            textureView.getLayoutParams().height = targetH;
            textureView.getLayoutParams().width = targetW;

            // The player is given the same draw size as the view. videoPlayer must already be
            // non-null here.
            videoPlayer.drawWidth = targetW;
            videoPlayer.drawHeight = targetH;
        } else {
            textureView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            textureView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            VideoPlayer player = videoPlayer;
            // getWidth and getHeight return the size from the last layout pass, so the
            // MATCH_PARENT change above is not yet reflected in this draw size.
            int viewWidth = textureView.getWidth();
            int viewHeight = textureView.getHeight();
            player.drawWidth = viewWidth;
            player.drawHeight = viewHeight;
        }
    }

    public final void startAudio() {
        CameraCapabilities capabilities = CameraCapabilities.getInstance();
        int c_id = camera.getID();
        boolean able_audio = capabilities.isStreamSupported(c_id, 2);
         // audioStarted is set before the format check. A format id of 0 therefore returns without
         // a reader but still blocks later calls until stopAudio clears the flag.
         if (!able_audio || audioStarted) {
            return;
        }
        audioStarted = true;

        // Uses the first audio format entry. An empty list throws IndexOutOfBoundsException.
        CameraListInfo.Camera.Aformat audionFormat=(CameraListInfo.Camera.Aformat) camera.getAformat().get(0);

        int id=audionFormat.getId();

        if (id == 0) {
            return;
        }
        Locale ENG = Locale.ENGLISH;
        AppConfig cache = PiLoginState.cache;
        cache.load();
        String token = PiLoginState.getSid();
        // The query holds the session id, then the camera id, then the audio type. The URL is the
        // base address, the CGI path, a '?' and then this query.
        String query = "" + token + "" + camera.getID() + "&type=audio";
        StringBuilder builder = new StringBuilder();
        cache.load();
        StringBuilder postfix = builder.append(PiLoginState.getIpUrl2());
        LoginInfo m_info = PiLoginState.loginInfo;
        String m_nasAppPkgName = "";
        if (m_info != null) {
            m_nasAppPkgName = m_info.getNasAppPackage();
            if (m_nasAppPkgName == null) {
                m_nasAppPkgName = "";
            }
        }
        String RTSP_PATH = !m_nasAppPkgName.equals("") && m_nasAppPkgName.equals("") ? "apps/webnvr/common/streamout.cgi" : "apps/nvr/common/streamout.cgi";
        String audio_url = postfix.append(RTSP_PATH).append("?").append(query).toString();

        streamer = new StreamReader(audio_url);

        CameraListInfo.Camera.Aformat audiofromat=(CameraListInfo.Camera.Aformat) camera.getAformat().get(0);
        int rid=audiofromat.getId();
        // Map the camera's audio format id to the reader's codec type
        switch (rid) {
            // Ids 2 and 3 swap to codec types 3 and 2, id 8 becomes 5, and any unlisted id becomes
            // 0.
            case 1:
                streamer.codecType = 1;
                break;
            case 2:
                streamer.codecType = 3;
                break;
            case 3:
                streamer.codecType = 2;
                break;
            case 4:

                streamer.codecType = 4;
                break;
            case 8:
                streamer.codecType = 5;
                break;
            default:
                streamer.codecType = 0;
                break;
        }

        // codecType is assigned before start, so the value is already in place when the reader
        // begins.
        streamer.start();
    }


    public final void startVideo() {
        CameraCapabilities capabilities = CameraCapabilities.getInstance();
        int c_id = camera.getID();
        boolean able_video = capabilities.isStreamSupported(c_id, 1);
        if (!able_video || videoStarted) {
            return;
        }

        videoStarted=true;

        String streamURL = "";
        // A disabled camera shows only the disabled icon. videoStarted stays true, so later calls
        // return early until stop.
        if (camera.getEnableThisCamera() != 1) {
            progressBar.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            disabledIcon.setVisibility(View.VISIBLE);
            return;
        }

        disabledIcon.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (this.transcodeEnabled) {
            AppSettings mSettings = AppSettings.getInstance();
            // Modes 1 to 6 each select a transcode size. Any other value, including the default 0,
            // keeps 640x480.
            int transcodeMode = ((SharedPreferences) mSettings.preferences).getInt("transcode", 0);
            int [] transcode_resolution= {640, 480};

            if(transcodeMode==1){
                transcode_resolution=new int[]{640, 480};
            }
            else if(transcodeMode==2){
                transcode_resolution=new int[]{1280,720};
            }
            else if(transcodeMode==3){
                transcode_resolution=new int[]{1920, 1080};
            }
            else if(transcodeMode==4){
                transcode_resolution=new int[]{1600, 1200};
            }
            else if(transcodeMode==5) {
                transcode_resolution = new int[]{2048, 1536};
            }
            else if(transcodeMode==6){
                transcode_resolution=new int[]{2560, 1920};
            }
            Locale ENG = Locale.ENGLISH;
            AppConfig cache = PiLoginState.cache;
            cache.load();
            String token = PiLoginState.getSid();
            Integer c_id1=camera.getID();
            Integer pid=camera.getDefault_LV_Pid();
            // Random bid from 0 to 999. Math.random() is below 1, so the product is below 1000 and
            // the modulo leaves it unchanged; 0.4237 gives 423.
            String bid_value=((int) (Math.random() * 1000.0d) % 1000)+"";
            int width=transcode_resolution[0];
            int height=transcode_resolution[1];
            String query = "&type=video&bid="+bid_value+"&width="+width+"&height="+height;
            // The final query is the session id, the camera id and the pid, then the type, the bid
            // and the transcode size, for example width=1280&height=720 for mode 2.
            query = "" + token + "" + c_id1+"&pid="+pid+query;

            StringBuilder builder = new StringBuilder();
            cache.load();
            StringBuilder postfix = builder.append(PiLoginState.getIpUrl2());
            LoginInfo m_info = PiLoginState.loginInfo;
            String m_nasAppPkgName = "";
            if (m_info != null) {
                m_nasAppPkgName = m_info.getNasAppPackage();
                if (m_nasAppPkgName == null) {
                    m_nasAppPkgName = "";
                }
            }
            String RTSP_PATH = !m_nasAppPkgName.equals("") && m_nasAppPkgName.equals("") ? "apps/webnvr/common/streamTranscode.cgi" : "apps/nvr/common/streamTranscode.cgi";

            streamURL= postfix.append(RTSP_PATH).append("?").append(query).toString();
        } else {
            Locale ENG = Locale.ENGLISH;
            AppConfig cache = PiLoginState.cache;
            cache.load();
            String token = PiLoginState.getSid();
            Integer c_id1=camera.getID();
            Integer streamProfileID=camera.getDefault_LV_Pid();
            String bid_value=((int) (Math.random() * 1000.0d) % 1000)+"";
            String query = "&type=video&bid="+bid_value;

            query = "" + token + "" + c_id1+"&pid="+streamProfileID+query;

            StringBuilder builder = new StringBuilder();
            cache.load();
            StringBuilder postfix = builder.append(PiLoginState.getIpUrl2());
            LoginInfo m_info = PiLoginState.loginInfo;
            String m_nasAppPkgName = "";
            if (m_info != null) {
                m_nasAppPkgName = m_info.getNasAppPackage();
                if (m_nasAppPkgName == null) {
                    m_nasAppPkgName = "";
                }
            }
            String RTSP_PATH = !m_nasAppPkgName.equals("") && m_nasAppPkgName.equals("") ? "apps/webnvr/common/streamout.cgi" : "apps/nvr/common/streamout.cgi";

            streamURL= postfix.append(RTSP_PATH).append("?").append(query).toString();
        }
        progressBar.setVisibility(View.VISIBLE);
        // The player is built with the current surface and the video size found in the
        // constructor. Its callback is set before start, so the callback is in place before the
        // player runs.
        videoPlayer=new VideoPlayer(surface,streamURL,videoWidth,videoHeight);
        videoPlayer.callback=statusListener;

        // resizeTexture reads videoPlayer, so this call must come after the player is constructed
        // above.
        resizeTexture(videoWidth, videoHeight);
        videoPlayer.start();

        View osdLayout = layout.findViewById(R.id.osd_layout);
        if (AppSettings.getInstance().isOsdEnabled()) {
            // Show the OSD layout and apply its settings
            osdLayout.setVisibility( View.VISIBLE);

            TextView cameraName = osdLayout.findViewById(R.id.osd_camera_name);
            // fpsView is assigned only on this OSD path. updateFps dereferences it, so it needs
            // this path to have run first.
            fpsView = osdLayout.findViewById(R.id.osd_fps);

            cameraName.setText(camera.getCameraName());

            if (((SharedPreferences) AppSettings.getInstance().preferences).getBoolean("osdCameraName", false)) {
                cameraName.setVisibility(View.VISIBLE);
            } else {
                cameraName.setVisibility(View.GONE);
            }

            if (((SharedPreferences) AppSettings.getInstance().preferences).getBoolean("osdFrameRate", false)) {
                fpsView.setVisibility(View.VISIBLE);
            } else {
                fpsView.setVisibility(View.GONE);
            }

            updateFps();
        } else {
            osdLayout.setVisibility( View.GONE);
        }

        if (AppSettings.getInstance().isOsdEnabled()) {
            // Handler() binds to the calling thread's Looper, so startVideo must run on a thread
            // that has one. stop removes everything posted here.
            delayHandler = new Handler();
            delayHandler.postDelayed(new DelayedTask(6,this), 1000);
        }
    }

    public final void stopAudio() {
        audioStarted = false;
        // Returns when no reader exists or it was already interrupted. Otherwise the reader is
        // interrupted and dropped, so the next startAudio builds a new one.
        if (streamer == null || streamer.isInterrupted()) {
            return;
        }
        streamer.interrupt();
        streamer = null;
    }

    public final void stop() {
        videoStarted = false;
        stopped = true;

        // The player is interrupted and cleared, so a later startVideo creates a new one.
        if (videoPlayer != null && !videoPlayer.isInterrupted()) {
            videoPlayer.interrupt();
            videoPlayer = null;
        }

        if (delayHandler != null) {
            // A null argument removes every pending callback and message on this handler,
            // including the DelayedTask posted in startVideo.
            delayHandler.removeCallbacksAndMessages(null);
        }
        stopAudio();
    }

    public final void updateFps() {
        // Reads the frame counter and resets it to zero, so the text shows frames counted since
        // the previous call. 25 frames shows [FPS:25.0] because a float is appended.
        float frames = 0;
        if (videoPlayer != null) {
            frames = videoPlayer.frameCount;
            videoPlayer.frameCount = 0;
        }
        fpsView.setText("[FPS:" + frames + "]");
    }
}
