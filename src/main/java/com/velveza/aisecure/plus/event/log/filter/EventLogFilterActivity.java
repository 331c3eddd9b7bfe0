/*
 * Builds a search screen over stored records. onCreate inflates the layout and fails fast with a
 * NullPointerException naming the first required view it cannot find. It then wires the toolbar,
 * the search field, the clear icon and a record list backed by one lazily created adapter, and
 * starts loading records in a coroutine off the main thread. showSearchResults swaps the visible
 * list for the result container. openSearchFragment fills that container with a
 * SearchResultFragment for the current searchKey. Both depend on mBinding, so they must run only
 * after onCreate has succeeded.
 */
package com.velveza.aisecure.plus.event.log.filter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aisecure.plus.BaseActivity;

import unnamed.ActivityClickListener;
import unnamed.ActivityEventLogFilterBinding;
import unnamed.AdapterFactory;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.recyclerview.widget.DefaultItemAnimator;
import kotlinx.coroutines.Dispatchers;
import unnamed.FocusChangeListener;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import kotlin.LazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Lazy;
import unnamed.LiveDataObserver;
import unnamed.LoadRecordsBlock;
import unnamed.AppGlobals;
import unnamed.RecordAdapter;
import unnamed.RecordItemListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchResultFragment;
import unnamed.SearchTextWatcher;
import unnamed.SystemBarsPaddingListener;
import androidx.viewbinding.ViewBindings;
import androidx.core.view.ViewCompat;

public final class EventLogFilterActivity extends BaseActivity {

    public static final int DEFAULT_FILTER_TYPE = 0;
    /**
     * Assigned only when all six lookups in onCreate succeed; any other method that runs before
     * that would dereference null.
     */
    public ActivityEventLogFilterBinding mBinding;
    /**
     * Created on the first getValue call; later calls return the same instance, so the adapter
     * that gets the listeners is the one attached to the list.
     */
    public final Lazy adapter = LazyKt.lazy(new AdapterFactory(6));
    /**
     * While this is null, openSearchFragment returns without doing anything.
     */
    public String searchKey;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached, so the root is a standalone view that
        // setContentView installs later.
        final View view = getLayoutInflater()
                .inflate(com.velveza.aisecure.plus.R.layout.activity_event_log_filter, null, false);

        // Bind each required child view; the id of the first one missing is reported.
        int missingId = com.velveza.aisecure.plus.R.id.clear;
        // missingId is advanced just before each lookup, so when a lookup returns null it still
        // holds that view's id. For example, if clear and edit are found but record_list is not,
        // missingId is record_list when the nested ifs fall through.
        final ImageView clear = (ImageView) ViewBindings.findChildViewById(view,
                com.velveza.aisecure.plus.R.id.clear);
        if (clear != null) {
            missingId = com.velveza.aisecure.plus.R.id.edit;
            final EditText edit = (EditText) ViewBindings.findChildViewById(view,
                    com.velveza.aisecure.plus.R.id.edit);
            if (edit != null) {
                missingId = com.velveza.aisecure.plus.R.id.record_list;
                final RecyclerView recordList = (RecyclerView) ViewBindings.findChildViewById(view,
                        com.velveza.aisecure.plus.R.id.record_list);
                if (recordList != null) {
                    missingId = com.velveza.aisecure.plus.R.id.search_result_container;
                    final FragmentContainerView searchResultContainer = (FragmentContainerView) ViewBindings
                            .findChildViewById(view, com.velveza.aisecure.plus.R.id.search_result_container);
                    if (searchResultContainer != null) {
                        missingId = com.velveza.aisecure.plus.R.id.toolbar;
                        final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view,
                                com.velveza.aisecure.plus.R.id.toolbar);
                        if (toolbar != null) {
                            missingId = com.velveza.aisecure.plus.R.id.toolbar_layout;
                            // toolbar_layout is only checked for presence; it is not passed to the
                            // binding.
                            if ((LinearLayout) ViewBindings.findChildViewById(view,
                                    com.velveza.aisecure.plus.R.id.toolbar_layout) != null) {
                                // The cast assumes the layout's root is a ConstraintLayout; any
                                // other root type throws ClassCastException here.
                                final ConstraintLayout layout = (ConstraintLayout) view;
                                mBinding = new ActivityEventLogFilterBinding(layout, clear, edit, recordList,
                                        searchResultContainer, toolbar);
                                setContentView(layout);

                                final ConstraintLayout root = (ConstraintLayout) mBinding.root;
                                final SystemBarsPaddingListener insetsListener = new SystemBarsPaddingListener(15, 1);
                                ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
                                ((Toolbar) mBinding.toolbar)
                                        .setNavigationIcon(com.velveza.aisecure.plus.R.drawable.ic_menu_back);
                                ((Toolbar) mBinding.toolbar).setNavigationOnClickListener(
                                        new ActivityClickListener(this, 1));

                                ((EditText) mBinding.edit).setOnEditorActionListener(
                                        new SearchEditorActionListener(this));
                                ((EditText) mBinding.edit).setOnFocusChangeListener(new FocusChangeListener(3, this));
                                ((EditText) mBinding.edit).addTextChangedListener(new SearchTextWatcher(this, 0));

                                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                                ((RecordAdapter) adapter.getValue()).onItemClickListener = new RecordItemListener(this);
                                ((RecordAdapter) adapter.getValue()).onItemLongClickListener =
                                        new RecordItemListener(this);
                                ((RecyclerView) mBinding.recordList).setLayoutManager(linearLayoutManager);
                                ((RecyclerView) mBinding.recordList).setAdapter((RecordAdapter) adapter.getValue());
                                ((RecyclerView) mBinding.recordList).setItemAnimator(new DefaultItemAnimator());
                                ((RecyclerView) mBinding.recordList).setHasFixedSize(true);
                                ((ImageView) mBinding.clear).setOnClickListener(
                                        new ActivityClickListener(this, 0));

                                // Runs after the adapter is attached and its listeners are set;
                                // loading continues asynchronously and onCreate does not wait for
                                // it.
                                loadRecords();

                                ((EditText) mBinding.edit).requestFocus();

                                // Registered with this activity as lifecycle owner, so the
                                // callback is enabled only while the activity is started and is
                                // removed when it is destroyed.
                                getOnBackPressedDispatcher().addCallback(this, new LiveDataObserver(0, this));
                                // This return is the only way out that skips the throw below.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form of the missing id.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showSearchResults() {
        // The keyboard is hidden and focus leaves the search field, so the result container
        // becomes the focused view.
        AppGlobals.hideSoftKeyboard(this);
        ((EditText) mBinding.edit).clearFocus();
        ((FragmentContainerView) mBinding.searchResultContainer).requestFocus();
        ((RecyclerView) mBinding.recordList).setVisibility(View.GONE);
        ((ImageView) mBinding.clear).setVisibility(View.GONE);
        ((FragmentContainerView) mBinding.searchResultContainer).setVisibility(View.VISIBLE);
    }

    public final void openSearchFragment() {
        // The field is read once into a local, so the null check and the bundle use the same
        // value.
        final String key = searchKey;
        if (key == null) {
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("bundle_search_key", key);
        final Fragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so successive searches do not
        // stack; the class-name tag lets the fragment be found by tag later.
        transaction.replace(
                com.velveza.aisecure.plus.R.id.search_result_container,
                fragment,
                SearchResultFragment.class.getName());
        // Unlike commit, this does not throw if state has already been saved; the transaction may
        // then be lost on restore. It is not added to the back stack.
        transaction.commitAllowingStateLoss();
    }

    public final void loadRecords() {
        // The lifecycle scope is cancelled when the activity is destroyed, which stops an
        // unfinished load.
        final CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        // The block runs on the IO dispatcher and starts immediately; it receives this activity
        // and a null continuation.
        BuildersKt.launch(scope, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadRecordsBlock(this, null));
    }
}
