/*
 * Extends the shared server list screen with a one-time wake hint. On each focus change it starts
 * a one-step spotlight tour pointing at the wake icon of the list item at position 1, with the
 * spotlight_wake_explanation text. Three checks must all pass first: the "showHintWakeOnLan"
 * preference is on, at least one saved login exists, and hintShown is false. The superclass
 * handler is called on every path.
 */
package com.velveza.aisecure.plus.login;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aisecure.plus.R;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.ui.ServerListActivity;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.AppPreferences;
import unnamed.ClickListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MultiRoleHolder;
import unnamed.Spotlight;
import unnamed.SpotlightBuilder;
import unnamed.SpotlightToolTipsGenerator;

public final class AiSecureServerListActivity extends ServerListActivity {
    public Spotlight spotlightTour;

    /**
     * Checked before a tour starts; while it stays false, every focus change that passes the other
     * checks can start a new tour.
     */
    public boolean hintShown = false;

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {

        SharedPreferences preferences = (SharedPreferences) AppPreferences.Companion.getInstance(this).preferences;
        // When the preferences object is missing, the hint counts as enabled.
        boolean shouldShow = preferences != null ? preferences.getBoolean("showHintWakeOnLan", true) : true;

        if (!shouldShow) {
            super.onWindowFocusChanged(hasFocus);
            return;
        }

        Collection currentlyLoginList = LoginDatabase.getInstance(this).loginDao().getAll();
        // Throws NullPointerException if the DAO returned null; an empty list skips the tour.
        Intrinsics.checkNotNull(currentlyLoginList);
        if (currentlyLoginList.isEmpty()) {
            super.onWindowFocusChanged(hasFocus);
            return;
        }

        if (hintShown) {
            super.onWindowFocusChanged(hasFocus);
            return;
        }

        ArrayList toolTips = new ArrayList<>();

        RecyclerView recyclerViewServerList = serverListView;
        RecyclerView.LayoutManager lm = recyclerViewServerList.getLayoutManager();
        if (lm != null) {
            // If findViewByPosition returns no view, no tour starts and super is still called.
            View itemView = lm.findViewByPosition(1);
            if (itemView != null) {
                // Position 1 is the second adapter item; the tooltip targets its wake icon, and
                // ClickListener(0, this) handles taps on it.
                View wowImage = itemView.findViewById(R.id.imageView_wow_icon);
                toolTips.add(SpotlightToolTipsGenerator.createToolTip(getApplicationContext(), wowImage, getString(R.string.spotlight_wake_explanation), new ClickListener(0, this)));

                SpotlightBuilder builder = new SpotlightBuilder(this);
                builder.targets = toolTips;
                builder.duration = 500L;
                // The tour's listener is MultiRoleHolder(3, this); each tour is animated over 500
                // ms.
                builder.listener = new MultiRoleHolder(3, this);
                spotlightTour = builder.build();
                spotlightTour.start();
            }
        }
        // Called after the tour starts, so the superclass sees every focus change as well.
        super.onWindowFocusChanged(hasFocus);
    }
}
