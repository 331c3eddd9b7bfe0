/*
 * Lists saved login entries from the login database together with NAS services found by the
 * auto-scan singleton, and returns the one the user taps to the calling activity as its result.
 * Each onResume builds a fresh adapter through setUpList, fills it through loadServers and
 * registers a receiver for the merge-done broadcast, which onPause unregisters. The refresh menu
 * item reruns loadServers, and the edit item opens ServerManagerActivity. A saved entry comes back
 * under "server"; a discovered service with a resolved host is converted and comes back under
 * "nasInfo", and the activity then finishes.
 */
package com.velveza.libraryasustorlogin.ui;

import com.velveza.libraryasustorlogin.R;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.libraryasustorlogin.autoScan.AutoScanInfo;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AutoScanManager;
import unnamed.ItemClickListener;
import unnamed.ServerListAdapter;
import unnamed.ServerListNavigationListener;
import unnamed.ServerListReceiver;

public class ServerListActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public RecyclerView serverListView;
    public ServerListAdapter adapter;
    /**
     * Replaced on every onResume and unregistered in onPause; it stays null until the first
     * resume, which onPause checks for.
     */
    public BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_list);

        toolbar = findViewById(R.id.custom_toolbar);
        serverListView = findViewById(R.id.recyclerView_serverList);

        // Lets the layout extend behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.serverList);
        }
        toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
        toolbar.setNavigationOnClickListener(new ServerListNavigationListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_server_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            loadServers();
        } else if (item.getItemId() == R.id.edit) {
            Intent intent = new Intent(ServerListActivity.this, ServerManagerActivity.class);
            startActivity(intent);
        }
        // Returning the superclass result leaves every other item to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws if the receiver is not registered, so failures are printed
        // instead of crashing the pause.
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
        // Rebuilding the adapter on each resume picks up entries changed while
        // ServerManagerActivity was in front.
        setUpList();

        IntentFilter filter = new IntentFilter();
        // Only broadcasts whose action matches this exact string reach ServerListReceiver.
        filter.addAction("BROADCAST_ACTION_MERGE_DONE");
        receiver = new ServerListReceiver(this);
        registerReceiver(receiver, filter);
    }

    // Shows the saved servers and the discovered NAS services, each service type sorted by name.
    public final void loadServers() {
        // The cast relies on the DAO returning an ArrayList instance.
        adapter.entities = (ArrayList) LoginDatabase.getInstance(this).loginInfoDao().getAll();
        adapter.notifyDataSetChanged();
        ArrayList<NsdServiceInfo> allList = new ArrayList<>();

        // Keys are full service type strings, trailing dot included; get returns null until a
        // service of that type has been found.
        ArrayList<NsdServiceInfo> initList = AutoScanManager.getInstance().servicesByType.get("_VELVEZA_INIT._tcp.");
        ArrayList<NsdServiceInfo> adminList = AutoScanManager.getInstance().servicesByType.get("_VELVEZA_ADM._tcp.");

        if (initList != null) {
            // Sorting a copy leaves the order of the scan manager's shared list untouched.
            ArrayList<NsdServiceInfo> newList = new ArrayList<>(initList);
            if (newList.size() != 0) {
                Collections.sort(newList, new Comparator<NsdServiceInfo>() {
                    @Override
                    public int compare(NsdServiceInfo o1, NsdServiceInfo o2) {
                        // String.valueOf turns a null name into "null", so the comparison never
                        // throws; names "B", null, "A" sort as "A", "B", null, because 'n' comes
                        // after the capitals.
                        return String.valueOf(o1.getServiceName()).compareTo(String.valueOf(o2.getServiceName()));
                    }
                });
                // Init services come before admin services in the combined list.
                allList.addAll(newList);
            }
        }
        if (adminList != null) {
            ArrayList<NsdServiceInfo> newList = new ArrayList<>(adminList);
            if (newList.size() != 0) {
                Collections.sort(newList, new Comparator<NsdServiceInfo>() {
                    @Override
                    public int compare(NsdServiceInfo o1, NsdServiceInfo o2) {
                        return String.valueOf(o1.getServiceName()).compareTo(String.valueOf(o2.getServiceName()));
                    }
                });
                allList.addAll(newList);
            }
        }
        // The whole services list is replaced, so services that are no longer found drop out.
        adapter.services = allList;
        adapter.notifyDataSetChanged();
    }

    public final void setUpList() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new ServerListAdapter(this);
        serverListView.setLayoutManager(manager);
        serverListView.setAdapter(adapter);
        // The list fills before the click listener is attached; the listener is only read when a
        // row is clicked.
        loadServers();

        // Returns the picked server or discovered NAS to the caller.
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public <T> void onItemClick(View itemView, T data) {
                if (data instanceof NsdServiceInfo) {
                    NsdServiceInfo serviceInfo = (NsdServiceInfo) data;
                    // Services with no resolved host are ignored, so tapping them does nothing.
                    if (((NsdServiceInfo) data).getHost() != null) {
                        AutoScanInfo autoScanInfo = AutoScanManager.getInstance().toAutoScanInfo(serviceInfo);

                        Intent intent = new Intent();
                        intent.putExtra("nasInfo", autoScanInfo);
                        // The caller reads the result by the extra key set just above.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (data instanceof LoginInfoEntity) {
                    Intent intent = new Intent();
                    intent.putExtra("server", (LoginInfoEntity) data);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };
    }
}
