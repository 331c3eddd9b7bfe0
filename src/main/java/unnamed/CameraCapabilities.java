/*
 * Process-wide singleton holding the logged-in NAS's camera data for the live-view screens. load
 * chains three requests through Loader: privileges, then the camera list, then the states, each
 * sent only after the previous reply succeeds. The last step tells the listeners and starts a
 * main-looper poll that repeats the states request every five seconds until release. Every reply
 * replaces its field whole.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.velveza.aisecure.plus.utils.beans.CameraInfo;
import com.velveza.aisecure.plus.utils.beans.CameraListInfo;
import com.velveza.aisecure.plus.utils.beans.CameraStatusInfo;
import com.velveza.aisecure.plus.utils.beans.UserPrivilege;
import com.velveza.libraryasustorlogin.login.database.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The cameras of the logged-in NAS for live view: the camera list, their states (same order as
 * the list) and the user's privileges. load() fetches all three; while polling, the states are
 * fetched again every few seconds. Listeners hear code 0 after each successful load or state
 * refresh, and the error code when a request fails (through DataHolder's default report).
 * Capability types: 1 video (live view), 2 audio, 3 PTZ.
 */
public final class CameraCapabilities {
    /** Code told to the listeners when the lists were (re)loaded. */
    public static final int STATUS_UPDATED = 0;
    /** Error code of a reply without "success". */
    public static final int ERROR_REQUEST_FAILED = 9307;
    private static final long POLL_INTERVAL_MS = 5000L;

    private static volatile CameraCapabilities instance;
    /** Privileges of the logged-in user; also handed to SessionManager for the event filters. */
    public static UserPrivilege userPrivilege;

    public CameraListInfo cameraInfo;
    public CameraStatusInfo statusInfo;
    /** Same object as userPrivilege: snapshot and manual-record permissions. */
    public UserPrivilege features;
    public ArrayList<StatusListener> listeners = new ArrayList<>();
    /**
     * One reporter shared by every Loader, so all three steps report errors the same way.
     */
    public final ErrorReporter reporter = new DataHolder(7, this);

    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean polling = false;
    /**
     * Polling is a self-reposting runnable: each run fetches the states and schedules the next
     * run, while the flag lets release stop a run that is already queued.
     */
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (!polling) {
                return;
            }
            refreshStatus();
            // Reposts right after sending, not after the reply, so a slow reply can overlap the
            // next request.
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    private CameraCapabilities() {
    }

    public static CameraCapabilities getInstance() {
        CameraCapabilities capabilities = instance;
        if (capabilities == null) {
            synchronized (CameraCapabilities.class) {
                capabilities = instance;
                if (capabilities == null) {
                    capabilities = new CameraCapabilities();
                    instance = capabilities;
                }
            }
        }
        return capabilities;
    }

    public void addListener(StatusListener listener) {
        // Null and duplicates are ignored, so a listener is told once per event however often it
        // registers.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StatusListener listener) {
        listeners.remove(listener);
    }

    /** Loads privileges, then the camera list, then the states, and starts polling the states. */
    public void load() {
        // Each call starts a new chain; calling load twice runs two chains whose replies both
        // overwrite the fields.
        nvrCall(0).enqueue(new Loader(0));
    }

    /** Fetches the camera states again. */
    public void refreshStatus() {
        nvrCall(2).enqueue(new Loader(2));
    }

    /** Stops polling the camera states (live view is not shown). */
    public void release() {
        polling = false;
        handler.removeCallbacks(pollTask);
    }

    public void startPolling() {
        if (!polling) {
            polling = true;
            // The first refresh comes one interval after the call, because the reply that triggers
            // it has just brought fresh states.
            handler.postDelayed(pollTask, POLL_INTERVAL_MS);
        }
    }

    /** The user's privilege entry for the camera, or null. */
    public CameraInfo findCamera(Integer cameraId) {
        UserPrivilege privilege = userPrivilege;
        if (privilege == null || privilege.getCameras() == null || cameraId == null) {
            return null;
        }
        for (CameraInfo info : privilege.getCameras()) {
            if (info != null && info.getId() == cameraId) {
                return info;
            }
        }
        return null;
    }

    /** Whether the user may use capability type (1 video, 2 audio, 3 PTZ) of the camera. */
    public boolean hasCapability(Integer cameraId, int type) {
        CameraInfo info = findCamera(cameraId);
        if (info == null) {
            return false;
        }
        // A flag counts only when it is exactly 1; any other value, and any type besides 1 to 3,
        // gives false.
        switch (type) {
            case 1:
                return info.getLiveView() == 1;
            case 2:
                return info.getAudio() == 1;
            case 3:
                return info.getPtz() == 1;
            default:
                return false;
        }
    }

    /**
     * hasPermission and isStreamSupported are this same check under other names.
     */
    public boolean hasPermission(Integer cameraId, int type) {
        return hasCapability(cameraId, type);
    }

    public boolean isStreamSupported(int cameraId, int type) {
        return hasCapability(cameraId, type);
    }

    /** The cameras of the list, never null. */
    public List cameras() {
        // A new empty list is returned when nothing is loaded, so adding to it changes nothing
        // here.
        return cameraInfo != null && cameraInfo.getCamera() != null ? cameraInfo.getCamera() : new ArrayList();
    }

    public void notifyListeners(int code) {
        // Copied, so listeners that remove themselves while told do not disturb the loop.
        for (StatusListener listener : new ArrayList<>(listeners)) {
            listener.onStatus(code);
        }
    }

    /** step 0 privileges, 1 camera list, 2 camera states; the API follows the login's NAS app. */
    private Call<ResponseBody> nvrCall(int step) {
        LoginInfo loginInfo = PiLoginState.loginInfo;
        // Without a login the "nvr" API is used; only the exact value "webnvr" picks WebNvrApi.
        String nasAppPackage = loginInfo != null ? loginInfo.getNasAppPackage() : "nvr";
        PiLoginState.helper.prepare();
        String sid = PiLoginState.getSid();
        if ("webnvr".equals(nasAppPackage)) {
            WebNvrApi api = RetrofitProvider.createRetrofit(WebNvrApi.class, PiLoginState.getIpUrl2());
            // Any step other than 0 or 1 falls through to the states request.
            return step == 0 ? api.getUserPrivilege(sid) : step == 1 ? api.getCameraList(sid) : api.getCameraStatus(sid);
        }
        NvrApi api = RetrofitProvider.createRetrofit(NvrApi.class, PiLoginState.getIpUrl2());
        return step == 0 ? api.getUserPrivilege(sid) : step == 1 ? api.getCameraList(sid) : api.getCameraStatus(sid);
    }

    /** Reads one reply; steps 0 and 1 go on with the next request, step 2 tells the listeners. */
    private final class Loader extends JsonResponseHandler {
        private final int step;

        Loader(int step) {
            super(reporter);
            this.step = step;
        }

        @Override
        public void onResponseReceived(Response<ResponseBody> response) {
            dispatchJsonResponse(response, this);
        }

        @Override
        public void onJsonSuccess(JSONObject json) {
            // A reply without "success" counts as a success. When the key exists, optBoolean falls
            // back to the number, so "success": 1 is also true; {"success": false, "error_code":
            // 5} reports 5, and a false without a code reports 9307.
            if (json.has("success") && !json.optBoolean("success", json.optInt("success", 0) == 1)) {
                reporter.report(json.optInt("error_code", ERROR_REQUEST_FAILED), json.optString("error_msg", ""));
                return;
            }
            switch (step) {
                case 0: {
                    // Privileges are stored in all three places before the list request goes out,
                    // so findCamera can answer for the cameras that list brings.
                    UserPrivilege privilege = gson.fromJson(json.toString(), UserPrivilege.class);
                    userPrivilege = privilege;
                    features = privilege;
                    SessionManager.getInstance().userPrivilege = privilege;
                    // A failed reply stops the chain, since each next request is sent only from
                    // this success path.
                    nvrCall(1).enqueue(new Loader(1));
                    return;
                }
                case 1:
                    cameraInfo = gson.fromJson(json.toString(), CameraListInfo.class);
                    nvrCall(2).enqueue(new Loader(2));
                    return;
                default:
                    statusInfo = gson.fromJson(json.toString(), CameraStatusInfo.class);
                    notifyListeners(STATUS_UPDATED);
                    // startPolling posts only when polling is off, so the poll's own replies do
                    // not queue extra runs.
                    startPolling();
            }
        }
    }
}
