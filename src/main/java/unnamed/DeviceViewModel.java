/*
 * loadCameraNames makes the request synchronously and reports through postValue. Each call posts
 * either a list to cameraNames or an ApiError to error, never both. Errors come from a missing
 * login, a failed request, or a reply without CameraList.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The NAS cameras offered by the recordings calendar: the names of the enabled cameras of
 * NvrApi.getCameraList (CameraList[].CameraName, EnableThisCamera missing or not 0).
 */
public final class DeviceViewModel extends ViewModel {
    public final MutableLiveData<List<String>> cameraNames = new MutableLiveData<>();
    public final MutableLiveData<ApiError> error = new MutableLiveData<>();

    /** Loads the camera names on the calling thread (a background thread) and posts them. */
    public void loadCameraNames() {
        if (PiLoginState.loginInfo == null) {
            error.postValue(new ApiError(9003, "Login information not exist."));
            return;
        }
        NvrApi api = RetrofitProvider.createRetrofit(NvrApi.class, PiLoginState.getIpUrl());
        // requestJson must give an ApiError or a JSONObject; anything else fails the cast below.
        Object json = PlaybackCalendarViewModel.requestJson(api.getCameraList(PiLoginState.getSid()));
        if (json instanceof ApiError) {
            error.postValue((ApiError) json);
            return;
        }
        JSONObject object = (JSONObject) json;
        JSONArray cameras = object.optJSONArray("CameraList");
        if (cameras == null) {
            // error_code falls back to 9013 when absent, and optString gives an empty message when
            // error_msg is missing.
            error.postValue(new ApiError(object.optInt("error_code", 9013), object.optString("error_msg")));
            return;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cameras.length(); i++) {
            JSONObject camera = cameras.optJSONObject(i);
            // optInt with default 1 keeps cameras that lack EnableThisCamera. Entries that are not
            // objects come back null and are skipped.
            if (camera == null || camera.optInt("EnableThisCamera", 1) == 0) {
                continue;
            }
            String name = camera.optString("CameraName");
            // optString returns empty text for a missing CameraName, so nameless cameras are left
            // out; duplicate names are kept.
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        cameraNames.postValue(names);
    }
}
