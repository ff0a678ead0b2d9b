/*
 * Stand-in for the message server's router (XNS) as far as the push receiver uses it: a device's
 * Huawei push token registered for a user and app. Part of the stand-in server in stubs/server,
 * not of the app.
 */
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.Req;

class PushRoutes {
    private final StubServer s;

    private PushRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        PushRoutes p = new PushRoutes(s);
        s.route("xns/message", p::message);
        s.route("stub/pushtoken", p::token);
    }

    /** Body {xns, cmd, userid, appid, clienttype, token}: REGISTER_HWTOKEN keeps the token of the user; other commands are refused. */
    private Object message(Req r) {
        if (!"XNS_ROUTER".equals(r.s("xns")) || !"REGISTER_HWTOKEN".equals(r.s("cmd")) || r.s("userid").isEmpty() || r.s("token").isEmpty()) {
            return new StubServer.Raw(400, "application/json; charset=utf-8",
                    s.json("success", false, "message", "unknown command").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        JsonObject reg = s.json("appid", r.s("appid"), "clienttype", r.s("clienttype"), "token", r.s("token"));
        s.data.getAsJsonObject("pushTokens").add(r.s("userid"), reg);
        return s.json("success", true);
    }

    /** Query userid: the push token registered for the user, "" when none (for tests). */
    private Object token(Req r) {
        JsonObject reg = s.data.getAsJsonObject("pushTokens").getAsJsonObject(r.s("userid"));
        return s.json("token", reg == null ? "" : reg.get("token").getAsString());
    }
}
