/*
 * Loads the NAS's cameras in two chained requests, the list and then the states, and shows them
 * through CameraAdapter, which pairs the two lists by position. loadCameras starts the chain; a
 * CameraListHandler with list true stores cameraInfo and enqueues the state request, whose handler
 * passes both to showResult. Which API the requests go to depends on the login's NAS app package.
 * Loading is started on resume and on unhiding, each only while the tab is both visible and
 * resumed, so one showing of the tab never loads twice.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.utils.beans.CameraListInfo;
import com.velveza.aisecure.plus.utils.beans.CameraStatusInfo;
import com.velveza.libraryasustorlogin.login.database.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Cameras tab of the main screen: the NAS's cameras with their state (disabled, disconnected
 * (cam_status other than 1), recording, online), fetched when the tab is shown and on
 * pull-to-refresh. Tapping a camera opens its live view. Failed requests are shown by DataHolder
 * kind 8 (error dialog).
 */
public class CamerasFragment extends Fragment {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public final CameraAdapter adapter = new CameraAdapter(this);
    /**
     * One reporter shared by every handler; both unsuccessful JSON answers and transport failures
     * reach it, after the spinner is stopped.
     */
    public final ErrorReporter reporter = new DataHolder(8, this);
    /**
     * Camera list from the first request, kept until the state answer arrives so both can be shown
     * together; each new load overwrites it.
     */
    public CameraListInfo cameraInfo;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cameras, container, false);
        refreshLayout = view.findViewById(R.id.cameras_refresh_layout);
        recyclerView = view.findViewById(R.id.cameras_recycler_view);
        emptyView = view.findViewById(R.id.cameras_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::loadCameras);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab still gets onResume when the activity resumes; skipping it avoids loading a
        // tab nobody sees.
        if (!isHidden()) {
            loadCameras();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unhiding before the fragment is resumed is left to onResume, so the load runs once.
        if (!hidden && isResumed()) {
            loadCameras();
        }
    }

    /** Camera list first, then the states (same order as the list). */
    public void loadCameras() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        call(true).enqueue(new CameraListHandler(true));
    }

    /**
     * Builds the list request (true) or the state request (false). Without login info the package
     * counts as "nvr", so only "webnvr" selects WebNvrApi. helper.prepare() runs before the sid is
     * read, and a new Retrofit service is made on each call, against getIpUrl2().
     */
    private Call<ResponseBody> call(boolean list) {
        LoginInfo loginInfo = PiLoginState.loginInfo;
        String nasAppPackage = loginInfo != null ? loginInfo.getNasAppPackage() : "nvr";
        PiLoginState.helper.prepare();
        String sid = PiLoginState.getSid();
        if ("webnvr".equals(nasAppPackage)) {
            WebNvrApi api = RetrofitProvider.createRetrofit(WebNvrApi.class, PiLoginState.getIpUrl2());
            return list ? api.getCameraList(sid) : api.getCameraStatus(sid);
        }
        NvrApi api = RetrofitProvider.createRetrofit(NvrApi.class, PiLoginState.getIpUrl2());
        return list ? api.getCameraList(sid) : api.getCameraStatus(sid);
    }

    /** Opens the live-view tab on the camera at index. */
    public void openLiveView(int index) {
        // Outside the main activity there is no live tab to switch to, so the click is ignored.
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }
        MainActivity activity = (MainActivity) getActivity();
        // Each LiveViewFragment gets the index before the live tab is selected below; the index is
        // the row position, which matches the camera list order.
        for (Object fragment : activity.fragments) {
            if (fragment instanceof LiveViewFragment) {
                ((LiveViewFragment) fragment).showCamera(index);
            }
        }
        activity.bottomNavigation.setSelectedItemId(R.id.main_nav_live);
    }

    private void showResult(CameraListInfo cameras, CameraStatusInfo states) {
        // The answer can arrive after the fragment was detached, when its views must not be
        // touched.
        if (!isAdded()) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // A missing list or state list becomes empty, so the adapter never holds null; an empty
        // camera list shows emptyView.
        List list = cameras != null && cameras.getCamera() != null ? cameras.getCamera() : new ArrayList();
        List statusList = states != null && states.getCameraStatus() != null ? states.getCameraStatus() : new ArrayList();
        adapter.update(list, statusList);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles one step of the chain: with list true the answer is the camera list and the state
     * request follows, otherwise the states are shown.
     */
    private final class CameraListHandler extends JsonResponseHandler {
        private final boolean list;

        CameraListHandler(boolean list) {
            super(reporter);
            this.list = list;
        }

        @Override
        public void onResponseReceived(Response<ResponseBody> response) {
            dispatchJsonResponse(response, this);
        }

        @Override
        public void onJsonSuccess(JSONObject json) {
            // An absent success counts as success; otherwise only Boolean true or the number 1
            // pass. Anything else reports error_code (9999 when missing) and error_msg and ends
            // the chain, e.g. {"success":0,"error_code":5} reports 5 with an empty message.
            Object success = json.opt("success");
            if (success != null && !Boolean.TRUE.equals(success)
                    && !(success instanceof Number && ((Number) success).intValue() == 1)) {
                reportFailure(json.optInt("error_code", 9999), json.optString("error_msg", ""));
                return;
            }
            if (list) {
                cameraInfo = new Gson().fromJson(json.toString(), CameraListInfo.class);
                // The state request goes out only after cameraInfo is stored, so it is set when
                // the states arrive.
                call(false).enqueue(new CameraListHandler(false));
            } else {
                showResult(cameraInfo, new Gson().fromJson(json.toString(), CameraStatusInfo.class));
            }
        }

        @Override
        public void reportFailure(Call<ResponseBody> call, Throwable t, Response<ResponseBody> response) {
            // A transport failure also ends the load, so the spinner stops before the base class
            // reports.
            stopRefreshing();
            super.reportFailure(call, t, response);
        }

        private void reportFailure(int code, String message) {
            stopRefreshing();
            reporter.report(code, message);
        }
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /** Rows of item_camera: name and state of each camera. */
    public static final class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.Holder> {
        private final CamerasFragment owner;
        private List cameras = new ArrayList();
        private List states = new ArrayList();

        CameraAdapter(CamerasFragment owner) {
            this.owner = owner;
        }

        void update(List cameras, List states) {
            this.cameras = cameras;
            this.states = states;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CameraListInfo.Camera camera = (CameraListInfo.Camera) cameras.get(position);
            holder.name.setText(camera.getCameraName());
            // A shorter state list leaves later cameras without a status; they then show as online
            // unless disabled.
            CameraStatusInfo.CameraStatus status = position < states.size() ? (CameraStatusInfo.CameraStatus) states.get(position) : null;
            int state;
            // The order of checks picks the label: disabled (flag null or not 1) wins, then
            // cam_status not 1 gives disconnected, then rec_status 1 gives recording, else online.
            // E.g. enabled 1, cam_status 1, rec_status 0 shows online.
            if (camera.getEnableThisCamera() == null || camera.getEnableThisCamera() != 1) {
                state = R.string.camera_state_disabled;
            } else if (status != null && !Integer.valueOf(1).equals(status.getCam_status())) {
                state = R.string.camera_state_disconnected;
            } else if (status != null && Integer.valueOf(1).equals(status.getRec_status())) {
                state = R.string.camera_state_recording;
            } else {
                state = R.string.camera_state_online;
            }
            holder.state.setText(state);
            // The position is read at click time, so a row that moved after binding still opens
            // its current camera.
            holder.itemView.setOnClickListener(v -> owner.openLiveView(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return cameras.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView state;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.camera_name);
                state = itemView.findViewById(R.id.camera_state);
            }
        }
    }
}
