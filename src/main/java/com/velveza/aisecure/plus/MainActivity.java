/*
 * Main screen after login: an edge-to-edge layout with a toolbar, a user icon loaded from the
 * host's logo address, and a bottom navigation that switches among four tab fragments by hiding
 * and showing them. onCreate also creates the notification channel, makes sure the current host
 * and user have a receiver entry and registers it, applies a redirect from the intent, observes
 * MainViewModel and, from API 33, may explain the notification permission. The toolbar and the
 * bottom bar are hidden in landscape while the live tab is shown. logout clears session state and
 * opens the login screen.
 */
package com.velveza.aisecure.plus;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorfcm.database.ReceiverDatabase;
import com.velveza.libraryasustorfcm.database.ReceiverEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import android.view.MenuItem;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.CallHolder;
import unnamed.ClickCallback;
import unnamed.ClickListener;
import unnamed.DateUtils;
import unnamed.LiveDataObserver;
import unnamed.LiveViewFragment;
import unnamed.LogoutHelper;
import unnamed.MainViewModel;
import unnamed.MultiTaskListener;
import unnamed.NotificationHelper;
import unnamed.AppGlobals;
import unnamed.PiLoginState;
import unnamed.PlaybackCalendarFragment;
import unnamed.ProfileFragment;
import unnamed.SessionManager;
import unnamed.SessionRepository;
import unnamed.CamerasFragment;
import unnamed.SystemBarsPaddingListener;
import unnamed.ViewModelObserver;

public class MainActivity extends BaseActivity {
    public static final int DEFAULT_TAB;
    public ConstraintLayout toolbarContainer;
    public Toolbar toolbar;
    public BottomNavigationView bottomNavigation;
    /**
     * The tab now shown; it stays null until the first selection, which onResume uses to select
     * the live tab.
     */
    public Fragment currentFragment;
    /**
     * Tab fragments indexed by menu item order; filled in onCreate and read by selectTab.
     */
    public ArrayList fragments;

    static {
        DEFAULT_TAB = 0;
    }

    /**
     * Resets local state and both session holders, stores nasLoginInfoEntity in
     * AppGlobals.pendingLoginInfo, then starts LoginContainerActivity with user_logout set and
     * finishes this activity.
     */
    public static void logout(MainActivity activity, NasLoginInfoEntity nasLoginInfoEntity) {
        LogoutHelper.reset(activity);
        SessionRepository.getInstance().clear();
        SessionManager.Companion.getInstance().clear();
        AppGlobals.pendingLoginInfo = nasLoginInfoEntity;
        activity.startActivity(
                new Intent(activity, LoginContainerActivity.class)
                        .putExtra("user_logout", true)
        );
        activity.finish();
    }

    public final void handleRedirectIntent(Intent intent) {
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                // The default is an empty string; only the exact value TARGET_EVENT_PAGE switches
                // tabs, and anything else, e.g. "" or another page name, leaves the tab unchanged.
                String string = extras.getString("BUNDLE_REDIRECT", "");
                if (string == null || string.isEmpty() || !string.equals("TARGET_EVENT_PAGE")) {
                    return;
                }
                // Selecting the item goes through the item-selected listener, which shows the
                // events fragment.
                this.bottomNavigation.setSelectedItemId(R.id.main_nav_event);
            }
        }
    }

    /**
     * Only the live tab changes the bars: landscape hides both, any other orientation shows both,
     * and with another tab current nothing is changed. The null checks cover calls made before the
     * views are found.
     */
    public final void updateBarsVisibility() {
        if (this.currentFragment instanceof LiveViewFragment) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                View view = this.toolbarContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                BottomNavigationView bottomNavigationView = this.bottomNavigation;
                if (bottomNavigationView != null) {
                    bottomNavigationView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            View view2 = this.toolbarContainer;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            BottomNavigationView bottomNavigationView2 = this.bottomNavigation;
            if (bottomNavigationView2 != null) {
                bottomNavigationView2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Called only for configuration changes the activity handles itself; the bars are then set
        // for the new orientation.
        updateBarsVisibility();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // Content is drawn behind the system bars, so the insets listener below has to pad it.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        setContentView(R.layout.activity_main);
        this.bottomNavigation = findViewById(R.id.main_bottom_navigation);
        View contentView = findViewById(android.R.id.content);
        SystemBarsPaddingListener paddingListener = new SystemBarsPaddingListener(7, 1);
        // Window insets are applied to the root content view so that content is not covered by the
        // bars.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, paddingListener);
        this.toolbarContainer = findViewById(R.id.main_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        toolbar.setTitle(R.string.live_view);
        setSupportActionBar(this.toolbar);
        ImageView imageView = findViewById(R.id.user_icon);
        imageView.setOnClickListener(new ClickListener(12, this));
        // The cache is refreshed before each read of PiLoginState; the logo address is the host
        // address plus a fixed portal path.
        PiLoginState.cache.refresh();
        String ip_url2 = PiLoginState.getIpUrl2();
        String logoUrl = ip_url2.concat("/portal/resources/images/login/logo.jpg");
        RequestManager req = Glide.with(getApplicationContext());
        RequestBuilder<Drawable> glidereq = req.asDrawable().load(logoUrl).circleCrop();
        // The default avatar shows while loading and on error; circleCrop makes the icon round.
        glidereq.error(R.drawable.ic_avatar_velveza).placeholder(R.drawable.ic_avatar_velveza).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);

        // Creating a channel that already exists does not add a duplicate.
        NotificationChannel notificationChannel = new NotificationChannel("aisecure_channel_id", "AiSecure", NotificationManager.IMPORTANCE_HIGH);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        this.fragments = new ArrayList<>();
        // Tab order: live, playback calendar, cameras, events.
        this.fragments.add(new LiveViewFragment());
        this.fragments.add(new PlaybackCalendarFragment());
        this.fragments.add(new CamerasFragment());
        this.fragments.add(new unnamed.EventListFragment());

        // The listener is set only after fragments is filled, since each selection indexes into
        // it.
        bottomNavigation.setOnItemSelectedListener(new MultiTaskListener(1, this));
        updateBarsVisibility();
        NotificationHelper notificationhelper = NotificationHelper.getInstance(getApplicationContext());
        Context applicationContext = getApplicationContext();
        PiLoginState.cache.refresh();
        String hostId = PiLoginState.getHostId();
        PiLoginState.cache.refresh();
        String username = PiLoginState.getUsername();
        if (applicationContext != null) {
            Context applicationContext2 = applicationContext.getApplicationContext();
            // Host id and username are lowercased so that lookups and inserts use one key form;
            // e.g. "NAS01" and "Admin" become "nas01" and "admin".
            String lowerCase = hostId.toLowerCase();
            String lowerCase2 = username.toLowerCase();
            ReceiverEntity receiver = ReceiverDatabase.getInstance(applicationContext2).findReceiver(lowerCase, lowerCase2);
            // No entry: insert one with status DEFAULT, then register. An existing entry with
            // DEFAULT is registered again; any other status skips registration.
            if (receiver == null) {
                ReceiverDatabase.getInstance(applicationContext2).insertReceiver(lowerCase, lowerCase2, "DEFAULT");
                notificationhelper.registerReceiver(applicationContext2, lowerCase, lowerCase2);
            } else if ("DEFAULT".equals(receiver.getStatus())) {
                notificationhelper.registerReceiver(applicationContext2, lowerCase, lowerCase2);
            }
        }
        // Applied after the listener is set, so a redirect to the events tab really switches
        // fragments.
        handleRedirectIntent(getIntent());
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory modelFactory = getDefaultViewModelProviderFactory();
        CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider viewModelProvider = new ViewModelProvider(store, modelFactory, creationExtras);
        KClass clazz = Reflection.getOrCreateKotlinClass(MainViewModel.class);
        String qName = clazz.getQualifiedName();
        if (qName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This is the key ViewModelProvider.get(Class) builds by default, so this call gets the
        // same MainViewModel as any default lookup in this store.
        MainViewModel viewModel = viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qName), MainViewModel.class);
        // Observed with this activity as lifecycle owner, so updates are only delivered while the
        // activity is active.
        viewModel.state.observe(this, new ViewModelObserver(this));
        // POST_NOTIFICATIONS needs runtime permission from API 33. Missing preferences count as
        // never requested.
        if (Build.VERSION.SDK_INT >= 33) {
            SharedPreferences preferences = (SharedPreferences) CallHolder.Companion.getInstance(this).preferences;
            boolean hasBeenRequestedBefore = preferences != null ? preferences.getBoolean("KEY_IS_NOTIFICATION_REQUESTED", false) : false;
            if (!hasBeenRequestedBefore) {
                // The information dialog shows only when the permission is still denied and the
                // receiver is enabled for the current host and user; its button goes to
                // ClickCallback kind 2.
                if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED) {
                    NotificationHelper notificationHelper = NotificationHelper.getInstance(this);
                    PiLoginState.cache.refresh();
                    String hostId2 = PiLoginState.getHostId();
                    PiLoginState.cache.refresh();
                    String username2 = PiLoginState.getUsername();
                    if (NotificationHelper.isReceiverEnabled(this, hostId2, username2)) {
                        DateUtils.showDialog(
                                this,
                                getString(R.string.permission_dialog_title_information),
                                false,
                                getString(R.string.permission_msg_post_notification),
                                null,
                                getString(R.string.permission_dialog_action_understood),
                                null,
                                new ClickCallback(2, this)
                        );
                    }
                }
            }
        }
        // Back presses go to LiveDataObserver kind 6, bound to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new LiveDataObserver(6, this));
    }

    /**
     * Shows the tab of a bottom-navigation item (MultiTaskListener kind 1): the toolbar title
     * follows the item, and the item's order is the index into fragments. Tabs are hidden, not
     * removed, so each keeps its state.
     */
    public final void selectTab(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.main_nav_live) {
            toolbar.setTitle(R.string.live_view);
        } else if (menuItem.getItemId() == R.id.main_nav_playback) {
            toolbar.setTitle(R.string.playback);
        } else if (menuItem.getItemId() == R.id.main_nav_camera) {
            toolbar.setTitle(R.string.cameras);
        } else if (menuItem.getItemId() == R.id.main_nav_event) {
            toolbar.setTitle(R.string.events);
        }
        // The item's order indexes fragments, e.g. order 2 gives CamerasFragment; an order outside
        // 0 to 3 throws IndexOutOfBoundsException.
        Fragment targetFragment = (Fragment) fragments.get(menuItem.getOrder());
        // Selecting the tab already shown skips the transaction but still updates the bars and the
        // menu.
        if (targetFragment != currentFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // A tab is added into main_fragment on its first visit and only shown on later visits.
            if (targetFragment.isAdded()) {
                transaction.show(targetFragment);
            } else {
                transaction.add(R.id.main_fragment, targetFragment, null);
            }
            // Allowing state loss lets a switch made after the state is saved still commit; such a
            // change can be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
            currentFragment = targetFragment;
        }
        updateBarsVisibility();
        // Asks for the options menu to be prepared again for the new tab.
        invalidateOptionsMenu();
    }

    @Override
    public final boolean onMenuOpened(int i, Menu menu) {
        if (menu != null) {
            // Show icons in the overflow menu through the hidden MenuBuilder setter
            if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, Boolean.TRUE);
                } catch (Exception e) {
                    // If reflection fails, the menu still opens, only without icons.
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(i, menu);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Redirects also apply when an already running instance receives a new intent.
        handleRedirectIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume selects the live tab through the listener; later resumes keep the tab
        // the user chose.
        if (this.currentFragment == null) {
            bottomNavigation.setSelectedItemId(R.id.main_nav_live);
        }
    }
}
