// Stand-in for the app's own backend server, which can't be had: a small HTTP server on this machine's loopback
// (port PORT, the app's string backend_url) for sign-in by phone, user sync, shop name by pid and the message list.
// It keeps its data in a JSON file, made from stubs/backend/seed.json when missing.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Backend {

    public static final int PORT = 18080;
    public static final String SEED = "stubs/backend/seed.json";

    private final HttpServer server;
    private final File file;
    private final JSONObject data;

    private Backend(File file) throws IOException {
        this.file = file;
        if (!file.exists()) {
            Files.copy(Paths.get(SEED), file.toPath());
        }
        data = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/user/login", ex -> handle(ex, this::login));
        server.createContext("/user/sync", ex -> handle(ex, this::sync));
        server.createContext("/shop/name", ex -> handle(ex, this::shopName));
        server.createContext("/message/list", ex -> handle(ex, form -> ok(data.getJSONArray("messages"))));
        server.start();
    }

    /** 以 file 为数据文件启动 */
    public static Backend start(File file) throws IOException {
        return new Backend(file);
    }

    public void stop() {
        server.stop(0);
    }

    private interface Action {
        /** 返回 {状态码, 回复} */
        Object[] run(Map<String, String> form) throws IOException;
    }

    private synchronized void handle(HttpExchange ex, Action action) throws IOException {
        Object[] reply;
        try (InputStream in = ex.getRequestBody()) {
            reply = action.run(parseForm(in));
        }
        byte[] body = JSON.toJSONString(reply[1]).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders((int) reply[0], body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object[] login(Map<String, String> form) throws IOException {
        String phone = form.getOrDefault("phone", "");
        if (phone.isEmpty()) return error(1, "手机号不能为空");
        JSONObject user = find("phone", phone);
        if (user == null) {
            JSONArray users = data.getJSONArray("users");
            user = new JSONObject();
            user.put("pid", String.valueOf(10001 + users.size()));
            user.put("utoken", UUID.randomUUID().toString());
            user.put("phone", phone);
            user.put("wechat", "");
            user.put("zwechat", "");
            user.put("points", 0L);
            user.put("cname", "");
            users.add(user);
            save();
        }
        return ok(user);
    }

    private Object[] sync(Map<String, String> form) throws IOException {
        JSONObject user = find("pid", form.get("pid"));
        if (user == null || !user.getString("utoken").equals(form.get("utoken"))) return error(401, "登录已失效");
        user.put("cname", form.getOrDefault("cname", ""));
        save();
        return ok(user);
    }

    private Object[] shopName(Map<String, String> form) {
        JSONObject user = find("pid", form.get("pid"));
        if (user == null) return new Object[]{404, "无此用户"};
        JSONObject reply = new JSONObject();
        reply.put("cname", user.getString("cname"));
        return new Object[]{200, reply};
    }

    private JSONObject find(String key, String value) {
        for (Object o : data.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            if (user.getString(key).equals(value)) return user;
        }
        return null;
    }

    private void save() throws IOException {
        Files.write(file.toPath(), JSON.toJSONString(data, true).getBytes(StandardCharsets.UTF_8));
    }

    private static Object[] ok(Object value) {
        JSONObject reply = new JSONObject();
        reply.put("code", 0);
        reply.put("data", value);
        return new Object[]{200, reply};
    }

    private static Object[] error(int code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        return new Object[]{200, reply};
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
