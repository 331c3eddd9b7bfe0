/*
 * Server list screen that can show a spotlight hint over the Wake-on-LAN icon of a server row
 * after its window focus changes. The hint is built only when three things hold: the
 * showHintWakeOnLan preference is true (its default), the login database holds at least one saved
 * login, and wakeOnLanHintShown is still false. The overlay is kept in wakeOnLanSpotlight, and its
 * target and overlay listeners both receive this activity.
 */
package com.velveza.aisecure.plus;

import android.os.Bundle;
import android.view.View;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.ui.ServerListActivity;

import java.util.ArrayList;

import unnamed.OverlayAnimations;
import unnamed.SpotlightOverlay;
import unnamed.SpotlightTarget;
import unnamed.SpotlightTargets;
import unnamed.WakeOnLanSpotlightListener;
import unnamed.WakeOnLanTargetListener;

public class AiSecureServerListActivity extends ServerListActivity
{
    /* ------------------------------------------------------------------------------------- */
    /* Properties */
    /* ------------------------------------------------------------------------------------- */

    public boolean      wakeOnLanHintShown = false;
    public SpotlightOverlay wakeOnLanSpotlight;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        // hasFocus is not checked, so these conditions are tested on every focus change, including
        // when focus is lost.
        if (Global.sharedPreferences.getBoolean("showHintWakeOnLan", true))
        {

            // When there are no saved logins, no hint is built.
            if(LoginDatabase.getInstance(this).loginInfoDao().getAll().size() > 0)
            {
                if(!wakeOnLanHintShown)
                {
                    ArrayList<SpotlightTarget> list = new ArrayList<>();
                    if (serverListView.getLayoutManager() != null) {
                        // The row at position 1 is used, not the first row. findViewByPosition
                        // returns null when that row is not laid out, for example when the list
                        // has fewer than two rows, and then no overlay is built or shown.
                        View wakeOnLanIcon = serverListView.getLayoutManager().findViewByPosition(1);

                        if(wakeOnLanIcon != null) {
                            // The icon is looked up inside that row's view, so only the icon
                            // itself is targeted.
                            wakeOnLanIcon = wakeOnLanIcon.findViewById(R.id.imageView_wow_icon);
                            list.add(SpotlightTargets.create(getApplicationContext(), wakeOnLanIcon, 50, getString(R.string.spotlight_wake_explanation),  new WakeOnLanTargetListener(this)));
                            SpotlightOverlay.Builder builder = new SpotlightOverlay.Builder(this);
                            builder.targets = list;
                            builder.animation = OverlayAnimations.DEFAULT;
                            builder.listener = new WakeOnLanSpotlightListener(this);

                            wakeOnLanSpotlight = builder.build();
                            wakeOnLanSpotlight.show();
                        }
                    }

                }
            }
        }
    }
}
