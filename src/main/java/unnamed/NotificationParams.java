/*
 * A multi-purpose object: the constructor picks what payload holds and records it in type. Each
 * interface method casts payload to the type it expects, so calling a method that doesn't match
 * how the instance was built throws ClassCastException. The Bundle form reads notification data
 * through getString and its typed helpers. The kind-0 form kept in the instance singleton stores
 * lists in a ConcurrentHashMap. Only onApplyWindowInsets branches on type itself.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velveza.libraryasustorlogin.ui.ServerManagerActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.NoSuchPaddingException;

import kotlin.KotlinNullPointerException;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.HttpException;

public class NotificationParams implements LayoutSizeProvider, LifecycleHandler, NotificationHandler, FailureCallback, Reloadable, CipherEngineSource, LayoutParamsProvider, retrofit2.Callback, StateHolder2, GestureEventListener, DataTypeProvider, EventHandler,
        androidx.core.view.OnApplyWindowInsetsListener {

    /**
     * Created once when the class loads and shared by every instance.
     */
    public static final CounterCache lock = new CounterCache(29);

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Both dimensions are WRAP_CONTENT, so the view is sized to its content.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClosed() {
        // Both close paths leave the NavigationFragment payload in state 2; onCloseClicked also
        // fires its click listener with a null view.
        NavigationFragment.setState((NavigationFragment) this.payload, 2);
    }

    @Override
    public void onCloseClicked() {
        NavigationFragment ext = (NavigationFragment) this.payload;
        ext.state = 2;
        ext.clickListener.onClick(null);
    }

    /**
     * Copies the bundle, then drops every key that neither starts with "google.c.a." nor equals
     * "from". Removal happens on the copy while iterating the original's keys, so the loop isn't
     * disturbed. Example: keys from, google.c.a.e and gcm.n.title leave the first two.
     */
    public Bundle getFilteredBundle() {
        Bundle bundle = (Bundle)this.payload;
        Bundle filteredBundle = new Bundle(bundle);
        for (final String key : bundle.keySet()) {
            if (!(key.startsWith("google.c.a.") || key.equals("from"))) {
                filteredBundle.remove(key);
            }
        }
        return filteredBundle;
    }

    public static volatile NotificationParams permissionInstance;

    /**
     * Does nothing until permissionInstance is set and holds preferences. The key is the account
     * appended to "PREF_KEY_PERMISSION", so account "7" gives "PREF_KEY_PERMISSION7". commit
     * writes it synchronously, and a null account throws NullPointerException from concat.
     */
    public static void savePermission(String account) {
        NotificationParams holder = NotificationParams.permissionInstance;
        if (holder != null) {
            SharedPreferences preferences = (SharedPreferences) holder.payload;
            if (preferences != null) {
                SharedPreferences.Editor prefEditor = preferences.edit();
                prefEditor.putBoolean("PREF_KEY_PERMISSION".concat(account), true);
                prefEditor.commit();
            }
        }
    }

    public static volatile NotificationParams instance;

    /**
     * Double-checked locking: the volatile read skips the lock once an instance exists, and the
     * second check inside the lock stops two racing threads from each creating one. Kind 0 falls
     * to the default case, so the payload is a ConcurrentHashMap for the list methods.
     */
    public static NotificationParams getInstance() {
        if (NotificationParams.instance == null) {
            synchronized(NotificationParams.class) {
                if (NotificationParams.instance == null) {
                    NotificationParams.instance = new NotificationParams(0);
               }
            }
        }
        return NotificationParams.instance;
    }

    /**
     * Only onApplyWindowInsets reads it; every other method relies on payload's type alone.
     */
    public final int type;
    public Object payload;

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.payload).getPaddingStart();
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.payload).getPaddingEnd();
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.payload).getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton ext = (ExtendedFloatingActionButton) this.payload;
        // Replaces twice the smaller horizontal padding with the actual start plus end padding.
        // Example: measured 200, start 16, end 24 gives 200 - 32 + 40 = 208.
        return ext.getMeasuredWidth() - Math.min(ext.getPaddingStart(), ext.getPaddingEnd()) * 2 + ext.getPaddingStart() + ext.getPaddingEnd();
    }

    @Override
    public void onConnectionResult(ConnectionResult result) {
        com.google.android.gms.common.internal.BaseGmsClient connectionManager = (com.google.android.gms.common.internal.BaseGmsClient) this.payload;
        // On success the client asks for its remote service with its own scopes; on failure the
        // result goes to the failure listener only if one is set.
        if (result.getErrorCode() == ConnectionResult.SUCCESS) {
            connectionManager.getRemoteService(null, connectionManager.getScopes());
        }
        else {
            com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener listener = connectionManager.connectionFailedListener;
            if (listener != null) {
                listener.onConnectionFailed(result);
            }
        }
    }

    public NotificationParams(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Leaves payload null; the boolean is ignored.
     */
    public NotificationParams(int type, boolean unused) {
        this.type = type;
    }

    public void setLocked(int pos, boolean state) {
        ScrollHelper scrollHelper = (ScrollHelper) this.payload;
        // Only a true state selects the position; false does nothing.
        if (state) {
            scrollHelper.select(pos);
        }
    }

    /**
     * Both lookups always return null, and onCallback ignores its arguments.
     */
    public Anchor getActionById(int id) {
        return null;
    }

    public Anchor getActionByIndex(int v) {
        return null;
    }

    public void onCallback(int components, Anchor buckets, String verticalRun, Bundle horizontalRun){

    }

    /**
     * onStarted, onReset and onStopped are no-ops.
     */
    @Override
    public void onStarted() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStopped() {

    }

    public NotificationParams(Context context) {
        this.type = 18;
        this.payload = new ContextHelper2(context, 2);
    }

    public NotificationParams(EditText editText) {
        this.type = 13;
        this.payload = new TextWatcherHelper(editText);
    }

    /**
     * Rejects null with a NullPointerException named "data" and keeps its own copy, so later
     * changes to the caller's Bundle mapping don't reach it; the values themselves are shared.
     */
    public NotificationParams(Bundle data) {
        this.type = 24;

        if (data == null) {
            throw new NullPointerException("data");
        } else {
            this.payload = new Bundle(data);
        }
    }

    /**
     * Builds the payload for kinds 2, 3, 5, 7, 17, 20, 21 and 25; every other kind, including 0,
     * gets an empty ConcurrentHashMap. Kind 21's LinkedHashMap orders entries by access because
     * its third argument is true. Kind 20 holds a Compose state that starts at false and compares
     * values structurally.
     */
    public NotificationParams(int kind) {
        this.type = kind;
        switch (kind) {
            case 2:
                this.payload = new Helper(this);
                return;
            case 3:
                this.payload = new androidx.media3.extractor.DefaultExtractorsFactory();
                return;
            case 5:
                this.payload = new AtomicBoolean(false);
                return;
            case 7:
                // touches the shared character table so its class gets initialized
                final char[] chars = CharArrays.CHARS;
                this.payload = new ArrayDeque<>(0);
                return;
            case 17:
                this.payload = new BoundedQueue(10);
                return;
            case 20:
                this.payload = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
                return;
            case 21:
                this.payload = new LinkedHashMap(0, 0.75f, true);
                return;
            case 25:
                this.payload = new ScrollHelper(2);
                return;
            default:
                this.payload = new ConcurrentHashMap();
        }
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        // Resumes the suspended caller in one of three ways: a non-2xx response fails it with
        // HttpException, a null body fails it with KotlinNullPointerException, and any other body
        // is passed as the result.
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) this.payload;
        if (!response.isSuccessful()) {
            continuation.resumeWith(kotlin.ResultKt.createFailure(new HttpException(response)));
        } else {
            Object body = response.body();
            if (body == null) {
                // The message names the service interface and method taken from the request's
                // Invocation tag; a request without that tag throws from requireNonNull instead.
                okhttp3.Request request = call.request();
                Class<retrofit2.Invocation> methodClass = retrofit2.Invocation.class;
                final Object invocation = methodClass.cast(request.tag(methodClass));
                Objects.requireNonNull(invocation);
                retrofit2.Invocation method = (retrofit2.Invocation)invocation;
                KotlinNullPointerException exception = new KotlinNullPointerException("Response from " + method.service().getName() + '.' + method.method().getName() + " was null but response body type was declared as non-null");
                body = kotlin.ResultKt.createFailure(exception);
                continuation.resumeWith(body);
            } else {
                continuation.resumeWith(body);
                return;
            }
        }
    }

    /**
     * Transport failures resume the caller with a failed Result holding the error.
     */
    @Override
    public void onFailure(retrofit2.Call call, Throwable error) {
        ((kotlin.coroutines.Continuation)this.payload).resumeWith(kotlin.ResultKt.createFailure(error));
    }

    @Override
    public Object get() {
        return this.payload;
    }

    @Override
    public long getTimestamp() {
        return ((TimestampHolder)this.payload).timestamp;
    }

    @Override
    public Type responseType() { return (Type)this.payload; }

    @Override
    public Object adapt(retrofit2.Call call) {
        // Enqueues the call asynchronously with a callback tied to the future and returns the
        // future at once, before any response arrives.
        CallFuture future = new CallFuture(call);
        call.enqueue(new TaggedCallback(12, future));
        return future;
    }

    @Override
    public androidx.media3.extractor.Extractor[] createExtractors() {
        // The result holds one more extractor than the default set. A MatroskaExtractor is added
        // to the collection's list first, the defaults are then passed to addAll, and the list is
        // copied into the returned array.
        androidx.media3.extractor.Extractor[] extractorsArray = ((androidx.media3.extractor.DefaultExtractorsFactory) this.payload).createExtractors();
        ExtractorCollection extractorCollection = new ExtractorCollection(3);
        MatroskaExtractor extractor = new MatroskaExtractor();
        ArrayList array = (ArrayList) extractorCollection.list;
        array.add(extractor);
        extractorCollection.addAll(extractorsArray);
        return (androidx.media3.extractor.Extractor[]) array.toArray(new androidx.media3.extractor.Extractor[array.size()]);
    }

    @Override
    public void onRefresh() {
        ServerManagerActivity activity = (ServerManagerActivity) this.payload;
        // The coroutine is launched in the activity's lifecycle scope, and refreshEntities runs
        // right away without waiting for it.
        androidx.lifecycle.LifecycleCoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity);
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ServerListTask(activity, null));
        ServerManagerActivity.refreshEntities(activity);
    }

    @Override
    public Object getInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // The second argument is passed as null.
        return ((CipherFactory) this.payload).getInstance(algorithm, null);
    }

    /**
     * Always reports the result as unhandled.
     */
    public boolean handleActivityResult(int x, int y, Bundle data) {
        return false;
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets) {
        androidx.core.view.WindowInsetsCompat insets;
        // Type 4 expects an AppBarLayout payload and every other type a CollapsingToolbarLayout.
        // In both, insets are kept only when the view fits system windows. They are stored in the
        // shared weak map keyed by the view, and layout is requested only when the stored value
        // changes.
        switch (this.type) {
            case 4:
                AppBarLayout appBarLayout = (AppBarLayout) this.payload;
                WeakHashMap weakHashMap = ViewCompat2.viewMap;

                if (appBarLayout.getFitsSystemWindows()) {
                    insets = windowInsets;
                } else {
                    insets = null;
                }

                if (!Objects.equals(weakHashMap.get(appBarLayout), insets)) {
                    weakHashMap.put(appBarLayout, insets);

                    // Drawing is turned on only when a status bar foreground exists and the top
                    // system inset is above 0.
                    appBarLayout.setWillNotDraw(!(appBarLayout.getStatusBarForeground() != null && insets != null && insets.getSystemWindowInsetTop() > 0));
                    appBarLayout.requestLayout();
                }
                // The app bar passes the insets on unchanged, while the collapsing toolbar branch
                // returns a copy with the system window insets consumed.
                return windowInsets;
            default:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.payload;
                WeakHashMap weakHashMap2 = ViewCompat2.viewMap;
                if (collapsingToolbarLayout.getFitsSystemWindows()) {
                    insets = windowInsets;
                } else {
                    insets = null;
                }
                if (!Objects.equals(weakHashMap2.get(collapsingToolbarLayout), insets)) {
                    weakHashMap2.put(collapsingToolbarLayout, insets);
                    collapsingToolbarLayout.requestLayout();
                }
                androidx.core.view.WindowInsetsCompat consumed = windowInsets.consumeSystemWindowInsets();
                return consumed;
        }
    }

    public long[] getVibrateTimings() {
        // Needs at least two entries, and entries that aren't numbers become 0 through optLong.
        // Example: [0,200,100] gives {0, 200, 100}, while [200] is logged and yields null.
        final JSONArray jsonArray = getJsonArray("gcm.n.vibrate_timings");
        if (jsonArray == null) {
            return null;
        }
        try {
            if (jsonArray.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            final int n = jsonArray.length();
            final long[] a = new long[n];
            for (int i = 0; i < n; ++i) {
                a[i] = jsonArray.optLong(i);
            }
            return a;
        }
        catch (JSONException | NumberFormatException ex) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + jsonArray + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    public int[] getLightSettings() {
        // Needs exactly three entries: a color string for Color.parseColor, then two ints read
        // with optInt. Example: ["#00FF00", 100, 200] gives that color followed by 100 and 200. An
        // unparsable color throws IllegalArgumentException, caught by the second handler, and so
        // does a color equal to Color.BLACK.
        final JSONArray jsonArray = this.getJsonArray("gcm.n.light_settings");
        if (jsonArray == null) {
            return null;
        }
        final int[] a = new int[3];
        try {
            if (jsonArray.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            final int color = Color.parseColor(jsonArray.optString(0));
            if (color == Color.BLACK) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            a[0] = color;
            a[1] = jsonArray.optInt(1);
            a[2] = jsonArray.optInt(2);
            return a;
        }
        catch (JSONException ex) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". Skipping setting LightSettings");
        }
        catch (IllegalArgumentException ex2) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". " + ex2.getMessage() + ". Skipping setting LightSettings");
        }
        return null;
    }

    public JSONArray getJsonArray(final String s) {
        final String string = this.getString(s);
        // A missing or empty value returns null without logging; malformed JSON is logged with the
        // key's prefix stripped and also returns null.
        if (TextUtils.isEmpty((CharSequence)string)) {
            return null;
        }
        try {
            return new JSONArray(string);
        }
        catch (JSONException ex) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix(s) + ": " + string + ", falling back to default");
            return null;
        }
    }

    public boolean getBoolean(String key) {
        final String string = this.getString(key);
        // True for "1" or any casing of "true"; a missing value gives false.
        return "1".equals(string) || Boolean.parseBoolean(string);
    }

    /**
     * Returns null when the value is missing or not a valid int, logging only the second case.
     */
    public Integer getInteger(String key) {
        final String string = this.getString(key);
        if (!TextUtils.isEmpty((CharSequence)string)) {
            try {
                return Integer.parseInt(string);
            }
            catch (NumberFormatException ex) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + string + ") into an int");
            }
        }
        return null;
    }

    /**
     * Follows the same rule as getInteger but parses a long from gcm.n.event_time.
     */
    public Long getEventTime() {
        final String string = this.getString("gcm.n.event_time");
        if (!TextUtils.isEmpty((CharSequence)string)) {
            try {
                return Long.parseLong(string);
            }
            catch (NumberFormatException ex) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix("gcm.n.event_time") + "(" + string + ") into a long");
                return null;
            }
        }
        return null;
    }

    /**
     * An explicit value wins. Otherwise the "_loc_key" value is resolved as a string resource in
     * packageName, formatted with the "_loc_args" values if present. Returns null when nothing
     * resolves.
     */
    public String getLocalizedString(final Resources resources, final String packageName, final String key) {
        String string = this.getString(key);
        if (!TextUtils.isEmpty((CharSequence)string)) {
            return string;
        }
        final String localizationKey = this.getLocalizationKey(key);
        if (TextUtils.isEmpty((CharSequence)localizationKey)) {
            return null;
        }
        // getIdentifier returns 0 when no string resource by that name exists in packageName.
        final int identifier = resources.getIdentifier(localizationKey, "string", packageName);
        if (identifier == 0) {
            Log.w("NotificationParams", stripPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        // Example: for key gcm.n.title, a _loc_key value naming a resource with one %s and a
        // _loc_args value ["5"] produce that string with 5 filled in. Too few arguments are logged
        // and give null.
        final Object[] localizedArgs = this.getLocalizedArgs(key);
        if (localizedArgs == null) {
            string = resources.getString(identifier);
        }
        else {
            try {
                string = resources.getString(identifier, localizedArgs);
            }
            catch (MissingFormatArgumentException ex) {
                Log.w("NotificationParams", "Missing format argument for " + stripPrefix(key) + ": " + Arrays.toString(localizedArgs) + " Default value will be used.", ex);
                return null;
            }
        }
        return string;
    }

    public Object[] getLocalizedArgs(final String s) {
        final JSONArray jsonArray = this.getJsonArray(s.concat("_loc_args"));
        if (jsonArray == null) {
            return null;
        }
        // Each entry becomes a string through optString, and the String array is returned as
        // Object[] so it can be passed as format arguments.
        final int length = jsonArray.length();
        final String[] a = new String[length];
        for (int i = 0; i < length; ++i) {
            a[i] = jsonArray.optString(i);
        }
        return (Object[])a;
    }

    public String getLocalizationKey(final String s) {
        return this.getString(s.concat("_loc_key"));
    }

    public String getString(String key) {
        // Falls back to the legacy form only when the exact key is absent and starts with
        // "gcm.n.": gcm.n.title becomes gcm.notification.title if that key exists. Otherwise the
        // original key is read, giving null when it is missing.
        final Bundle bundle = (Bundle)this.payload;
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String replace;
            if (!key.startsWith("gcm.n.")) {
                replace = key;
            }
            else {
                replace = key.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(replace)) {
                key = replace;
            }
        }
        return bundle.getString(key);
    }

    public static String stripPrefix(final String s) {
        String substring;
        // 6 is the length of "gcm.n.", so gcm.n.title becomes title; other strings pass through
        // unchanged.
        if (s.startsWith("gcm.n.")) {
            substring = s.substring(6);
        }
        else {
            substring = s;
        }
        return substring;
    }

    public static boolean isNotificationFlagSet(final Bundle bundle) {
        // True when either gcm.n.e or its legacy form gcm.notification.e equals "1".
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public List getList(final String s) {
        final ConcurrentHashMap h = (ConcurrentHashMap) this.payload;
        // The guards matter because ConcurrentHashMap rejects null keys. Null comes back for a
        // null or empty key, an empty map, or an absent key.
        if (s != null && !s.isEmpty() && !h.isEmpty() && h.containsKey(s)) {
            return (List)h.get(s);
        }
        return null;
    }

    public void putList(final String s, final List list) {
        // Null or empty keys and null lists are ignored, since ConcurrentHashMap allows neither
        // null keys nor null values; an existing list under the key is replaced.
        if (s != null && !s.isEmpty() && list != null) {
            ((ConcurrentHashMap) this.payload).put(s, list);
        }
    }

    public void removeList(final String s) {
        final ConcurrentHashMap h = (ConcurrentHashMap) this.payload;

        // Uses the same guards as getList; removing an absent key does nothing.
        if (s != null && !s.isEmpty() && !h.isEmpty()) {
            h.remove(s);
        }
    }

    /**
     * Synchronized on this instance because ArrayDeque isn't thread-safe. The item's data and
     * header are cleared before it goes back into the kind-7 deque, so the pool keeps no
     * references to old contents.
     */
    public synchronized void recycle(final PoolItem poolItem) {

        poolItem.data = null;
        poolItem.header = null;

        ((ArrayDeque<PoolItem>) this.payload).offer(poolItem);
    }

}
