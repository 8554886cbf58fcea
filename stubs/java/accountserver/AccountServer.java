package accountserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account server (sign-in service) and the house-banner server: one small HTTP
 * server on loopback. Users live in memory and are made by the run or test ({@link #addUser}, or
 * the setting -Daccountserver.accounts=email:password[:n],... where n is the other devices the
 * account is signed in on); it grants no subscription (every member is on the free level,
 * purchases are refused). The code it "mails" is printed to the run's output (random, or the
 * setting -Daccountserver.code). Answers come in the app's response shapes: {code, msg, result}
 * for the account, {code, message, list} for banners. {@link #shared()} starts one per process and
 * points the app's base URLs (system properties read by net.Api) at it.
 */
public final class AccountServer {

    public static final int CODE_OK = 200;
    public static final int CODE_TOKEN_INVALID = 401;
    public static final int CODE_DEVICE_LIMIT = 305;
    public static final int CODE_NO_ACCOUNT = 4001;
    public static final int CODE_BAD_PASSWORD = 4002;
    public static final int CODE_BAD_CODE = 4003;
    public static final int CODE_NO_PURCHASE = 4004;
    public static final String MSG_BAD_PASSWORD = "Incorrect email or password";

    /** A 1x1 PNG, the banner image served at /image/banner.png. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static AccountServer shared;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private volatile String bannerDetailJson;
    private int nextId = 1;

    static final class User {
        String id, email, password, validFlag = "1";
        final List<Map<String, Object>> devices = new ArrayList<>();
        int maxDevices = 3;
    }

    public static synchronized AccountServer shared() {
        if (shared == null) {
            try {
                shared = new AccountServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // email:password[:n], n = the other devices the account is already signed in on
            for (String account : System.getProperty("accountserver.accounts", "").split(",")) {
                String[] a = account.trim().split(":");
                if (a.length < 2) continue;
                shared.addUser(a[0], a[1]);
                for (int i = 1; a.length > 2 && i <= Integer.parseInt(a[2]); i++) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("id", UUID.randomUUID().toString());
                    d.put("deviceName", "Device " + i);
                    d.put("model", "Tablet");
                    d.put("uniqueSn", "other-" + i);
                    d.put("platform", 4);
                    shared.users.get(a[0]).devices.add(d);
                }
            }
            System.setProperty("pdfreaderpro.userBaseUrl", shared.baseUrl());
            System.setProperty("pdfreaderpro.apiBaseUrl", shared.baseUrl());
        }
        return shared;
    }

    /** Standalone: java accountserver.AccountServer email password [email password ...]; prints the base URL. */
    public static void main(String[] args) throws IOException {
        AccountServer s = new AccountServer();
        for (int i = 0; i + 1 < args.length; i += 2) s.addUser(args[i], args[i + 1]);
        System.out.println(s.baseUrl());
    }

    public AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        bannerDetailJson = defaultBannerDetail();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addUser(String email, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.email = email;
        u.password = password;
        users.put(email, u);
    }

    public int deviceCount(String email) {
        User u = users.get(email);
        return u == null ? 0 : u.devices.size();
    }

    public String validFlag(String email) {
        User u = users.get(email);
        return u == null ? null : u.validFlag;
    }

    /** The last code mailed to the address (the test reads its "mail" here). */
    public String lastCode(String type, String email) {
        return codes.get(type + "/" + email);
    }

    /** The banner config served as the first banner's detail (a JSON object in the app's BannerDetail shape). */
    public void setBannerDetail(String json) {
        bannerDetailJson = json;
    }

    private String defaultBannerDetail() {
        Map<String, Object> pic = new LinkedHashMap<>();
        pic.put("urlLight", baseUrl() + "image/banner.png");
        pic.put("urlNight", baseUrl() + "image/banner.png");
        pic.put("urlLink", baseUrl() + "promo");
        Map<String, Object> pics = new LinkedHashMap<>();
        pics.put("en", pic);
        pics.put("zh_rCN", pic);
        pics.put("zh_rTW", pic);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("enable", true);
        ad.put("versionCode", "10419125");
        ad.put("type", "web");
        ad.put("picList", pics);
        ad.put("showToVipUser", false);
        List<Object> ads = new ArrayList<>();
        ads.add(ad);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("isCanClose", true);
        detail.put("isLoop", false);
        detail.put("loopTime", "5");
        detail.put("adList", ads);
        return gson.toJson(detail);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/image/banner.png")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            Object answer = route(path, q, ex);
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Object route(String path, Map<String, String> q, HttpExchange ex) throws IOException {
        switch (path) {
            case "/banner": {
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("id", 1);
                banner.put("app_name", q.get("app_name"));
                banner.put("detail", bannerDetailJson);
                banner.put("status", 1);
                List<Object> list = new ArrayList<>();
                list.add(banner);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("code", 200);
                r.put("message", "success");
                r.put("list", list);
                return r;
            }
            case "/member/login": return login(body(ex));
            case "/member/email-code/send": {
                String code = System.getProperty("accountserver.code", String.format("%06d", (int) (Math.random() * 1000000)));
                codes.put(q.get("type") + "/" + q.get("email"), code);
                System.out.println("[accountserver] mailed " + q.get("email") + " the " + q.get("type") + " code " + code);
                return ok(true);
            }
            case "/member/email-code/check":
                return ok(codeMatches(q.get("type"), q.get("email"), q.get("code")));
            case "/member/reset-password": {
                JsonObject b = body(ex);
                User u = users.get(str(b, "email"));
                if (u == null) return fail(CODE_NO_ACCOUNT, "This account does not exist", false);
                if (!codeMatches("member_reset_password", u.email, str(b, "verifyCode")))
                    return fail(CODE_BAD_CODE, "Invalid verification code", false);
                u.password = str(b, "password");
                return ok(true);
            }
            case "/member/valid-email": return ok(users.containsKey(q.get("email")));
            case "/member/devices": {
                User u = users.get(q.get("email"));
                if (u == null) return fail(CODE_NO_ACCOUNT, "This account does not exist", null);
                return ok(deviceData(u));
            }
            case "/member/devices/logout": {
                for (User u : users.values()) {
                    if (u.devices.removeIf(d -> String.valueOf(d.get("id")).equals(q.get("id")))) return ok(true);
                }
                return fail(CODE_NO_ACCOUNT, "No such device", false);
            }
        }
        User u = tokens.get(bearer(ex));
        if (u == null) return fail(CODE_TOKEN_INVALID, "Login expired, please log in again", null);
        switch (path) {
            case "/member/info": return ok(memberInfo(u));
            case "/member/subscriptions": return ok(new ArrayList<>());
            case "/member/cancel": {
                if (!codeMatches("member_log_off", u.email, q.get("verifyCode")))
                    return fail(CODE_BAD_CODE, "Invalid verification code", null);
                u.validFlag = "5";
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Map<String, Object> r = new LinkedHashMap<>();
                long now = System.currentTimeMillis();
                r.put("currentTime", f.format(new Date(now)));
                r.put("logOffTime", f.format(new Date(now + 7L * 24 * 3600 * 1000)));
                return ok(r);
            }
            case "/member/cancel/revoke":
                u.validFlag = "1";
                return ok(true);
            case "/member/logout": {
                String token = bearer(ex);
                tokens.remove(token);
                u.devices.removeIf(d -> token.equals(d.get("token")) || String.valueOf(d.get("uniqueSn")).equals(q.get("deviceSign")));
                return ok(true);
            }
            case "/member/purchase/verify": return fail(CODE_NO_PURCHASE, "No valid purchase found", null);
            case "/member/subscription-id": return ok("sub-" + u.id);
        }
        return null;
    }

    private Object login(JsonObject b) {
        User u = users.get(str(b, "email"));
        if (u == null) return fail(CODE_NO_ACCOUNT, "This account does not exist", null);
        if (b.has("password")) {
            if (!u.password.equals(str(b, "password"))) return fail(CODE_BAD_PASSWORD, MSG_BAD_PASSWORD, null);
        } else if (!codeMatches("member_login", u.email, str(b, "code"))) {
            return fail(CODE_BAD_CODE, "Invalid verification code", null);
        }
        String sign = str(b, "deviceSign");
        u.devices.removeIf(d -> String.valueOf(d.get("uniqueSn")).equals(sign));
        if (u.devices.size() >= u.maxDevices) {
            return fail(CODE_DEVICE_LIMIT, "The number of logged-in devices has reached the limit", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", UUID.randomUUID().toString());
        d.put("userId", u.id);
        d.put("deviceName", str(b, "deviceName"));
        d.put("model", str(b, "model"));
        d.put("uniqueSn", sign);
        d.put("platform", 4);
        d.put("token", token);
        u.devices.add(d);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("access_token", token);
        r.put("refresh_token", UUID.randomUUID().toString());
        r.put("token_type", "Bearer");
        r.put("expiresIn", "7200");
        r.put("scope", "all");
        r.put("model", str(b, "model"));
        return ok(r);
    }

    private Map<String, Object> deviceData(User u) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : u.devices) {
            Map<String, Object> copy = new LinkedHashMap<>(d);
            copy.remove("token");
            list.add(copy);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("deviceList", list);
        r.put("maxDeviceNum", u.maxDevices);
        return r;
    }

    /** Member info of a free member: level "1", not subscribed. */
    private Map<String, Object> memberInfo(User u) {
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("id", "free-" + u.id);
        vip.put("userId", u.id);
        vip.put("status", 0);
        vip.put("levels", "1");
        vip.put("isAi", "1");
        vip.put("maxDeviceNum", u.maxDevices);
        vip.put("platforms", "android");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", u.id);
        r.put("email", u.email);
        r.put("fullName", u.email.substring(0, u.email.indexOf('@') < 0 ? u.email.length() : u.email.indexOf('@')));
        r.put("validFlag", u.validFlag);
        r.put("isHavePwd", "1");
        r.put("canTrail", "1");
        r.put("activeVIP", vip);
        return r;
    }

    private boolean codeMatches(String type, String email, String code) {
        String sent = codes.get(type + "/" + email);
        return sent != null && sent.equals(code);
    }

    private static Map<String, Object> ok(Object result) {
        return fail(CODE_OK, "success", result);
    }

    private static Map<String, Object> fail(int code, String msg, Object result) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        r.put("result", result);
        return r;
    }

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7) : "";
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            String s = out.toString("UTF-8");
            return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
        ex.close();
    }
}
