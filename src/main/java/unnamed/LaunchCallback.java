/*
 * Ends the older startup chain: onComplete starts LoginContainerActivity from the held activity,
 * then finishes that activity so back does not return to the launcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.velveza.aisecure.plus.LoginContainerActivity;

/**
 * End of the older startup chain (plus.LauncherActivity): opens the older login screen and closes
 * the launcher.
 */
public final class LaunchCallback {
    public final Activity activity;

    public LaunchCallback(Activity activity) {
        this.activity = activity;
    }

    public void onComplete() {
        activity.startActivity(new Intent(activity, LoginContainerActivity.class));
        activity.finish();
    }
}
