package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, for the tests and the start command: HTTPS on 127.0.0.1:443
 * (stubs/hosts points the app's host names here; stubs/standin.p12 is its key and the JVM's trust
 * store). It serves the files under stubs/data at their CDN paths, and answers the tenant API from
 * the tenants and users in stubs/data/tenants.json as HttpData JSON.
 */
public final class StandInServer {

    private static final String CDN = "/prod/tenant-connect-point/";
    private static final Path DATA = Paths.get("stubs/data");
    private static final SecureRandom RANDOM = new SecureRandom();
    // Answers a test puts in place of the stand-in's own, by path.
    public static final Map<String, String> FILES = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static HttpsServer server;

    public static void start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/standin.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    /**
     * Forgets the files a test put in place, the codes sent and the logins.
     */
    public static void reset() {
        FILES.clear();
        CODES.clear();
        TOKENS.clear();
    }

    /**
     * The code last sent to the phone, as a user reads it from the text message.
     */
    public static String code(String phone) {
        return CODES.get(phone);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String answer = answer(exchange, exchange.getRequestURI().getPath());
        byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String answer(HttpExchange exchange, String path) throws IOException {
        if (FILES.containsKey(path)) {
            return FILES.get(path);
        }
        if (path.startsWith(CDN)) {
            Path file = DATA.resolve(path.substring(CDN.length()));
            return Files.exists(file) ? Files.readString(file) : null;
        }
        JSONObject request = "POST".equals(exchange.getRequestMethod())
                ? JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                : query(exchange.getRequestURI().getRawQuery());
        JSONObject data = JSON.parseObject(Files.readString(DATA.resolve("tenants.json")));
        String mobile = request.getString("mobile");
        JSONObject user = find(data.getJSONArray("users"), "mobile", mobile);
        switch (path) {
            case "/app-api/tenant/config":
                JSONObject tenant = find(data.getJSONArray("tenants"), "tenantId", exchange.getRequestHeaders().getFirst("tenant-id"));
                return tenant == null ? fail("租户不存在") : ok(tenant);
            case "/app-api/member/auth/need-check":
                return ok(CODES.containsKey(mobile));
            case "/app-api/member/auth/send-sms-code":
                if (CODES.containsKey(mobile) && request.getString("captcha") == null) {
                    return fail("请输入图形验证码");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                CODES.put(mobile, code);
                System.out.println("stand-in server: code " + code + " sent to " + mobile);
                return ok(null);
            case "/app-api/member/auth/sms-login":
                return user != null && Objects.equals(CODES.get(mobile), request.getString("code")) ? login(mobile) : fail("验证码错误");
            case "/app-api/member/auth/login":
                return user != null && user.getString("password").equals(request.getString("password")) ? login(mobile) : fail("账号或密码错误");
            case "/app-api/member/user/tenant-list":
                String token = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
                JSONObject owner = find(data.getJSONArray("users"), "mobile", TOKENS.get(token.replace("Bearer ", "")));
                if (owner == null) {
                    return fail("请先登录");
                }
                JSONArray tenants = new JSONArray();
                for (Object tenantId : owner.getJSONArray("tenants")) {
                    tenants.add(find(data.getJSONArray("tenants"), "tenantId", tenantId));
                }
                return ok(tenants);
            default:
                return null;
        }
    }

    private static String login(String mobile) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, mobile);
        return ok(new JSONObject().fluentPut("accessToken", token).fluentPut("expiresTime", System.currentTimeMillis() + 7200_000));
    }

    private static JSONObject find(JSONArray items, String key, Object value) {
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).get(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject query(String rawQuery) {
        JSONObject params = new JSONObject();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String ok(Object data) {
        return new JSONObject().fluentPut("code", 0).fluentPut("message", "").fluentPut("data", data).toJSONString();
    }

    private static String fail(String message) {
        return new JSONObject().fluentPut("code", 1).fluentPut("message", message).toJSONString();
    }
}
