/*
 * Callbacks for ServerManagerActivity. Loading login info registers an IndexedCallback built from
 * 28 and the activity with the shared ObserverManager, using the application context. Any activity
 * result, whatever it holds, refreshes the activity's authentication button.
 */
package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResult;

import com.velveza.libraryasustorlogin.ui.ServerManagerActivity;

public final class ServerManagerCallbacks implements ResultCallback, LoginInfoLoader {
   public final ServerManagerActivity activity;

   public ServerManagerCallbacks(ServerManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void loadLoginInfo() {
      Context context = this.activity;
      ObserverManager manager = Managers.observerManager();
      // The manager receives the application context, while the registered callback still holds
      // the activity itself.
      Context applicationContext = context.getApplicationContext();
      PaintBrush.checkNotNullValue(applicationContext, "getApplicationContext(...)");
      manager.register(applicationContext, new IndexedCallback(28, context));
   }

   @Override
   public void onActivityResult(Object obj) {
      ActivityResult result = (ActivityResult) obj;
      int marker = ServerManagerActivity.MARKER;
      this.activity.updateAuthenticationButton();
   }
}
