/*
 * Login screen that links the app's help screen and server-list screen into the shared login flow
 * and titles its toolbar with the app name. When its window focus changes, it can show a
 * two-target spotlight over the toolbar help button and the host field. A successful login clears
 * DataCache, forwards this screen's intent extras to MainActivity and finishes, so going back does
 * not return to the login.
 */
package com.velveza.aisecure.plus;

import android.content.Intent;
import android.os.Bundle;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.LoginActivity;

import java.util.ArrayList;

import unnamed.DataCache;
import unnamed.HelpTargetListener;
import unnamed.LoginClient;
import unnamed.OverlayAnimations;
import unnamed.ServerListSpotlightListener;
import unnamed.ServerListTargetListener;
import unnamed.SpotlightOverlay;
import unnamed.SpotlightTarget;
import unnamed.SpotlightTargets;

public class LoginContainerActivity extends LoginActivity {

	public SpotlightOverlay hintSpotlight;
	public boolean hintShown = false;

	@Override
	public String getToolbarTitle() {
		return getString(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Both class fields are set after the base onCreate has run, so the shared login flow uses
		// this app's help and server-list subclasses.
		helpActivityClass = AiSecureHelpActivity.class;
		targetActivityClass = AiSecureServerListActivity.class;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{

		// The hint is handled before the base handler and whatever the value of hasFocus. A new
		// overlay is built on each call until showHintServerList is false or hintShown is true.
		if (Global.sharedPreferences.getBoolean("showHintServerList", true)) {
			if(!hintShown)
			{
				ArrayList<SpotlightTarget> list = new ArrayList<>();
				// The first target is the toolbar help view, found by id in this activity's
				// layout.
				list.add(SpotlightTargets.create(getApplicationContext(), findViewById(R.id.toolbar_help), 50, getString(R.string.spotlight_help_explanation),  new HelpTargetListener(this)));

				// The second target is the host input field.
				list.add(SpotlightTargets.create(getApplicationContext(), hostEditText, 0, getString(R.string.spotlight_serverlist_explanation),  new ServerListTargetListener(this)));

				SpotlightOverlay.Builder builder = new SpotlightOverlay.Builder(this);
				builder.targets = list;
				builder.animation = OverlayAnimations.DEFAULT;
				builder.listener = new ServerListSpotlightListener(this);

				hintSpotlight = builder.build();
				hintSpotlight.show();
			}
		}

		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public LoginClient.Callback createLoginCallback() {
		return new LoginClient.Callback() {
			@Override
			public void onStatusChanged(int statusCode) {

			}

			@Override
			public void onLoginSuccess(LoginInfoEntity loginInfoEntity) {
				DataCache.getInstance().clear();
				Intent intent = new Intent(LoginContainerActivity.this, MainActivity.class);
				// Extras are copied only when present, so MainActivity receives whatever was used
				// to launch this login screen.
				if(getIntent().getExtras() != null)
				{
					intent.putExtras(getIntent().getExtras());
				}
				LoginContainerActivity.this.startActivity(intent);
				// Finishing removes the login screen from the back stack once MainActivity has
				// started.
				LoginContainerActivity.this.finish();
			}

			@Override
			public void onLoginFailed(final int responseCode, final LoginInfoEntity loginInfo) {
			}
		};
	}

}
