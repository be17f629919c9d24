// Stand-in for the game server, which cannot be had here: a small HTTP server on 127.0.0.1
// (JDK HttpServer + Gson, state kept in memory) answering the calls the Android client makes:
// startUp, login, reGone, send, loginm, get_unread, get_uncoupon, checkAnti, logout, upRole,
// preorder, payPage, queryJuanDetails, queryOrder, uploadErrorLog, ttReport, report
// (POST /<name>, JSON in and out) and the pages GET /float, GET /auth and GET /apk.
// It is also the billing stand-in: no payment ever happens here, orders stay unpaid
// unless a test's own call to markPaid marks one paid.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameServer {

    public static final int PORT = 18765;

    public static class Account {
        public String username;
        public String password;
        public String uid;
        public String uuid;
        public int authStatus = 2;
        public boolean minor;
        public int unread;
        public final List<Coupon> coupons = Collections.synchronizedList(new ArrayList<>());
    }

    public static class Coupon {
        public int id;
        public String title;
        public float price;
        public boolean used;
    }

    /** Each role as received plus "account". */
    public final List<Map<String, Object>> roles = Collections.synchronizedList(new ArrayList<>());
    /** Orders by order_id. */
    public final Map<String, Map<String, Object>> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<String> errorLogs = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> ttReports = Collections.synchronizedList(new ArrayList<>());
    /** The "device" object of the last request. */
    public volatile Map<String, Object> lastDevice;
    /** Mobile number to the code last sent. */
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<>());
    /** Sent in startUp. */
    public volatile int toggle = 1;
    /** Session token to username; null value = a device session before login. */
    public final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private int nextUid = 10001;
    private int nextCouponId = 1;
    private int nextOrderId = 100001;
    private volatile byte[] updateApk;
    private volatile String updateContent;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private HttpServer http;
    private ExecutorService executor;

    public static GameServer start(int port) {
        GameServer server = new GameServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        GameServer server = start(port);
        System.out.println("game server stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    // ---- state helpers for tests ----

    public synchronized Account account(String username) {
        return accounts.get(username);
    }

    public synchronized Coupon addCoupon(String username, String title, float price) {
        Account account = accounts.get(username);
        if (account == null) {
            throw new IllegalArgumentException("unknown account: " + username);
        }
        Coupon coupon = new Coupon();
        coupon.id = nextCouponId++;
        coupon.title = title;
        coupon.price = price;
        account.coupons.add(coupon);
        return coupon;
    }

    public synchronized void markPaid(String orderId, boolean cpConfirmed) {
        Map<String, Object> order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("unknown order: " + orderId);
        }
        order.put("status", "2");
        order.put("cp_status", cpConfirmed ? "2" : "1");
        order.put("payway", "test");
    }

    public void setUpdate(byte[] apk, String content) {
        updateContent = content;
        updateApk = apk;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if ("GET".equals(ex.getRequestMethod())) {
                Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
                if (name.equals("float")) {
                    sendHtml(ex, floatPage(query.get("user_token")));
                    return;
                }
                if (name.equals("auth")) {
                    sendHtml(ex, authPage(query.get("uuid")));
                    return;
                }
                if (name.equals("apk")) {
                    sendApk(ex);
                    return;
                }
            }
            Map<String, Object> reply;
            if (!"POST".equals(ex.getRequestMethod())) {
                reply = result(404, "接口不存在", null);
            } else {
                Map<String, Object> body = null;
                try {
                    String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    body = parseBody(text);
                } catch (JsonParseException | ClassCastException e) {
                    body = null;
                }
                if (body == null) {
                    reply = result(400, "请求格式错误", null);
                } else {
                    reply = call(name, body);
                }
            }
            sendJson(ex, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, result(500, "服务器内部错误", null));
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parseBody(String text) {
        if (text.trim().isEmpty()) {
            return new LinkedHashMap<>();
        }
        return gson.fromJson(text, Map.class);
    }

    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> call(String name, Map<String, Object> body) {
        Object device = body.get("device");
        if (device instanceof Map) {
            lastDevice = (Map<String, Object>) device;
        }
        String token = str(body.get("user_token"));
        switch (name) {
            case "startUp": return startUp();
            case "login": return login(body, token);
            case "reGone": return reGone(token);
            case "send": return send(body);
            case "loginm": return loginm(body, token);
            case "get_unread": return getUnread(body);
            case "get_uncoupon": return getUncoupon(body);
            case "checkAnti": return checkAnti(body);
            case "logout": return logout(token);
            case "upRole": return upRole(body, token);
            case "preorder": return preorder(body, token);
            case "payPage": return payPage(body);
            case "queryJuanDetails": return queryJuanDetails(token);
            case "queryOrder": return queryOrder(body);
            case "uploadErrorLog": return uploadErrorLog(body);
            case "ttReport": return ttReport(body);
            case "report": return report(body, token);
            default: return result(404, "接口不存在", null);
        }
    }

    // ---- calls ----

    private Map<String, Object> startUp() {
        String token = randomToken();
        sessions.put(token, null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hb_time", 60);
        data.put("user_token", token);
        data.put("oauth_list", List.of("sms", "quick"));
        data.put("toggle", toggle);
        if (updateApk != null) {
            Map<String, Object> up = new LinkedHashMap<>();
            up.put("up_status", 1);
            up.put("url", baseUrl() + "apk");
            up.put("content", updateContent);
            data.put("up_info", up);
        }
        return result(200, "成功", data);
    }

    private Map<String, Object> login(Map<String, Object> body, String token) {
        String username = str(body.get("username"));
        String password = str(body.get("password"));
        if (username.isEmpty() || password.isEmpty()) {
            return result(400, "账号或密码不能为空", null);
        }
        Account account = accounts.get(username);
        if (account == null) {
            account = newAccount(username, password);
        } else if (!password.equals(account.password)) {
            return result(400, "密码错误", null);
        }
        return result(200, "登录成功", userObject(account, bind(token, account)));
    }

    private Map<String, Object> reGone(String token) {
        String username;
        do {
            username = "u" + digits(6);
        } while (accounts.containsKey(username));
        String password = digits(8);
        Account account = newAccount(username, password);
        return result(200, "账号:" + username + " 密码:" + password, userObject(account, bind(token, account)));
    }

    private Map<String, Object> send(Map<String, Object> body) {
        String mobile = str(body.get("mobile"));
        if (mobile.isEmpty()) {
            return result(400, "手机号不能为空", null);
        }
        // The code is only kept in smsCodes and never sent to the phone, as the real service would
        // do, so a test reads it from there to pass to loginm.
        smsCodes.put(mobile, digits(6));
        return result(200, "验证码已发送", null);
    }

    private Map<String, Object> loginm(Map<String, Object> body, String token) {
        String mobile = str(body.get("mobile"));
        String code = str(body.get("code"));
        String sent = smsCodes.get(mobile);
        if (mobile.isEmpty() || sent == null || !sent.equals(code)) {
            return result(400, "验证码错误", null);
        }
        Account account = accounts.get(mobile);
        if (account == null) {
            account = newAccount(mobile, digits(8));
        }
        return result(200, "登录成功", userObject(account, bind(token, account)));
    }

    private Map<String, Object> getUnread(Map<String, Object> body) {
        Account account = accountByUuid(str(body.get("uuid")));
        return result(200, String.valueOf(account == null ? 0 : account.unread), null);
    }

    private Map<String, Object> getUncoupon(Map<String, Object> body) {
        Account account = accountByUuid(str(body.get("uuid")));
        return result(200, String.valueOf(account == null ? 0 : unusedCoupons(account).size()), null);
    }

    private Map<String, Object> checkAnti(Map<String, Object> body) {
        Account account = accountByUuid(str(body.get("uuid")));
        if (account == null) {
            return result(400, "账号不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_ok", account.minor ? 0 : 1);
        return result(200, "成功", data);
    }

    private Map<String, Object> logout(String token) {
        if (loggedIn(token) == null) {
            return result(401, "未登录", null);
        }
        sessions.remove(token);
        return result(200, "退出成功", notice("您已退出登录"));
    }

    private Map<String, Object> upRole(Map<String, Object> body, String token) {
        Account account = loggedIn(token);
        if (account == null) {
            return result(401, "请先登录", null);
        }
        Map<String, Object> role = new LinkedHashMap<>(body);
        role.remove("device");
        role.remove("user_token");
        role.remove("app_key");
        role.put("account", account.username);
        roles.add(role);
        return result(200, "上报成功", null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> preorder(Map<String, Object> body, String token) {
        Account account = loggedIn(token);
        if (account == null) {
            return result(401, "请先登录", null);
        }
        if (!(body.get("order") instanceof Map)) {
            return result(400, "订单信息不能为空", null);
        }
        Map<String, Object> received = (Map<String, Object>) body.get("order");
        double price = number(received.get("product_price"));
        if (price <= 0) {
            return result(400, "价格错误", null);
        }
        String orderId = "O" + nextOrderId++;
        String payToken = randomToken();
        Map<String, Object> order = Collections.synchronizedMap(new LinkedHashMap<>(received));
        order.put("order_id", orderId);
        order.put("role", body.get("role"));
        order.put("account", account.username);
        order.put("amount", price);
        order.put("pay_token", payToken);
        order.put("status", "1");
        order.put("cp_status", "1");
        order.put("payway", "");
        orders.put(orderId, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", orderId);
        data.put("pay_token", payToken);
        return result(200, "下单成功", data);
    }

    private Map<String, Object> payPage(Map<String, Object> body) {
        String orderId = str(body.get("order_id"));
        Map<String, Object> order = orders.get(orderId);
        if (order == null || !str(body.get("pay_token")).equals(order.get("pay_token"))) {
            return result(400, "订单不存在", null);
        }
        double amount = (Double) order.get("amount");
        int couponId = 0;
        Account account = accounts.get((String) order.get("account"));
        List<Coupon> unused = account == null ? List.of() : unusedCoupons(account);
        if (!unused.isEmpty()) {
            Coupon coupon = unused.get(0);
            couponId = coupon.id;
            amount = Math.max(0, Math.round((amount - Double.parseDouble(Float.toString(coupon.price))) * 100) / 100.0);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", orderId);
        data.put("product_name", order.get("product_name"));
        data.put("amount", amount);
        data.put("cp_id", couponId);
        return result(200, "成功", data);
    }

    private Map<String, Object> queryJuanDetails(String token) {
        Account account = loggedIn(token);
        if (account == null) {
            return result(401, "请先登录", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon coupon : unusedCoupons(account)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", coupon.id);
            item.put("title", coupon.title);
            item.put("price", coupon.price);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return result(200, "成功", data);
    }

    private Map<String, Object> queryOrder(Map<String, Object> body) {
        Map<String, Object> order = orders.get(str(body.get("order_id")));
        if (order == null) {
            return result(400, "订单不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", order.get("status"));
        data.put("cp_status", order.get("cp_status"));
        data.put("product_name", order.get("product_name"));
        data.put("product_id", order.get("product_id"));
        data.put("payway", order.get("payway"));
        data.put("real_amount", order.get("amount"));
        return result(200, "成功", data);
    }

    private Map<String, Object> uploadErrorLog(Map<String, Object> body) {
        errorLogs.add(str(body.get("log")));
        return result(200, "成功", null);
    }

    private Map<String, Object> ttReport(Map<String, Object> body) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ttk", body.get("ttk"));
        item.put("ttv", body.get("ttv"));
        item.put("str", body.get("str"));
        item.put("value", body.get("value"));
        ttReports.add(item);
        return result(200, "成功", null);
    }

    private Map<String, Object> report(Map<String, Object> body, String token) {
        Map<String, Object> item = new LinkedHashMap<>();
        Object event = body.get("event");
        item.put("event", event instanceof Number ? (Object) ((Number) event).intValue() : event);
        item.put("stage", body.get("stage"));
        item.put("ok", body.get("ok"));
        item.put("json", body.get("json"));
        Account account = loggedIn(token);
        item.put("account", account == null ? null : account.username);
        reports.add(item);
        return result(200, "成功", null);
    }

    // ---- pages ----

    private synchronized String floatPage(String token) {
        Account account = loggedIn(token);
        String text = account == null ? "未登录" : "账号: " + account.username + "<br>UID: " + account.uid;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户中心</title></head>"
                + "<body><h1>用户中心</h1><p>" + text + "</p></body></html>";
    }

    private synchronized String authPage(String uuid) {
        Account account = accountByUuid(uuid);
        String text;
        if (account == null) {
            text = "账号不存在";
        } else {
            // The page only shows the status and offers no way to complete verification, unlike
            // the real verification page; authStatus changes only when a test sets it on the
            // Account.
            text = "账号: " + account.username + "<br>" + (account.authStatus == 2 ? "已实名" : "未实名，请完成实名认证");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>实名认证</title></head>"
                + "<body><h1>实名认证</h1><p>" + text + "</p></body></html>";
    }

    // ---- helpers ----

    private Account newAccount(String username, String password) {
        Account account = new Account();
        account.username = username;
        account.password = password;
        account.uid = String.valueOf(nextUid++);
        account.uuid = UUID.randomUUID().toString();
        accounts.put(username, account);
        return account;
    }

    private Account accountByUuid(String uuid) {
        if (uuid == null) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (uuid.equals(account.uuid)) {
                return account;
            }
        }
        return null;
    }

    /** The account bound to the session token, or null. */
    private Account loggedIn(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String username = sessions.get(token);
        return username == null ? null : accounts.get(username);
    }

    /** Binds the token to the account if it is a known session, else makes a new session; returns the token. */
    private String bind(String token, Account account) {
        if (token == null || !sessions.containsKey(token)) {
            token = randomToken();
        }
        sessions.put(token, account.username);
        return token;
    }

    private List<Coupon> unusedCoupons(Account account) {
        List<Coupon> list = new ArrayList<>();
        synchronized (account.coupons) {
            for (Coupon coupon : account.coupons) {
                if (!coupon.used) {
                    list.add(coupon);
                }
            }
        }
        return list;
    }

    private Map<String, Object> userObject(Account account, String token) {
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("status", account.authStatus);
        boolean verified = account.authStatus == 2;
        auth.put("real_name", verified ? "已实名" : "");
        // Every verified account gets these same fixed identity values, where the real server
        // would return the account holder's own name, ID number and birthday.
        auth.put("id_card", verified ? "110101********0011" : "");
        auth.put("birthday", verified ? "1990-01-01" : "");
        Map<String, Object> floatPoint = new LinkedHashMap<>();
        floatPoint.put("x", 0);
        floatPoint.put("y", 200);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("mem_id", account.username);
        user.put("uid", account.uid);
        user.put("uuid", account.uuid);
        user.put("user_token", token);
        user.put("cp_user_token", randomToken());
        user.put("auth_info", auth);
        user.put("url", verified ? "" : baseUrl() + "auth?uuid=" + account.uuid);
        user.put("float_point", floatPoint);
        user.put("notice", notice("欢迎来到游戏，" + account.username + "！"));
        return user;
    }

    private static Map<String, Object> notice(String content) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("title", "公告");
        notice.put("content", content);
        return notice;
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private String randomToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String digits(int count) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + random.nextInt(9));
        for (int i = 1; i < count; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** A body value as a string; "" for null; whole numbers without ".0". */
    private static String str(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(value);
    }

    private static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private void sendJson(HttpExchange ex, Map<String, Object> reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void sendHtml(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void sendApk(HttpExchange ex) throws IOException {
        byte[] apk = updateApk;
        if (apk == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no update".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/vnd.android.package-archive", apk);
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
