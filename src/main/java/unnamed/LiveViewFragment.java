/*
 * Shows one live page per camera and ties camera loading to the tab's visibility. startLiveView
 * registers with CameraCapabilities and loads whenever the tab is resumed and not hidden.
 * stopLiveView unregisters, releases and clears keep-screen-on whenever the tab is paused or
 * hidden. The result path is onStatus: it sizes the pager adapter to the loaded camera count,
 * toggles the empty view, and applies any index that showCamera requested earlier. The static
 * viewPager is set only while this view exists.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.utils.beans.CameraListInfo;

import java.util.List;

/**
 * Live-view tab of the main screen: one SingleChannelFragment page per camera in a ViewPager2
 * (swiping changes camera; zooming a picture turns swiping off, see PlaybackGestureListener).
 * The cameras come from CameraCapabilities, loaded while the tab is shown; the pages' "switch
 * channel" button opens a camera picker.
 */
public class LiveViewFragment extends Fragment implements StatusListener, ChannelSwitchClickListener {
    /** The pager of the shown live-view tab; the gesture code switches its swiping. */
    public static ViewPager2 viewPager;

    public ProgressBar progressBar;
    public TextView emptyView;
    public CameraPagerAdapter adapter;
    /** Camera page to show once the cameras are loaded (set by the cameras tab). */
    public int pendingCameraIndex = -1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_view, container, false);
        // Writing the static field means the most recently created live-view tab owns it until
        // onDestroyView clears it.
        viewPager = view.findViewById(R.id.live_view_pager);
        progressBar = view.findViewById(R.id.live_view_progress);
        emptyView = view.findViewById(R.id.live_view_empty);
        adapter = new CameraPagerAdapter(this);
        viewPager.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab is not started here; onHiddenChanged starts it once it is shown while
        // resumed.
        if (!isHidden()) {
            startLiveView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, even when the tab was hidden and already stopped, so stop can
        // happen twice in a row.
        stopLiveView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopLiveView();
            // Pages stay attached while the tab is hidden, so their players are stopped here.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SingleChannelFragment && ((SingleChannelFragment) child).channelPanel != null) {
                    ((SingleChannelFragment) child).channelPanel.stop();
                }
            }
        } else if (isResumed()) {
            // Only a resumed tab starts, so a tab shown while paused waits for onResume.
            startLiveView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static field keeps gesture code from reaching a pager whose view is gone.
        viewPager = null;
    }

    public void startLiveView() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        CameraCapabilities capabilities = CameraCapabilities.getInstance();
        // Registering before load means this fragment is already a listener when the result is
        // reported.
        capabilities.addListener(this);
        capabilities.load();
        SharedPreferences preferences = AppSettings.getInstance().preferences;
        // Keep-screen-on is an opt-in setting that defaults to false; with no activity or no
        // preferences the flag is left as it is.
        if (getActivity() != null && preferences != null && preferences.getBoolean("KEY_LIVE_VIEW_KEEP_SCREEN_ON", false)) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void stopLiveView() {
        CameraCapabilities capabilities = CameraCapabilities.getInstance();
        capabilities.removeListener(this);
        capabilities.release();
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Shows the page of the camera at index (from the cameras tab). */
    public void showCamera(int index) {
        // Before the cameras load, the adapter count is 0, so the index is stored and onStatus
        // applies it later. For example, showCamera(2) with no pages stores 2.
        if (viewPager != null && index < adapter.getItemCount()) {
            viewPager.setCurrentItem(index, false);
        } else {
            pendingCameraIndex = index;
        }
    }

    /** Camera list loaded (0) or a request failed (error code). */
    @Override
    public void onStatus(int code) {
        // A status can arrive after the fragment was removed or before its view existed; both
        // cases are ignored.
        if (!isAdded() || progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // Any code other than STATUS_UPDATED counts as failure: an error dialog is shown, then
        // loading stops until the next resume or unhide.
        if (code != CameraCapabilities.STATUS_UPDATED) {
            ErrorDialogs.show(getActivity(), code, getString(R.string.error_live_view_msg_load_cameras_failed));
            stopLiveView();
            return;
        }
        int count = CameraCapabilities.getInstance().cameras().size();
        // setCount calls notifyDataSetChanged, so it is skipped when the count is unchanged, which
        // avoids a needless full refresh of the pager.
        if (adapter.getItemCount() != count) {
            adapter.setCount(count);
        }
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        // A pending index outside the loaded list stays pending. With 3 cameras, index 5 is kept,
        // while index 1 is applied and reset to -1.
        if (pendingCameraIndex >= 0 && pendingCameraIndex < count) {
            viewPager.setCurrentItem(pendingCameraIndex, false);
            pendingCameraIndex = -1;
        }
    }

    /** The "switch channel" button of a page: pick a camera by name. */
    @Override
    public void onClick(View view) {
        List cameras = CameraCapabilities.getInstance().cameras();
        if (getActivity() == null || cameras.isEmpty()) {
            return;
        }
        String[] names = new String[cameras.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((CameraListInfo.Camera) cameras.get(i)).getCameraName();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.live_view_select_camera)
                .setSingleChoiceItems(names, viewPager.getCurrentItem(), (dialog, which) -> {
                    viewPager.setCurrentItem(which, false);
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** One SingleChannelFragment per camera, by index into CameraCapabilities' list. */
    public static final class CameraPagerAdapter extends FragmentStateAdapter {
        private final LiveViewFragment owner;
        private int count;

        public CameraPagerAdapter(LiveViewFragment owner) {
            super(owner);
            this.owner = owner;
        }

        /**
         * The pager's page count comes only from this field, which stays 0 until onStatus sets it.
         */
        public void setCount(int count) {
            this.count = count;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            SingleChannelFragment fragment = new SingleChannelFragment();
            Bundle arguments = new Bundle();
            // A page learns its camera only by position, so pages follow the order of the
            // CameraCapabilities list.
            arguments.putInt(BaseFragment.ARG_CAMERA_INDEX, position);
            fragment.setArguments(arguments);
            // Every page reports its switch-channel click to the owning tab's onClick.
            fragment.setChannelSwitchListener(owner);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
