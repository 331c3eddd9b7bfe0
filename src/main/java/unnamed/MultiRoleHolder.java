/*
 * Bundles many unrelated callbacks in one class. The target object set at construction decides
 * what each method works on, and onEvent and onApplyWindowInsets also branch on the role number.
 * Each interface method casts target to the type its role expects, so calling a method meant for
 * another role fails with ClassCastException. Some constructors fill target themselves with a
 * connection pool, a task-state holder or a migration map, and methods such as updateState,
 * getState and addMigration then work on that object. Static fields add a lazily built singleton
 * and one-time reflective lookups of GhostView.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velveza.aisecure.plus.login.AiSecureServerListActivity;
import com.velveza.libraryasustorlogin.ui.ServerManagerActivity;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.NoWhenBranchMatchedException;

import retrofit2.HttpException;

public final class MultiRoleHolder implements ThumbnailCursorQuery, MenuPresenterCallback, HintDialogListener, PrimaryActionListener, SecondaryActionListener, AttachListener, ProviderEngineSource, EventCallback, retrofit2.Callback, OutcomeCallback, GhostViewHandle, androidx.core.view.OnApplyWindowInsetsListener, DetachListener, RefreshListener, HintListener {
    /**
     * Created lazily by getInstance; it is volatile so that a thread that sees it non-null also
     * sees it fully constructed.
     */
    public static volatile MultiRoleHolder instance;
    public static Class ghostViewClass;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a missing class is not
     * looked up again and ghostViewClass stays null.
     */
    public static boolean ghostViewClassFetched;
    public static Method ghostViewAddMethod;
    public static boolean ghostViewAddMethodFetched;
    public static Method ghostViewRemoveMethod;
    public static boolean ghostViewRemoveFetched;
    /**
     * Only the file-path column of thumbnail rows is requested.
     */
    public static final String[] THUMBNAIL_PROJECTION = {"_data"};
    /**
     * onEvent, onApplyWindowInsets and the role-only constructor switch on this value; the other
     * methods depend only on the runtime type of target.
     */
    public int role;
    public Object target;

    public MultiRoleHolder(int role, Object target) {
        this.role = role;
        this.target = target;
    }

    /**
     * The flag is not stored and target stays null; getInstance builds its singleton this way,
     * with role 0.
     */
    public MultiRoleHolder(int role, boolean flag) {
        this.role = role;
    }

    /**
     * Roles 10, 11, 16 and 26 build their own target; any other role starts with an AtomicInteger
     * counter at zero.
     */
    public MultiRoleHolder(int role) {
        this.role = role;
        switch (role) {
            case 10:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TimeUnit.SECONDS, "timeUnit");
                // Connection pool built with every default of the full constructor
                target = new MultiRoleHolder(TaskScheduler.DEFAULT, 0, 0, 0, 0, 0, false, false, null, 8160).target;
                return;
            case 11:
                // The task state starts at IDLE; getState and updateState read and replace it.
                target = StateHolders.create(TaskStates.IDLE);
                return;
            case 16:
                target = new HashMap<>();
                new HashMap<>();
                return;
            case 26:
                // A map from migration start version to a TreeMap of end versions, filled by
                // addMigration.
                target = new LinkedHashMap<>();
                return;
            default:
                target = new AtomicInteger(0);
                return;
        }
    }

    /**
     * Each set bit of defaultsMask replaces one argument with a default. The mask 8160 (0x1FE0)
     * used by role 10 sets bits 0x20 through 0x1000. So all five timeouts become 10000, retry and
     * fast fallback become true, and a fresh routes holder is made. Bits 2, 4 and 8 stay clear,
     * which keeps a 300-second keep-alive and the given scheduler.
     */
    public MultiRoleHolder(TaskScheduler scheduler, int connectTimeout, int readTimeout, int writeTimeout,
            int socketConnectTimeout, int socketReadTimeout, boolean retryOnFailure, boolean fastFallback,
            DataHolder routes, int defaultsMask) {
        role = 10;
        ConnectionEvents events = ConnectionEvents.NONE;
        TimeUnit unit = TimeUnit.SECONDS;
        // Bit 2 shortens keep-alive from 300 to 5, and bit 4 changes its unit to minutes, so both
        // bits together give five minutes.
        long keepAlive = (defaultsMask & 2) != 0 ? 5L : 300L;
        if ((defaultsMask & 4) != 0) {
            unit = TimeUnit.MINUTES;
        }
        TaskScheduler taskScheduler;
        if ((defaultsMask & 8) != 0) {
            taskScheduler = TaskScheduler.DEFAULT;
        } else {
            taskScheduler = scheduler;
        }
        int connect = (defaultsMask & 0x20) != 0 ? 10000 : connectTimeout;
        int read = (defaultsMask & 0x40) != 0 ? 10000 : readTimeout;
        int write = (defaultsMask & 0x80) != 0 ? 10000 : writeTimeout;
        int socketConnect = (defaultsMask & 0x100) != 0 ? 10000 : socketConnectTimeout;
        int socketRead = (defaultsMask & 0x200) == 0 ? socketReadTimeout : 10000;
        boolean retry = (defaultsMask & 0x400) != 0 ? true : retryOnFailure;
        boolean fallback = (defaultsMask & 0x800) == 0 ? fastFallback : true;
        DataHolder routeHolder = (defaultsMask & 0x1000) != 0 ? new DataHolder(29) : routes;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "timeUnit");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskScheduler, "taskRunner");
        // The scheduler, keep-alive and unit go to the pool itself; the timeouts, retry, fallback
        // and routes go to the ConnectionFinderFactory passed in with them.
        ConnectionPoolImpl pool = new ConnectionPoolImpl(taskScheduler, 5, keepAlive, unit, events,
                new ConnectionFinderFactory(taskScheduler, connect, read, write, socketConnect, socketRead, retry,
                        fallback, routeHolder));
        target = pool;
    }

    public MultiRoleHolder(VariantSource source) {
        role = 27;
        PrimaryVariant primary = PrimaryVariant.INSTANCE;
        SecondaryVariant secondary = SecondaryVariant.INSTANCE;
        // Role 27 keeps the given source as its target.
        this.target = source;
    }

    /**
     * After the first call, later calls return at once; a ClassNotFoundException is only logged.
     */
    public static void loadGhostViewClass() {
        if (!ghostViewClassFetched) {
            try {
                ghostViewClass = Class.forName("android.view.GhostView");
            } catch (ClassNotFoundException e) {
                Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e);
            }
            ghostViewClassFetched = true;
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads that both saw null from building two instances.
     */
    public static MultiRoleHolder getInstance() {
        if (instance == null) {
            synchronized (MultiRoleHolder.class) {
                if (instance == null) {
                    instance = new MultiRoleHolder(0, false);
                }
            }
        }
        return instance;
    }

    private final void ignoreEvent(int code, String message) {}

    /**
     * Selecting the presenter's own root menu is refused. Any other menu is treated as a submenu:
     * its item id is recorded as the open submenu, and the presenter's callback, if set, decides
     * the result.
     */
    @Override
    public boolean onItemSelected(MenuModel menu) {
        androidx.appcompat.widget.ActionMenuPresenterState presenter = (androidx.appcompat.widget.ActionMenuPresenterState) this.target;
        if (menu == presenter.menu) {
            return false;
        }
        presenter.openSubMenuId = ((SubMenuHolder) menu).item.id;
        MenuPresenterCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onItemSelected(menu);
        }
        return false;
    }

    @Override
    public void onAttached() {}

    /**
     * Closing a submenu first closes the whole root menu, then the presenter's callback is told,
     * with the original arguments.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuHolder) {
            ((SubMenuHolder) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((androidx.appcompat.widget.ActionMenuPresenterState) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Clears the stored server session, then starts a background load on the application context,
     * with a task that holds the activity.
     */
    @Override
    public void onConfirm() {
        ServerSession.clear();
        Context activity = (ServerManagerActivity) this.target;
        Context applicationContext = activity.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        DataHolder.loadInBackground(applicationContext, new ContextTask(29, activity));
    }

    /**
     * Records on the target server-list activity that the hint is showing; enableContainerFlag
     * leads here too.
     */
    @Override
    public void onShow() {
        ((AiSecureServerListActivity) this.target).hintShown = true;
    }

    @Override
    public void reserveEndViewTransition(View view, ViewGroup group) {}

    /** Role 3: the spotlight tour of AiSecureServerListActivity started. */
    @Override
    public void enableContainerFlag() {
        onShow();
    }

    /** Role 3: the spotlight tour ended. */
    @Override
    public void clearHintPreference() {
        onDismiss();
    }

    /**
     * Stores false under showHintWakeOnLan, checking each step for null and writing with apply,
     * which does not wait for the disk. The activity's hintShown flag is cleared whether or not
     * the write happened.
     */
    @Override
    public void onDismiss() {
        AiSecureServerListActivity activity = (AiSecureServerListActivity) this.target;
        SharedPreferences preferences = (SharedPreferences) AppPreferences.Companion.getInstance(activity).preferences;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean("showHintWakeOnLan", false);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
        activity.hintShown = false;
    }

    /**
     * Looks up thumbnails whose image_id is the URI's last path segment, limited to kind 1
     * (MediaStore's MINI_KIND). The returned cursor may be null, and the caller must close it.
     */
    @Override
    public Cursor query(Uri uri) {
        String[] selectionArgs = {uri.getLastPathSegment()};
        return ((ContentResolver) this.target)
                .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_PROJECTION, "kind = 1 AND image_id = ?", selectionArgs, null);
    }

    /**
     * Migrations are grouped by start version, then sorted by end version in a TreeMap; for
     * example, adding 1→2 and 1→3 gives {1: {2, 3}}. Adding the same start and end twice keeps the
     * later migration and logs a warning.
     */
    public void addMigration(androidx.room.migration.Migration migration) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(migration, "migration");
        int startVersion = migration.startVersion;
        int endVersion = migration.endVersion;
        LinkedHashMap migrations = (LinkedHashMap) this.target;
        Integer key = startVersion;
        Object versions = migrations.get(key);
        if (versions == null) {
            versions = new TreeMap<>();
            migrations.put(key, versions);
        }
        TreeMap map = (TreeMap) versions;
        if (map.containsKey(endVersion)) {
            Log.w("ROOM", "Overriding migration " + map.get(Integer.valueOf(endVersion)) + " with " + migration);
        }
        map.put(endVersion, migration);
    }

    /**
     * Only role 9 acts: it passes code to each listener of the target group in list order and
     * ignores message, and a null listener list is skipped. Every other role does nothing.
     */
    @Override
    public void onEvent(int code, String message) {
        switch (role) {
            case 9:
                {
                    ListenerGroup group = (ListenerGroup) this.target;
                    if (group.listeners != null) {
                        for (int index = 0; index < group.listeners.size(); index++) {
                            ((CodeListener) group.listeners.get(index)).onCode(code);
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The handler gets the outcome typed as SuccessOutcome when it is one and null otherwise, plus
     * a DeferredAction wrapping the original outcome.
     */
    @Override
    public void onCallback(Outcome outcome) {
        SinkHolder sinkHolder = ((OutcomeSink) this.target).dispatcher;
        sinkHolder.getClass();
        ((OutcomeHandler) sinkHolder.value).handle(outcome instanceof SuccessOutcome ? (SuccessOutcome) outcome : null, new DeferredAction(6, outcome));
    }

    /**
     * pendingAction is set to 3 before the click listener runs with a null view, so the listener
     * sees the new value.
     */
    @Override
    public void onPrimaryAction() {
        NavigationFragment fragment = (NavigationFragment) this.target;
        fragment.pendingAction = 3;
        fragment.actionClickListener.onClick(null);
    }

    /**
     * Walks the descriptor bytes as tag, length, payload records, jumping to the end of each
     * record by its length whatever was read. Only tag 134 is parsed, and each one found replaces
     * the result, so the last one wins; with none, the target's list is returned as it is.
     */
    public List parseCaptionTracks(androidx.media3.extractor.ts.TsPayloadReader.EsInfo descriptor) {
        List formats = (List) this.target;
        androidx.media3.common.util.ParsableByteArray data = new androidx.media3.common.util.ParsableByteArray((byte[]) descriptor.descriptorBytes);
        while (data.bytesLeft() > 0) {
            int tag = data.readUnsignedByte();
            int length = data.readUnsignedByte();
            int nextPosition = data.getPosition() + length;
            // Caption service descriptor
            if (tag == 134) {
                ArrayList list = new ArrayList<>();
                // The low five bits of the first payload byte hold the number of services.
                int serviceCount = data.readUnsignedByte() & 0x1f;
                for (int index = 0; index < serviceCount; index++) {
                    String language = data.readString(3, StandardCharsets.UTF_8);
                    int serviceFlags = data.readUnsignedByte();
                    int isDigital;
                    // Bit 7 of the flags marks a digital CEA-708 service, whose channel is the low
                    // six bits; otherwise the service is CEA-608 on channel 1. For example, flags
                    // 0x81 give CEA-708 on channel 1.
                    if ((serviceFlags & 0x80) != 0) {
                        isDigital = 1;
                    } else {
                        isDigital = 0;
                    }
                    int channel;
                    String mimeType;
                    if (isDigital != 0) {
                        channel = serviceFlags & 0x3f;
                        mimeType = "application/cea-708";
                    } else {
                        mimeType = "application/cea-608";
                        channel = 1;
                    }
                    byte readerFlags = (byte) data.readUnsignedByte();
                    data.skipBytes(1);
                    List initializationData;
                    // For 708 services, bit 6 of the reader-flags byte becomes a one-byte
                    // initialization entry of 1 or 0; 608 services get none.
                    if (isDigital != 0) {
                        int easyReader = (readerFlags & 0x40) != 0 ? 1 : 0;
                        initializationData = Collections.singletonList(easyReader != 0 ? new byte[]{1} : new byte[]{0});
                    } else {
                        initializationData = null;
                    }
                    androidx.media3.common.Format.Builder builder = new androidx.media3.common.Format.Builder();
                    builder.setSampleMimeType(androidx.media3.common.MimeTypes.normalizeMimeType(mimeType));
                    builder.setLanguage(language);
                    builder.setAccessibilityChannel(channel);
                    builder.setInitializationData(initializationData);
                    list.add(builder.build());
                }
                formats = list;
            }
            // Resetting to the recorded end keeps the walk aligned even when a record was skipped
            // or only partly read.
            data.setPosition(nextPosition);
        }
        return formats;
    }

    /**
     * A 2xx response resumes the continuation with the body, which may be null; any other status
     * resumes it with an HttpException failure that carries the response.
     */
    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) this.target;
        if (response.isSuccessful()) {
            continuation.resumeWith(response.body());
            return;
        }
        continuation.resumeWith(kotlin.ResultKt.createFailure(new HttpException(response)));
    }

    /**
     * Reads the current value of the role-11 state holder.
     */
    public TaskState getState() {
        return (TaskState) ((MutableStateHolder) this.target).getValue();
    }

    @Override
    public void onRefresh() {
        ((Refreshable) this.target).refresh();
    }

    @Override
    public void onSecondaryAction() {
        NavigationFragment.selectAction((NavigationFragment) this.target, 3);
    }

    /**
     * Unregisters the observer held in target before starting the reload thread, which receives
     * the application context and the callback. The thread starts even when the context is null or
     * no observer was held.
     */
    public void reloadMediaStore(Context context, ReloadCallback callback) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            if (this.target != null) {
                applicationContext.getApplicationContext().getContentResolver().unregisterContentObserver((MediaObserver) this.target);
            }
        }
        new Thread(new MediaReloadTask(this, applicationContext, callback)).start();
    }

    @Override
    public void onDetached() {}

    @Override
    public void setVisibility(int visibility) {
        ((View) this.target).setVisibility(visibility);
    }

    /**
     * Resumes the continuation with a failure built from the transport error, so the suspended
     * caller gets it thrown.
     */
    @Override
    public void onFailure(retrofit2.Call call, Throwable error) {
        ((kotlin.coroutines.Continuation) this.target).resumeWith(kotlin.ResultKt.createFailure(error));
    }

    /**
     * Tries the three named providers in a fixed order of preference, skipping any that are not
     * installed, and returns the first engine that target creates. Only the first failure is kept
     * as the cause; if none of the providers is installed, the exception has no cause.
     */
    @Override
    public Object createEngine(String algorithm) throws GeneralSecurityException {
        String[] providerNames = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList providers = new ArrayList();

        for (int index = 0; index < 3; ++index) {
            Provider provider = Security.getProvider(providerNames[index]);
            if (provider != null) {
                providers.add(provider);
            }
        }

        int count = providers.size();
        Exception firstError = null;

        for (int index = 0; index < count; ++index) {
            Provider provider = (Provider) providers.get(index);

            try {
                return ((com.google.crypto.tink.subtle.EngineWrapper) this.target).getInstance(algorithm, provider);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }

        throw new GeneralSecurityException("No good Provider found.", firstError);
    }

    /**
     * A compare-and-set loop that retries only if another thread changed the value between the
     * read and the write. Keeping the current state works through continue, which in a do-while
     * jumps to the condition with next still the current value, so the CAS stores it back
     * unchanged. For example, a running state at 40 keeps 40 when new progress is 30, and is
     * replaced when new progress is 60. A state of any other type throws
     * NoWhenBranchMatchedException.
     */
    public void updateState(TaskState newState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newState, "newState");
        MutableStateHolder holder = (MutableStateHolder) this.target;
        Object expected;
        TaskState next;
        do {
            Object value;
            expected = value = holder.getValue();
            next = (TaskState) value;
            // Pending and idle states are replaced, running ones only by more progress, finished ones are kept
            if (next instanceof PendingState ? false : !kotlin.jvm.internal.Intrinsics.areEqual(next, TaskStates.IDLE)) {
                if (!(next instanceof RunningState)) {
                    if (!(next instanceof FinishedState)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    continue;
                }
                if (newState.progress <= next.progress) {
                    continue;
                }
            }
            next = newState;
        } while (!holder.compareAndSet(expected, next));
    }

    /**
     * Role 4 fits the action-mode view and a status-bar guard view to the system window insets.
     * Every other role copies the bottom, left and right insets into the target layout, calls its
     * applyInsets and returns the insets unchanged.
     */
    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        switch (this.role) {
            case 4:
                {
                    // The top inset before any change; a replaced insets object is dispatched only
                    // if the top ends up different.
                    int originalTop = insets.getSystemWindowInsetTop();
                    Refreshable delegate = (Refreshable) this.target;
                    Context context = delegate.context;
                    int newTop = insets.getSystemWindowInsetTop();
                    View modeView = delegate.actionModeView;
                    int showGuard;
                    if (modeView != null && modeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
                        boolean shown = delegate.actionModeView.isShown();
                        // First tells whether the status guard exists, then whether the margins must be applied
                        int flag = 1;
                        if (shown) {
                            // The rects are allocated on first use and reused on later passes.
                            if (delegate.insetsRect == null) {
                                delegate.insetsRect = new Rect();
                                delegate.localInsetsRect = new Rect();
                            }
                            Rect insetsRect = delegate.insetsRect;
                            Rect localInsetsRect = delegate.localInsetsRect;
                            insetsRect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                            ViewGroup subDecor = delegate.subDecor;
                            // From API 29 a helper computes the insets left after the decor's own
                            // fitting. Earlier versions call the hidden computeFitSystemWindows by
                            // reflection, looked up only once because methodFetched is set before
                            // the attempt; failures are only logged.
                            if (Build.VERSION.SDK_INT >= 29) {
                                boolean fetched = ViewFitHelper.methodFetched;
                                ViewApi29Helper.computeSystemWindowInsets(subDecor, insetsRect, localInsetsRect);
                            } else {
                                if (!ViewFitHelper.methodFetched) {
                                    ViewFitHelper.methodFetched = true;
                                    try {
                                        Class[] parameterTypes = {Rect.class, Rect.class};
                                        if (!(ViewFitHelper.computeFitSystemWindows = View.class.getDeclaredMethod("computeFitSystemWindows", parameterTypes))
                                                .isAccessible()) {
                                            ViewFitHelper.computeFitSystemWindows.setAccessible(true);
                                        }
                                    } catch (NoSuchMethodException e) {
                                        Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                                    }
                                }
                                Method method = ViewFitHelper.computeFitSystemWindows;
                                if (method != null) {
                                    try {
                                        method.invoke(subDecor, insetsRect, localInsetsRect);
                                    } catch (Exception e) {
                                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                                    }
                                }
                            }
                            // The insets left in insetsRect become the action-mode view's top,
                            // left and right margins.
                            int top = insetsRect.top;
                            int left = insetsRect.left;
                            int right = insetsRect.right;
                            ViewGroup decor = delegate.subDecor;
                            WeakHashMap tags = ViewCompat2.viewTags;
                            // If there are no root insets, the guard gets zero side margins.
                            androidx.core.view.WindowInsetsCompat rootInsets = androidx.core.view.ViewCompat.getRootWindowInsets(decor);
                            int rootLeft;
                            if (rootInsets == null) {
                                rootLeft = 0;
                            } else {
                                rootLeft = rootInsets.getSystemWindowInsetLeft();
                            }
                            int rootRight;
                            if (rootInsets == null) {
                                rootRight = 0;
                            } else {
                                rootRight = rootInsets.getSystemWindowInsetRight();
                            }
                            int marginsChanged;
                            // marginsChanged is 1 only if some margin differs, so unchanged params
                            // are not set again.
                            if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                                    && layoutParams.rightMargin == right) {
                                marginsChanged = 0;
                            } else {
                                layoutParams.topMargin = top;
                                layoutParams.leftMargin = left;
                                layoutParams.rightMargin = right;
                                marginsChanged = 1;
                            }
                            // A guard is created only when there is a top inset and no guard
                            // exists yet. It starts hidden, spans the full width, is as tall as
                            // the top margin, uses gravity 51 (TOP|LEFT) and is inset by the root
                            // side insets. An existing guard gets a new height and margins only
                            // when they differ.
                            if (top > 0 && delegate.statusGuard == null) {
                                (delegate.statusGuard = new View(context)).setVisibility(View.GONE);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,
                                        layoutParams.topMargin, 51);
                                params.leftMargin = rootLeft;
                                params.rightMargin = rootRight;
                                delegate.subDecor.addView(delegate.statusGuard, -1, params);
                            } else {
                                View existingGuard = delegate.statusGuard;
                                if (existingGuard != null) {
                                    ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) existingGuard.getLayoutParams();
                                    int height = guardParams.height;
                                    int topMargin = layoutParams.topMargin;
                                    if (height != topMargin || guardParams.leftMargin != rootLeft
                                            || guardParams.rightMargin != rootRight) {
                                        guardParams.height = topMargin;
                                        guardParams.leftMargin = rootLeft;
                                        guardParams.rightMargin = rootRight;
                                        delegate.statusGuard.setLayoutParams(guardParams);
                                    }
                                }
                            }
                            View guardView = delegate.statusGuard;
                            if (guardView == null) {
                                flag = 0;
                            }
                            // The guard colour is picked from the light-status-bar flag 0x2000,
                            // and only while the guard is not yet visible.
                            if (flag != 0 && guardView.getVisibility() != View.VISIBLE) {
                                View guard = delegate.statusGuard;
                                guard.setBackgroundColor((guard.getWindowSystemUiVisibility() & 0x2000) != 0
                                        ? context.getColor(androidx.appcompat.R.color.abc_decor_view_status_guard_light)
                                        : context.getColor(androidx.appcompat.R.color.abc_decor_view_status_guard));
                            }
                            // Outside overlay mode, a guard means the top inset is consumed here,
                            // so 0 is passed on as the top.
                            if (!delegate.overlayActionMode && flag != 0) {
                                newTop = 0;
                            }
                            showGuard = flag;
                            flag = marginsChanged;
                        } else if (layoutParams.topMargin != 0) {
                            layoutParams.topMargin = 0;
                            showGuard = 0;
                        } else {
                            showGuard = 0;
                            flag = 0;
                        }
                        if (flag != 0) {
                            delegate.actionModeView.setLayoutParams(layoutParams);
                        }
                    } else {
                        showGuard = 0;
                    }
                    // The guard is shown only when the action-mode view is shown and a guard
                    // exists; otherwise it is hidden.
                    View statusGuard = delegate.statusGuard;
                    if (statusGuard != null) {
                        statusGuard.setVisibility(showGuard != 0 ? View.VISIBLE : View.GONE);
                    }
                    // Other views receive a copy with the new top only when the top changed;
                    // otherwise the insets pass through as received.
                    return androidx.core.view.ViewCompat.onApplyWindowInsets(view, originalTop != newTop ? insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()) : insets);
                }
            default:
                {
                    InsetsAwareLayout layout = (InsetsAwareLayout) this.target;
                    // This role does not copy the top inset.
                    layout.bottomInset = insets.getSystemWindowInsetBottom();
                    layout.leftInset = insets.getSystemWindowInsetLeft();
                    layout.rightInset = insets.getSystemWindowInsetRight();
                    layout.applyInsets();
                    return insets;
                }
        }
    }
}
