/*
 * A singleton that hands this device's push token to the NAS on one background thread and records
 * the outcome per receiver. Every public request goes through send. send either marks the receiver
 * DEFAULT locally or posts a PushApi call. After a successful call, the receiver is stored as
 * ENABLED or DISABLED and the token is saved as synced. finish then posts the shared callback to
 * the main thread when the caller asked for it. The callback field is read when finish runs, so
 * changing it before an earlier request ends sends that earlier completion to the new callback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velveza.libraryasustorfcm.database.ReceiverDatabase;
import com.velveza.libraryasustorfcm.database.ReceiverEntity;

import org.json.JSONObject;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client side of push registration on the NAS. A receiver (hostId + account, lower case) is kept
 * in table_receiver with status "DEFAULT" (not registered yet), "ENABLED" or "DISABLED".
 * register/updateEnabled send this device's push token to the NAS the app is logged in to
 * (PiLoginState: ipUrl and sid); a receiver of another NAS is set back to "DEFAULT" so that it
 * registers again on the next login there (MainActivity). The token comes from onNewToken and is
 * kept in the "FCM_TOKEN" preferences ("token"; "synced_token" is the last one the NAS accepted).
 * Assumed request: POST apps/nvr/common/notification.cgi act=register|set_enable, sid, account,
 * token, device=android, enable=0|1; reply {success} or {success:false, error_code}.
 */
public final class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    public static final String PREFS_NAME = "FCM_TOKEN";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SYNCED_TOKEN = "synced_token";
    public static final String STATUS_DEFAULT = "DEFAULT";
    public static final String STATUS_ENABLED = "ENABLED";
    public static final String STATUS_DISABLED = "DISABLED";

    /** Told when register or updateEnabled has finished, whatever the outcome. */
    public interface Callback {
        void onComplete();
    }

    /** Push-receiver requests of the NAS. */
    public interface PushApi {
        @FormUrlEncoded
        @POST("apps/nvr/common/notification.cgi")
        Call<ResponseBody> send(@Field("act") String act, @Field("sid") String sid, @Field("account") String account, @Field("token") String token,
                                @Field("device") String device, @Field("enable") int enable);
    }

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * helper.
     */
    public static volatile NotificationHelper instance;

    /** Last token handed over by onNewToken; falls back to the stored one. */
    public String token;
    /** Set by the caller before register/updateEnabled; run on the main thread when done. */
    public Callback callback;

    /**
     * One worker thread, so PushApi calls run one at a time in the order they were sent.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread calls finish.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance(Context context) {
        NotificationHelper helper = instance;
        if (helper == null) {
            synchronized (NotificationHelper.class) {
                helper = instance;
                // Second check inside the lock, because another thread may have created the helper
                // between the first read and entering the block.
                if (helper == null) {
                    helper = new NotificationHelper();
                    // A null context on the first call leaves token null; currentToken loads it
                    // from preferences later.
                    if (context != null) {
                        helper.token = prefs(context).getString(KEY_TOKEN, null);
                    }
                    // Published last, after token is set, so the volatile write makes the loaded
                    // token visible with the instance.
                    instance = helper;
                }
            }
        }
        return helper;
    }

    private static SharedPreferences prefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
    }

    private String currentToken(Context context) {
        // An empty token counts as missing too and is reloaded from storage; the stored value may
        // itself be null.
        if (token == null || token.length() == 0) {
            token = prefs(context).getString(KEY_TOKEN, null);
        }
        return token;
    }

    /** True when the NAS has been given the token this device has now. */
    public boolean isTokenSynced(Context context) {
        String current = currentToken(context);
        // False whenever there is no current token, including when nothing was ever synced.
        return current != null && current.length() != 0 && current.equals(prefs(context).getString(KEY_SYNCED_TOKEN, null));
    }

    /** True when the stored receiver of this NAS account is enabled. */
    public static boolean isEnabled(Context context, String hostId, String account) {
        ReceiverEntity receiver = find(context, hostId, account);
        // DEFAULT and DISABLED both give false here.
        return receiver != null && STATUS_ENABLED.equals(receiver.getStatus());
    }

    /** True when the receiver of this NAS account exists and was not turned off. */
    public static boolean isReceiverEnabled(Context context, String hostId, String account) {
        ReceiverEntity receiver = find(context, hostId, account);
        // Unlike isEnabled, this treats a DEFAULT receiver as enabled; only DISABLED or a missing
        // row gives false.
        return receiver != null && !STATUS_DISABLED.equals(receiver.getStatus());
    }

    private static ReceiverEntity find(Context context, String hostId, String account) {
        // Any null argument gives null, so both checks above return false instead of throwing.
        if (context == null || hostId == null || account == null) {
            return null;
        }
        // Keys are lower-cased with Locale.ROOT, e.g. NAS01 is looked up as nas01, whatever the
        // device language.
        return ReceiverDatabase.getInstance(context.getApplicationContext())
                .findReceiver(hostId.toLowerCase(Locale.ROOT), account.toLowerCase(Locale.ROOT));
    }

    /** Registers the receiver and then runs the callback. */
    public void register(Context context, String hostId, String account) {
        // Both flags are true: the request asks to enable, and the callback runs when it ends.
        send(context, hostId, account, "register", true, true);
    }

    /** Registers the receiver (from MainActivity at start); the callback is not run. */
    public void registerReceiver(Context context, String hostId, String account) {
        send(context, hostId, account, "register", true, false);
    }

    /** Turns notifications for the receiver on or off on the NAS, then runs the callback. */
    public void updateEnabled(Context context, String hostId, String account, boolean enabled) {
        // Follows the same path as register. enabled is sent as enable 1 or 0, and on success it
        // becomes ENABLED or DISABLED in the table.
        send(context, hostId, account, "set_enable", enabled, true);
    }

    /** Gives the NAS the new token for a receiver that registered before. */
    public void syncToken(Context context, String hostId, String account) {
        ReceiverEntity receiver = find(context, hostId, account);
        // A missing receiver counts as enabled, so a first sync registers it. A DISABLED one only
        // resends set_enable with 0, so it stays off under the new token.
        boolean enabled = receiver == null || !STATUS_DISABLED.equals(receiver.getStatus());
        send(context, hostId, account, enabled ? "register" : "set_enable", enabled, false);
    }

    private void send(Context context, final String hostId, final String account, final String act,
                      final boolean enabled, final boolean notify) {
        // The application context is captured so the background task keeps no reference to the
        // caller's context.
        final Context appContext = context.getApplicationContext();
        final String currentToken = currentToken(appContext);
        // hostId and account are matched against the logged-in NAS ignoring case.
        final boolean currentLogin = PiLoginState.isLoggedIn()
                && PiLoginState.getHostId().equalsIgnoreCase(hostId)
                && PiLoginState.getAccount().equalsIgnoreCase(account);
        if (currentToken == null || currentToken.length() == 0 || !currentLogin) {
            // No token yet, or another NAS: the receiver registers on the next login there.
            ReceiverDatabase database = ReceiverDatabase.getInstance(appContext);
            // A missing row is created as DEFAULT. An existing row is reset to DEFAULT only for
            // another login, so a missing token on the current NAS keeps its status.
            if (database.findReceiver(hostId, account) == null) {
                database.insertReceiver(hostId, account, STATUS_DEFAULT);
            } else if (!currentLogin) {
                database.updateStatus(hostId, account, STATUS_DEFAULT);
            }
            // Runs even though nothing was sent, so a caller waiting on the callback is still
            // told.
            finish(notify);
            return;
        }
        // Read on the calling thread, so the request uses the login that was current when send was
        // called.
        final String baseUrl = PiLoginState.getIpUrl();
        final String sid = PiLoginState.getSid();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute() blocks, which is why the call runs on the executor.
                    Response<ResponseBody> response = ServiceFactory.create(PushApi.class, baseUrl)
                            .send(act, sid, account, currentToken, "android", enabled ? 1 : 0).execute();
                    ResponseBody body = response.body();
                    // A missing body parses as {}, which has no success key and so counts as a
                    // failure.
                    JSONObject json = new JSONObject(body == null ? "{}" : body.string());
                    if (json.optBoolean("success", false)) {
                        ReceiverDatabase database = ReceiverDatabase.getInstance(appContext);
                        database.insertReceiver(hostId, account, enabled ? STATUS_ENABLED : STATUS_DISABLED);
                        // Saved only after the NAS reports success, so isTokenSynced stays false
                        // after any failure.
                        prefs(appContext).edit().putString(KEY_SYNCED_TOKEN, currentToken).apply();
                    } else {
                        // optInt gives 0 when the reply has no error_code.
                        Log.w(TAG, act + " failed: " + json.optInt("error_code"));
                    }
                } catch (Exception e) {
                    // Network, HTTP and JSON exceptions all end here and are only logged; the
                    // receiver row keeps its status.
                    Log.w(TAG, act + " failed", e);
                } finally {
                    // In finally, so the callback runs after success, failure and exception alike.
                    finish(notify);
                }
            }
        });
    }

    private void finish(boolean notify) {
        // Read once; with notify false or no callback, nothing is posted.
        final Callback done = callback;
        if (!notify || done == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                done.onComplete();
            }
        });
    }
}
