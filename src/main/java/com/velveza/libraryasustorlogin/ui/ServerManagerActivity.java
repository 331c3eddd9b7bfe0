/*
 * Manages saved login entries: a tap opens EditServerActivity, selection mode picks entries for
 * deletion, and a switch turns server sync on or off. Each onResume rebuilds the adapter from the
 * database, queries the sync state and registers a receiver for merge-done and sync-changed
 * broadcasts, which onPause unregisters. The adapter's selectionMode flag and selectedCount decide
 * the toolbar title, colours and icon and which menu items show; updateSelectionMode brings all of
 * these up to date and runs after every selection change. Delete shows a loading dialog and
 * queries sync state with a DeleteCallback, while turning sync on runs a full sync and then
 * reloads entries with their selection kept.
 */
package com.velveza.libraryasustorlogin.ui;

import com.velveza.libraryasustorlogin.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.manage.EditServerActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.DeleteCallback;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.LoadingDialogs;
import unnamed.LoginSession;
import unnamed.ServerManagerAdapter;
import unnamed.ServerManagerNavigationListener;
import unnamed.ServerManagerReceiver;
import unnamed.ServerSyncManager;
import unnamed.SyncLayoutClickListener;

public class ServerManagerActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView serverListView;
    /**
     * Holds the same list as adapter.entities; reloadList and refreshEntities replace both
     * together.
     */
    public ArrayList<LoginInfoEntity> entities;
    public ServerManagerAdapter adapter;
    /**
     * Changed only through updateSelectionMode, one step per toggle, and never recounted from the
     * entities.
     */
    public int selectedCount = 0;

    public BroadcastReceiver receiver;
    /**
     * Set in onCreateOptionsMenu so that onPrepareOptionsMenu can show or hide the delete and
     * select items.
     */
    public MenuItem deleteItem;
    public MenuItem selectItem;
    public SwitchCompat syncSwitch;
    public ConstraintLayout syncLayout;
    /**
     * At most one loading dialog is shown; showLoading reuses the check on isShowing.
     */
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the translucent status bar flag to the window's existing flags.
        getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        setContentView(R.layout.activity_server_manager);
        toolbar = findViewById(R.id.custom_toolbar);
        serverListView = findViewById(R.id.recyclerView_serverList);
        syncSwitch = findViewById(R.id.serverList_sync_switch);
        syncLayout = findViewById(R.id.serverList_sync_layout);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.manage);
        }

        toolbar.setNavigationOnClickListener(new ServerManagerNavigationListener(this));
        syncLayout.setOnClickListener(new SyncLayoutClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_server_manager, menu);
        deleteItem = menu.findItem(R.id.delete);
        selectItem = menu.findItem(R.id.select);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Delete appears once at least one entry is selected; select is hidden while selection
        // mode is on.
        deleteItem.setVisible(selectedCount > 0);
        selectItem.setVisible(!adapter.selectionMode);
        return true;
    }

    @Override
    public void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away avoids leaking
        // its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Makes the overflow menu show its item icons.
        if (menu != null && menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
            try {
                // setOptionalIconsVisible is not public on MenuBuilder, so reflection reaches it;
                // if this fails the error is printed and the menu opens without icons.
                @SuppressLint("SoonBlockedPrivateApi") Method setOptionalIconsVisible = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                setOptionalIconsVisible.setAccessible(true);
                setOptionalIconsVisible.invoke(menu, Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            // The dialog goes up before the asynchronous state query; DeleteCallback receives this
            // activity to act on the answer.
            showLoading();
            ServerSyncManager.getInstance().queryState(getApplicationContext(), new DeleteCallback(this));
        } else if (item.getItemId() == R.id.select) {
            // The flag is set first so updateSelectionMode("") resets the count to 0 and shows "0"
            // with the dark selection toolbar.
            adapter.selectionMode = true;
            updateSelectionMode("");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadList();
        refreshSyncState();

        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_ACTION_MERGE_DONE");
        filter.addAction("BROADCAST_ACTION_SYNC_CHANGED");
        receiver = new ServerManagerReceiver(this);
        registerReceiver(receiver, filter);
    }

    public final void reloadList() {
        // The cast relies on the DAO returning an ArrayList instance.
        entities = (ArrayList<LoginInfoEntity>) LoginDatabase.getInstance(this).loginInfoDao().getAll();
        RecyclerView.LayoutManager manager = new LinearLayoutManager(ServerManagerActivity.this, RecyclerView.VERTICAL, false);
        adapter = new ServerManagerAdapter(this);

        adapter.entities = entities;
        adapter.notifyDataSetChanged();
        adapter.itemClickListener = new ItemClickListener() {
            @SuppressWarnings({"unchecked"})
            @Override
            public <T> void onItemClick(View itemView, T data) {
                if (data == null)
                    return;

                LoginInfoEntity entity = (LoginInfoEntity) data;
                if (adapter.selectionMode) {

                    // The server of the current session cannot be selected.
                    if (LoginSession.getInstance().hasSession()) {
                        String sessionHost = LoginSession.getInstance().getHost() + LoginSession.getInstance().getPort();
                        String itemId = entity.host + entity.port;

                        // When the keys match, the click is ignored and the count stays the same.
                        if(!sessionHost.equals(itemId))
                            toggleSelection(ServerManagerActivity.this, entity);
                    } else {
                        toggleSelection(ServerManagerActivity.this, entity);
                    }
                } else {
                    Intent intent = new Intent(ServerManagerActivity.this, EditServerActivity.class);
                    intent.putExtra("server", entity);
                    // Request code 1233 makes onActivityResult rebuild the list when the editor
                    // returns.
                    startActivityForResult(intent, 1233);
                }
            }
        };
        adapter.itemLongClickListener = new ItemLongClickListener() {};
        serverListView.setLayoutManager(manager);
        serverListView.setAdapter(adapter);
        // The new adapter starts outside selection mode with nothing selected: count and toolbar follow.
        updateSelectionMode("");
    }

    /**
     * Flips the flag and moves the count one step in the same direction: selecting A then B gives
     * 2, and deselecting A gives 1.
     */
    public static void toggleSelection(ServerManagerActivity act, LoginInfoEntity entity) {
        if (entity.selected) {
            entity.selected = false;
            act.updateSelectionMode("false");
        } else {
            entity.selected = true;
            act.updateSelectionMode("true");
        }
    }

    // "true" adds one selected item, "false" removes one, anything else resets the count.
    public final void updateSelectionMode(String mode) {
        if (mode.equalsIgnoreCase("true")) {
            selectedCount++;
        } else if (mode.equalsIgnoreCase("false")) {
            selectedCount--;
        } else {
            selectedCount = 0;
        }

        // Redraws the rows so their selected state shows.
        adapter.notifyDataSetChanged();
        // In selection mode the title is the number of selected entries.
        toolbar.setTitle(adapter.selectionMode ? String.valueOf(selectedCount) : getString(R.string.manage));
        toolbar.setBackgroundColor(adapter.selectionMode ? getResources().getColor(R.color.colorLoginToolbarDark) : getResources().getColor(R.color.colorLoginToolbar));
        toolbar.setTitleTextColor(adapter.selectionMode ? getResources().getColor(R.color.colorLoginToolbarTitleDark) : getResources().getColor(R.color.colorLoginToolbarTitle));
        if (adapter.selectionMode) {
            toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Makes the framework call onPrepareOptionsMenu again, so the delete and select items
        // follow the new count and mode.
        invalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is rebuilt whatever the result code, so edits and cancellations are both
        // reflected.
        if (requestCode == 1233) {
            reloadList();
        }
    }

    public final void refreshSyncState() {
        // Both controls stay disabled until the listener reports a state, and stay disabled if
        // that state is "noDefine".
        syncSwitch.setEnabled(false);
        syncLayout.setEnabled(false);
        ServerSyncManager.getInstance().queryState(getApplicationContext(), syncStateListener);
    }

    /**
     * "noDefine" keeps the controls disabled, "enable" enables and checks the switch, and any
     * other state enables it unchecked.
     */
    public final ServerSyncManager.StateListener syncStateListener = new ServerSyncManager.StateListener() {
        @Override
        public void onStateChanged(String state) {
            boolean noDefine = state.equals("noDefine");
            if (noDefine) {
                syncSwitch.setEnabled(false);
                syncLayout.setEnabled(false);
            } else {
                boolean enable = state.equals("enable");
                syncSwitch.setEnabled(true);
                syncLayout.setEnabled(true);
                // Set the state without triggering the change listener.
                syncSwitch.setOnCheckedChangeListener(null);
                syncSwitch.setChecked(enable);
                // This is the only place the check listener is attached, so the switch reacts to
                // the user only after the first state other than "noDefine" arrives.
                syncSwitch.setOnCheckedChangeListener(syncCheckListener);
            }
        }
    };

    public final CompoundButton.OnCheckedChangeListener syncCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The dialog stays up until the whole chain ends: after setEnabled when sync is turned
            // off, and after syncAll and the reload when it is turned on.
            showLoading();
            ServerSyncManager.getInstance().setEnabled(getApplicationContext(), isChecked, new ServerSyncManager.CheckListener() {
                @Override
                public void onResult() {
                    // isChecked is the value captured when the switch changed, not the switch's
                    // state when the callback runs.
                    if (isChecked) {
                        ServerSyncManager.getInstance().syncAll(getApplicationContext(), new ServerSyncManager.EnableListener() {
                            @Override
                            public void onEnabled() {
                                refreshEntities(ServerManagerActivity.this);
                                dismissLoading(ServerManagerActivity.this);
                            }
                        });
                    } else {
                        dismissLoading(ServerManagerActivity.this);
                    }
                }
            });
        }
    };

    // Reloads the servers from the database and keeps the current selection.
    public static void refreshEntities(ServerManagerActivity act) {
        // The adapter is null until reloadList has run, and then there is nothing to refresh.
        if (act.adapter == null)
            return;

        ArrayList<LoginInfoEntity> list = (ArrayList<LoginInfoEntity>) LoginDatabase.getInstance(act).loginInfoDao().getAll();

        ArrayList<LoginInfoEntity> selectedItems = act.adapter.getSelectedItems();
        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                // Matches fresh rows against selected entries with indexOf, which uses
                // LoginInfoEntity's equals; entries that are no longer stored are dropped from the
                // selection.
                int idx = list.indexOf(selectedItems.get(i));
                if (idx >= 0) {
                    list.get(idx).selected = true;
                }
            }
        }

        act.entities = list;
        act.adapter.entities = list;
        act.adapter.notifyDataSetChanged();
        act.adapter.notifyDataSetChanged();
    }

    public final void showLoading() {
        // A new dialog is created only when there is none or the previous one is no longer
        // showing.
        if (loadingDialog == null || (loadingDialog != null && !loadingDialog.isShowing())) {
            loadingDialog = LoadingDialogs.show(this, getString(R.string.LOADING));
        }
    }
    /**
     * It is static and takes the activity, so the sync callbacks can call it with
     * ServerManagerActivity.this.
     */
    public static void dismissLoading(ServerManagerActivity act) {
        if (act.loadingDialog != null && act.loadingDialog.isShowing()) {
            act.loadingDialog.dismiss();
        }
    }
}
