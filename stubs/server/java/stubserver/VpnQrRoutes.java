/*
 * Stand-in for the services behind the VPN and QR scan components: the Sangfor SSL VPN gateway's
 * name/password login (called by the Sangfor SDK stand-in at the host and port the user gives), the
 * token that a PC scan-code login carries, and the short-link service. Part of the stand-in server
 * in stubs/server, not of the app.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

import static stubserver.StubServer.Req;
import static stubserver.StubServer.str;

class VpnQrRoutes {
    private final StubServer s;

    private VpnQrRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        VpnQrRoutes v = new VpnQrRoutes(s);
        s.route("vpn/login", v::vpnLogin);
        s.route("oauth/appToken", v::appToken);
        s.route("shorturl/toLongUrl", v::longUrl);
    }

    /** Form name, password: a session for a VPN account of the seed whose password matches. */
    private Object vpnLogin(Req r) {
        JsonObject accounts = s.data.getAsJsonObject("vpnAccounts");
        String name = r.s("name");
        if (!accounts.has(name) || !str(accounts.getAsJsonObject(name), "password").equals(r.s("password"))) {
            return s.json("success", false, "message", "用户名或密码错误");
        }
        String session = UUID.randomUUID().toString();
        s.codes.put("vpn:" + session, name);
        return s.json("success", true, "sessionId", session);
    }

    /** Query appKey (account), appSecret (SHA-1 hex of the password, or RSA text of password + 13-digit time): an access token. */
    private Object appToken(Req r) {
        JsonObject acc = s.account(r.s("appKey"));
        String secret = r.s("appSecret"), plain = s.decrypt(secret);
        boolean ok = acc != null && (secret.equalsIgnoreCase(StubServer.sha1Hex(str(acc, "password")))
                || plain != null && plain.length() > 13 && plain.substring(0, plain.length() - 13).equals(str(acc, "password")));
        if (!ok) {
            return new StubServer.Raw(400, "application/json; charset=utf-8",
                    s.json("error", "invalid_client").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, r.s("appKey"));
        return s.json("access_token", token, "token_type", "bearer", "expires_in", 7200);
    }

    /** Body {ShortUrl}: the long address of a short link of the seed, on this server. */
    private Object longUrl(Req r) {
        JsonObject links = s.data.getAsJsonObject("shortUrls");
        String key = r.s("ShortUrl");
        if (!links.has(key)) {
            return s.json("IsSuccess", false, "Message", "短链接不存在");
        }
        return s.json("IsSuccess", true, "LongUrl", r.base() + links.get(key).getAsString());
    }
}
