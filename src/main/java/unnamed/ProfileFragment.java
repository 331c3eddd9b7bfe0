/*
 * Shows a dialog with the current login's server name, account, host and avatar, and routes its
 * two buttons. onCreateView reads everything from PiLoginState after refreshing its cache, loads
 * the avatar through Glide from the NAS address, and wires settings to SettingActivity and logout
 * to confirmLogout. confirmLogout acts only when the hosting activity is a MainActivity, and on
 * confirmation stops the camera polling before handing the stored login to MainActivity.logout.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.setting.SettingActivity;

/**
 * The profile that the main screen's avatar opens: the NAS and account of the current login with
 * the NAS avatar, a button to the settings screen and the logout button, which asks first and then
 * runs MainActivity.logout with the current login.
 */
public class ProfileFragment extends DialogFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ImageView avatar = view.findViewById(R.id.profile_avatar);
        TextView serverName = view.findViewById(R.id.profile_server_name);
        TextView account = view.findViewById(R.id.profile_account);
        TextView host = view.findViewById(R.id.profile_host);
        Button settings = view.findViewById(R.id.profile_settings);
        Button logout = view.findViewById(R.id.profile_logout);

        // Refreshed first so the three labels and the avatar URL below read the current login
        // rather than a stale cache.
        PiLoginState.cache.refresh();
        serverName.setText(PiLoginState.getServerName());
        account.setText(PiLoginState.getUsername());
        host.setText(PiLoginState.getIpUrl());
        // Glide is bound to this fragment, so the load is dropped when the fragment goes away; the
        // bundled avatar shows while loading and when the image cannot be fetched.
        Glide.with(this).asDrawable()
                .load(PiLoginState.getIpUrl2().concat("/portal/resources/images/login/logo.jpg"))
                .circleCrop()
                .error(R.drawable.ic_avatar_velveza)
                .placeholder(R.drawable.ic_avatar_velveza)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(avatar);

        settings.setOnClickListener(v -> startActivity(new Intent(requireContext(), SettingActivity.class)));
        logout.setOnClickListener(v -> confirmLogout());
        return view;
    }

    public void confirmLogout() {
        // Without a MainActivity host, for example once detached so that getActivity is null, no
        // dialog is shown and nothing happens.
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }
        MainActivity activity = (MainActivity) getActivity();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_confirm_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.logout, (dialog, which) -> {
                    // Stops the live-view polling before the session goes away.
                    CameraCapabilities.getInstance().release();
                    MainActivity.logout(activity, PiLoginState.loginInfo);
                })
                .show();
    }
}
