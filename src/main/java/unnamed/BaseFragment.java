/*
 * Subclasses get the shared camera and status lists when constructed, and their camera index from
 * the arguments in onCreate.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a live-view page: the index of its camera (argument "camera_index") and the camera and
 * state lists it shows, taken from CameraCapabilities.
 */
public abstract class BaseFragment extends Fragment {
    public static final String ARG_CAMERA_INDEX = "camera_index";

    public int cameraIndex;
    public List cameraList;
    public List statusList;
    public boolean paused = false;

    public BaseFragment() {
        CameraCapabilities capabilities = CameraCapabilities.getInstance();
        // Both lists are read once here; a later load replaces the singleton's fields but not
        // these references, so a fragment built before loading keeps empty lists.
        cameraList = capabilities.cameras();
        statusList = capabilities.statusInfo != null && capabilities.statusInfo.getCameraStatus() != null
                ? capabilities.statusInfo.getCameraStatus() : new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, or without the key, cameraIndex stays 0.
            cameraIndex = arguments.getInt(ARG_CAMERA_INDEX, 0);
        }
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public abstract void setChannelSwitchListener(ChannelSwitchClickListener channelSwitchListener);
}
