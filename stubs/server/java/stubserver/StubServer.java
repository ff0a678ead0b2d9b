/*
 * Stand-in for the app's backend (the OA "JHSoft.WCF" services, the C+ account services and their
 * OAuth token endpoint): one small HTTP server on 127.0.0.1 that keeps its data in memory, loaded
 * from stubs/server/seed.json, and does the real work on it. Not part of the app.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * The server: a route table (path without leading slash -> handler), the data, the codes it has
 * sent, the tokens it has issued and its RSA key pair. Handlers live in small classes per app area
 * ({@link LoginRoutes}); adding an endpoint is one {@link #route} call and one method.
 */
public class StubServer {
    /** Seed file, relative to the project root (the working directory of tests and runs). */
    static final String SEED = System.getProperty("stubserver.seed", "stubs/server/seed.json");

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final HttpServer http;
    private final KeyPair rsa;
    /** The data, a copy of the seed. */
    JsonObject data;
    /** Codes sent or shown, by whom they went to: "sms:" + phone, "img:" + account, "captcha:" + session. */
    final Map<String, String> codes = new HashMap<>();
    /** Access tokens issued, to the account they were issued for. */
    final Map<String, String> tokens = new HashMap<>();

    private StubServer(int port) throws IOException {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            rsa = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        route("stub/reset", r -> { reset(); return json("success", "ok"); });
        route("stub/code", r -> json("code", codes.get(r.s("to"))));
        LoginRoutes.register(this);
        MapRoutes.register(this);
        Jc6Routes.register(this);
        OrganizationRoutes.register(this);
        ReformRoutes.register(this);
        VpnQrRoutes.register(this);
        PushRoutes.register(this);
        AudioRoutes.register(this);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed: data reloaded, codes and tokens forgotten. The key pair stays. */
    public synchronized void reset() {
        try {
            data = JsonParser.parseString(Files.readString(Paths.get(SEED))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        codes.clear();
        tokens.clear();
    }

    /** The last code sent to a phone ("sms:"+phone), shown for an account ("img:"+account), or "captcha". */
    public synchronized String code(String to) {
        return codes.get(to);
    }

    /** Starts the server on the port given (default 8089) and blocks. */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    void route(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        // The OA site (DomainNameWithCookie) is served under oa/ too; callers that join "/path" to it give "//".
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceFirst("^/+", "").replaceFirst("^oa/", "");
        Function<Req, Object> h = routes.get(path);
        Object out;
        try (InputStream in = ex.getRequestBody()) {
            Req req = new Req(ex, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                out = h == null ? new Raw(404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8))
                        : h.apply(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        ex.getResponseBody().write(raw.body);
        ex.close();
    }

    // ---- helpers for handlers ----

    /** A JSON object from key/value pairs. */
    JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** The account with this login name, or null. */
    JsonObject account(String login) {
        JsonObject accounts = data.getAsJsonObject("accounts");
        return login != null && accounts.has(login) ? accounts.getAsJsonObject(login) : null;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A new numeric code of n digits, remembered under key. */
    String issue(String key, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        codes.put(key, b.toString());
        return b.toString();
    }

    /** True when code is the one issued under key. */
    boolean check(String key, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(key));
    }

    String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** Decrypts RSA/ECB/PKCS1Padding base64 text made with {@link #publicKey()}; null if it is not. */
    String decrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String sha1Hex(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG showing the digits of code in seven-segment strokes (no fonts needed). */
    static Raw png(String code) {
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage img = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int m = seg[code.charAt(i) - '0'], x = 8 + 24 * i, y = 6, w = 16, h = 28, t = 3;
            int[][] r = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
                    {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - 1, w, t}};
            for (int s = 0; s < 7; s++) {
                if ((m >> s & 1) == 1) {
                    g.fillRect(r[s][0], r[s][1], r[s][2], r[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw(200, "image/png", out.toByteArray());
    }

    /** One request: query and form/JSON body fields, read without regard to the case of the key. */
    static class Req {
        final HttpExchange ex;
        final String body;
        final JsonObject json;
        final Map<String, String> params = new LinkedHashMap<>();

        Req(HttpExchange ex, String body) {
            this.ex = ex;
            this.body = body;
            String t = body.trim();
            this.json = t.startsWith("{") ? JsonParser.parseString(t).getAsJsonObject() : new JsonObject();
            parseForm(ex.getRequestURI().getRawQuery());
            if (!t.startsWith("{")) {
                parseForm(t);
            }
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(pair.substring(0, i).toLowerCase(), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }

        /** A string field of the JSON body (nested objects by path, e.g. "loginReq", "telPhoneInfo"), or a query/form parameter. */
        String s(String... path) {
            JsonObject o = json;
            for (int i = 0; i < path.length - 1 && o != null; i++) {
                JsonElement e = get(o, path[i]);
                o = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
            }
            JsonElement e = o == null ? null : get(o, path[path.length - 1]);
            if (e != null && !e.isJsonNull()) {
                return e.getAsString();
            }
            return path.length == 1 ? params.getOrDefault(path[0].toLowerCase(), "") : "";
        }

        private static JsonElement get(JsonObject o, String key) {
            for (String k : o.keySet()) {
                if (k.equalsIgnoreCase(key)) {
                    return o.get(k);
                }
            }
            return null;
        }

        /** The base address the client used, e.g. "http://127.0.0.1:8089/". */
        String base() {
            return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        }

        String cookie(String name) {
            String all = ex.getRequestHeaders().getFirst("Cookie");
            for (String c : all == null ? new String[0] : all.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
            return "";
        }
    }

    /** A response that is not a JSON object: status, content type, extra headers, bytes. */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Raw header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }
}
