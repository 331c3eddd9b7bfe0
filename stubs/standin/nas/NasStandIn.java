/*
 * Stand-in for the NAS (an outside server): a small HTTP server on loopback that does the NAS's
 * side of the calls the app makes, from state it keeps and the data file beside it
 * (nas-data.json). It is run by the tests and by hand (README); the app reaches it through the
 * server address a user types, 127.0.0.1 and the port it was started on.
 */
package standin.nas;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The NAS: accounts, sessions, and the state that its status call reports. */
public final class NasStandIn {

    /** What the status call answers: running, the NAS gone / interrupted, or its own state (status "shutdown", "sleep", ...). */
    public enum State { RUNNING, DISCONNECTED, INTERRUPTED, SHUTDOWN, SLEEP, REBOOT, REMOVE_VOLUME }

    public static final Path DEFAULT_DATA = Paths.get("stubs/standin/nas/nas-data.json");

    /** One NAS call: the request's parameters (query and form) in, the JSON reply out. */
    public interface Call {
        JsonElement answer(Map<String, String> params, HttpExchange exchange) throws IOException;
    }

    private final JsonObject data;
    private final Path dataDir;
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Map<String, String> passports = new ConcurrentHashMap<>();
    private volatile State state = State.RUNNING;
    private HttpServer server;

    public NasStandIn(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        dataDir = dataFile.toAbsolutePath().getParent();
        calls.put("/portal/apis/login.cgi", (p, ex) -> login(p));
        calls.put("/portal/apis/nasStatus.cgi", (p, ex) -> status(p));
        CameraCalls.install(this);
        PlaybackCalls.install(this);
        PushCalls.install(this);
        EventCalls.install(this);
    }

    /** Adds or replaces the answer to one path (the other parts of the stand-in add theirs). */
    public void on(String path, Call call) {
        calls.put(path, call);
    }

    /** A second data file beside nas-data.json, e.g. data("nas-cameras") reads nas-cameras.json. */
    public JsonObject data(String name) throws IOException {
        try (Reader r = Files.newBufferedReader(dataDir.resolve(name + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** The reply of a call made with a session this NAS did not issue. */
    public JsonObject noSession() {
        return error(5000, "Session not found");
    }

    /** Starts listening on 127.0.0.1:port (0 picks a free port); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    /**
     * Starts listening with HTTPS on 127.0.0.1:port under a self-signed certificate (made with the
     * JDK's keytool), as a NAS whose certificate the device does not trust; returns the port.
     */
    public int startTls(int port) throws IOException {
        try {
            Path store = Files.createTempFile("nas-standin", ".p12");
            Files.delete(store);
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048",
                    "-alias", "nas", "-dname", "CN=" + data.get("server_name").getAsString(), "-validity", "2",
                    "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", "standin")
                    .redirectErrorStream(true).start();
            p.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (p.waitFor() != 0) throw new IOException("keytool failed");
            java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                ks.load(in, "standin".toCharArray());
            }
            Files.delete(store);
            javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, "standin".toCharArray());
            javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            com.sun.net.httpserver.HttpsServer https = com.sun.net.httpserver.HttpsServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            https.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(ssl));
            server = https;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public void setState(State state) {
        this.state = state;
    }

    /** Whether sid is a session that this NAS issued and still holds. */
    public boolean hasSession(String sid) {
        return sid != null && sessions.contains(sid);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) params.putAll(query(body(ex.getRequestBody())));
        String path = ex.getRequestURI().getPath();
        Call call = calls.get(path);
        if (call == null) {
            send(ex, 404, error(5002, "No such call: " + path));
            return;
        }
        JsonElement reply = call.answer(params, ex);
        if (reply != null) send(ex, 200, reply);
    }

    /** act=login: account and password, then the two-step code where the account has one. */
    private JsonObject login(Map<String, String> p) {
        if (!"login".equals(p.get("act"))) return error(5002, "Unknown act");
        JsonObject account = null;
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(p.get("account"))) {
                account = e.getAsJsonObject();
            }
        }
        if (account == null || !account.get("password").getAsString().equals(p.get("password"))) {
            return error(5001, "Incorrect account or password");
        }
        if (account.has("password_expired") && account.get("password_expired").getAsBoolean()) {
            return error(5620, "Password expired");
        }
        if (account.has("two_step_code")) {
            String code = p.get("two_step_auth_code");
            if (code == null || code.isEmpty()) return error(5034, "Two-step verification code required");
            if (!account.get("two_step_code").getAsString().equals(code)) {
                return error(6200, "Incorrect two-step verification code");
            }
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.add(sid);
        String passport = UUID.randomUUID().toString();
        passports.put(passport, p.get("account"));
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        ok.addProperty("sid", sid);
        ok.addProperty("passport", passport);
        ok.addProperty("host_id", data.get("host_id").getAsString());
        ok.addProperty("server_name", data.get("server_name").getAsString());
        ok.addProperty("nas_app", data.get("nas_app").getAsString());
        return ok;
    }

    /** act=status: the NAS's state for a session it issued. */
    private JsonObject status(Map<String, String> p) {
        if (state == State.DISCONNECTED) return error(5000, "NAS disconnected");
        if (state == State.INTERRUPTED) return error(5053, "Connection interrupted");
        if (!hasSession(p.get("sid"))) return noSession();
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        ok.addProperty("status", state == State.RUNNING ? "0" : state.name().toLowerCase());
        return ok;
    }

    public static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error_code", code);
        o.addProperty("error_msg", message);
        return o;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    static String body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange ex, int code, JsonElement reply) throws IOException {
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    /** Runs the stand-in on the given port (default 8001) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8001;
        Path dataFile = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
        NasStandIn nas = new NasStandIn(dataFile);
        System.out.println("NAS stand-in on http://127.0.0.1:" + nas.start(port) + "/ with " + dataFile);
    }
}
