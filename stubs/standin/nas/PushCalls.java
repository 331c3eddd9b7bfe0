/*
 * Stand-in for the NAS's push-notification side (an outside server): the receivers registered by
 * the app (per host and account: push token, enabled) and the sending of event pushes to them.
 * Texts come from nas-push.json beside it. There is no push network: a push goes to the FCM
 * stand-in (FirebaseMessagingService.send), which hands it to the app's service in-process.
 */
package standin.nas;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/** POST apps/nvr/common/notification.cgi act=register|set_enable (sid, account, token, device, enable). */
public final class PushCalls {

    /** One registered receiver of this NAS. */
    public static final class Registration {
        public final String token;
        public final boolean enabled;

        Registration(String token, boolean enabled) {
            this.token = token;
            this.enabled = enabled;
        }
    }

    private static final Map<NasStandIn, PushCalls> installed = Collections.synchronizedMap(new WeakHashMap<>());

    private final String hostId;
    private final String serverName;
    private final JsonObject data;
    /** Key: "hostId/account", lower case. */
    private final Map<String, Registration> registrations = new ConcurrentHashMap<>();
    private final NasStandIn nas;

    private PushCalls(NasStandIn nas) throws IOException {
        this.nas = nas;
        JsonObject nasData = nas.data("nas-data");
        hostId = nasData.get("host_id").getAsString();
        serverName = nasData.get("server_name").getAsString();
        data = nas.data("nas-push");
    }

    public static void install(NasStandIn nas) throws IOException {
        PushCalls push = new PushCalls(nas);
        installed.put(nas, push);
        nas.on("/apps/nvr/common/notification.cgi", (p, ex) -> push.answer(p));
    }

    /** The push side of a NAS stand-in. */
    public static PushCalls of(NasStandIn nas) {
        return installed.get(nas);
    }

    private String key(String account) {
        return (hostId + "/" + account).toLowerCase(Locale.ROOT);
    }

    /** The receiver registered for account, or null. */
    public Registration registration(String account) {
        return registrations.get(key(account));
    }

    private JsonElement answer(Map<String, String> p) {
        if (!nas.hasSession(p.get("sid"))) return nas.noSession();
        String account = p.get("account");
        String token = p.get("token");
        if (account == null || account.isEmpty() || token == null || token.isEmpty()) {
            return NasStandIn.error(5002, "Missing account or token");
        }
        boolean enabled = "1".equals(p.get("enable"));
        String act = p.get("act");
        if ("register".equals(act)) {
            registrations.put(key(account), new Registration(token, enabled));
        } else if ("set_enable".equals(act)) {
            if (registration(account) == null) {
                return NasStandIn.error(data.get("error_not_registered").getAsInt(), "Receiver not registered");
            }
            registrations.put(key(account), new Registration(token, enabled));
        } else {
            return NasStandIn.error(5002, "Unknown act");
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        return ok;
    }

    /**
     * Sends the push of an event (type: a key of "messages") on camera to the account's receiver,
     * as an FCM notification message: "gcm.n.*" notification fields and the HOSTID/ACCOUNT data
     * the app opens it with. False when the receiver is missing or off, or FCM refuses the token.
     */
    public boolean push(String account, String type, String camera) {
        Registration r = registration(account);
        if (r == null || !r.enabled) return false;
        Map<String, String> message = new LinkedHashMap<>();
        message.put("gcm.n.e", "1");
        message.put("gcm.n.title", serverName);
        message.put("gcm.n.body", String.format(data.getAsJsonObject("messages").get(type).getAsString(), camera));
        message.put("HOSTID", hostId);
        message.put("ACCOUNT", account);
        return FirebaseMessagingService.send(r.token, message);
    }
}
