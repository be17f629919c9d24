/*
 * Builds and sends the SDK's server requests. Each public method makes a Call whose JSON body
 * holds its named fields, and the Call constructor adds the device map, the session token and the
 * app key. enqueue sends the request on a new thread and hands the parsed answer to a
 * BaseServerCallback on the main thread. The URL comes from SdkNativeConstant.serverUrl at send
 * time, so SdkPreloader.preload or SdkNativeManager.init must have run first.
 */
package com.zenrotor.sdkmaster.https;

import android.os.Handler;
import android.os.Looper;

import com.game.sdk.SdkNativeConstant;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.Order;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.utils.PhoneInfoMap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import sdk.core.data.SdkSession;

/**
 * The game server's calls. Each one posts a JSON body (its own fields, the device map and the
 * session token) to SdkNativeConstant.serverUrl + its name; the answer {code, msg, data} reaches
 * the callback on the main thread, code 200 as onSuccess.
 */
public class NetworkApi {

    private static final NetworkApi INSTANCE = new NetworkApi();

    /**
     * One Gson serves both request bodies and answers; the inner Call uses it too.
     */
    private final Gson gson = new Gson();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called enqueue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetworkApi getInstance() {
        return INSTANCE;
    }

    public Call startUp(int startUpCode) {
        return call("startUp", "startup_code", startUpCode);
    }

    public Call login(Mem mem) {
        return call("login", "username", mem.username, "password", mem.password);
    }

    public Call reGone() {
        return call("reGone");
    }

    public Call send(Sms sms) {
        return call("send", "mobile", sms.mobile, "type", sms.type);
    }

    public Call loginm(Sms sms) {
        return call("loginm", "mobile", sms.mobile, "code", sms.code);
    }

    public Call get_unread(String uuid) {
        return call("get_unread", "uuid", uuid);
    }

    public Call get_uncoupon(String uuid) {
        return call("get_uncoupon", "uuid", uuid);
    }

    public Call checkAnti(String uuid) {
        return call("checkAnti", "uuid", uuid);
    }

    public Call logout() {
        return call("logout");
    }

    public Call upRole(RoleInfo roleInfo) {
        // Built from the RoleInfo itself, so its fields sit at the top of the body, whereas
        // preorder nests the role under "role".
        return new Call("upRole", gson.toJsonTree(roleInfo).getAsJsonObject());
    }

    public Call preorder(Order order, RoleInfo roleInfo) {
        return call("preorder", "order", order, "role", roleInfo);
    }

    public Call payPage(String orderId, String payToken) {
        return call("payPage", "order_id", orderId, "pay_token", payToken);
    }

    public Call queryJuanDetails() {
        return call("queryJuanDetails");
    }

    public Call queryOrder(String orderId) {
        return call("queryOrder", "order_id", orderId);
    }

    public Call uploadErrorLog(String log) {
        return call("uploadErrorLog", "log", log);
    }

    public Call ttReport(String ttk, String ttv, String str, float value) {
        // value is sent as a JSON number, the other three as strings.
        return call("ttReport", "ttk", ttk, "ttv", ttv, "str", str, "value", value);
    }

    public Call report(int event, String stage, boolean ok, String json) {
        return call("report", "event", event, "stage", stage, "ok", ok, "json", json);
    }

    /**
     * The user-centre page on the game server, for the current session.
     */
    public String getFloatApi() {
        // serverUrl is joined to "float" directly, so it must end with the separator the page path
        // needs, as every call name also relies on.
        return SdkNativeConstant.serverUrl + "float?user_token=" + SdkSession.userToken;
    }

    /**
     * fields alternate name and value: call("send", "mobile", m, "type", t) gives {"mobile": m,
     * "type": t}. Names must be Strings and the count even, or the cast or fields[i + 1] throws.
     */
    private Call call(String name, Object... fields) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            // Values pass through Gson, so numbers, booleans, strings and objects such as Order
            // keep their JSON shape; a name given twice keeps its later value.
            body.add((String) fields[i], gson.toJsonTree(fields[i + 1]));
        }
        return new Call(name, body);
    }

    public class Call {

        private final String name;
        private final JsonObject body;

        Call(String name, JsonObject body) {
            this.name = name;
            this.body = body;
            // Added after the call's own fields, so a field named device, user_token or app_key
            // would be replaced. The token and app key are read now, when the Call is built, not
            // when it is sent.
            body.add("device", gson.toJsonTree(PhoneInfoMap.getInstance().getPhoneInfo()));
            body.addProperty("user_token", SdkSession.userToken);
            body.addProperty("app_key", SdkNativeConstant.appKey);
        }

        public void enqueue(final BaseServerCallback<?> callback) {
            // One new thread per request, with no pool or limit, so requests sent together may
            // answer in any order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final JsonObject answer = execute();
                    // execute catches its own exceptions, so a network failure still reaches the
                    // main thread as code -1.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int code = answer.get("code").getAsInt();
                            String msg = answer.get("msg").isJsonNull() ? null : answer.get("msg").getAsString();
                            // Only 200 counts as success; any other code, including the -1 from
                            // execute, goes to onError with its message.
                            if (code == 200) {
                                callback.deliver(gson, answer.get("data"), msg);
                            } else {
                                callback.onError(code, msg);
                            }
                        }
                    });
                }
            }).start();
        }

        private JsonObject execute() {
            try {
                // Read at send time, so a serverUrl set after the Call was built still applies;
                // the call name follows it directly.
                HttpURLConnection conn = (HttpURLConnection) new URL(SdkNativeConstant.serverUrl + name).openConnection();
                // 10000 ms each to connect and to read; a timeout ends as an exception and the -1
                // answer.
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
                // A status of 400 or above makes getInputStream throw, so such replies end in the
                // -1 branch and are not parsed.
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads 4096-byte chunks until read returns -1 at the end of the stream.
                    for (int len; (len = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, len);
                    }
                    return gson.fromJson(bytes.toString("UTF-8"), JsonObject.class);
                }
            } catch (Exception e) {
                // Any exception, from connecting, writing, reading or parsing, ends here.
                JsonObject error = new JsonObject();
                error.addProperty("code", -1);
                // The text is the fixed prefix followed by the exception's message, which can be
                // null.
                error.addProperty("msg", "网络错误：" + e.getMessage());
                return error;
            }
        }
    }
}
