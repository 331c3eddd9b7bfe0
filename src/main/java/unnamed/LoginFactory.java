/*
 * Lazily supplies one of two objects for the login container activity, chosen by kind. Kind 0
 * yields the activity's LoginContainerViewModel, and any other kind inflates the login layout into
 * a LoginContainerBinding.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorlogin.ui.view.LoginView;

public final class LoginFactory implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final LoginContainerActivity activity;

   public LoginFactory(LoginContainerActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0: {
            androidx.lifecycle.ViewModelStore store = activity.getViewModelStore();
            androidx.lifecycle.ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
            androidx.lifecycle.viewmodel.CreationExtras extras = activity.getDefaultViewModelCreationExtras();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(factory, "factory");
            androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(store, factory, extras);
            kotlin.reflect.KClass modelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LoginContainerViewModel.class);
            String qualifiedName = modelClass.getQualifiedName();
            if (qualifiedName == null) {
               throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }

            // The key is the default prefix plus the class's qualified name, so repeated calls
            // against the same activity store return the one stored view model instead of creating
            // another.
            return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, LoginContainerViewModel.class);
         }
         default: {
            // Inflated with no parent and not attached; the returned binding holds this detached
            // root.
            View root = activity.getLayoutInflater().inflate(R.layout.activity_login_container, null, false);
            LoginView loginView = root.findViewById(R.id.login_view);
            if (loginView == null) {
               // Reports the missing view by its resource name so that the absent ID is readable
               // in the error.
               throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.login_view));
            }

            return new LoginContainerBinding((ConstraintLayout)root, loginView);
         }
      }
   }
}
