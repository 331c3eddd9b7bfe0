package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorlogin.ui.view.LoginView;

/**
 * Builds one of two objects for the activity: kind 0 gives the view model, any other kind gives
 * the layout binding.
 */
public final class LoginFactory implements DaoFactory {
   public final int kind;
   public final LoginContainerActivity activity;

   public LoginFactory(LoginContainerActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object create() {
      int kind = this.kind;
      LoginContainerActivity activity = this.activity;
      switch (kind) {
         case 0: {
            int flags = LoginContainerActivity.DEFAULT_FLAGS;
            ResourceRegistry store = activity.getViewModelStore();
            ViewModelFactory factory = activity.getDefaultViewModelProviderFactory();
            CreationExtras extras = activity.getDefaultViewModelCreationExtras();
            Intrinsics.k(factory, "factory");
            // Backed by the activity's store, so the same model instance comes back while that
            // store lives.
            ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
            ClassReference modelClass = Reflection.a(LoginContainerViewModel.class);
            String qualifiedName = modelClass.b();
            // Local and anonymous classes have no qualified name, so no key can be built for them.
            if (qualifiedName == null) {
               throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }

            // The key uses the library's default-key prefix, so other default lookups for this
            // class find the same instance.
            return (LoginContainerViewModel)provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName);
         }
         default: {
            int flags = LoginContainerActivity.DEFAULT_FLAGS;
            // Inflated without a parent, so the caller must attach the root itself.
            View root = activity.getLayoutInflater().inflate(R.layout.activity_login_container, null, false);
            LoginView loginView = (LoginView)ViewBindings.findChildViewById(root, R.id.login_view);
            // The layout must contain login_view; otherwise this fails and names the missing
            // resource.
            if (loginView == null) {
               throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.login_view));
            }

            return new ActivityLoginContainerBinding((ConstraintLayout)root, loginView);
         }
      }
   }
}
