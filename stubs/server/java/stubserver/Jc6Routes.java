/*
 * Stand-in for the backend endpoints of the office home (com.pelmedor.jc6native) and of the C+
 * platform's GetCode: a one-time code for the signed-in user, the OA sign it buys, the modules of
 * the office and personal pages, their red-dot counts and the user's OA profile.
 * Part of the stand-in server in stubs/server, not of the app.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static stubserver.StubServer.Raw;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.str;

class Jc6Routes {
    private final StubServer s;

    private Jc6Routes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        Jc6Routes j = new Jc6Routes(s);
        s.route("JHSoft.WCF/POSTServiceForOAPlus.svc/GetCode", j::getCode);
        s.route("JHSoft.WCF/login/oaplusLogin", j::oaplusLogin);
        s.route("api/login/getModules", r -> j.authorized(r, login -> s.json("moduleInfo", j.jc6().get("modules"))));
        s.route("api/Login/GetTurnsFigureAndPgCtIcnLnk", r -> j.authorized(r, login -> s.json("pageCount", j.oaUser(login, "pageCount"))));
        s.route("api/login/saasUserInfo", r -> j.authorized(r, j::userInfo));
    }

    private JsonObject jc6() {
        return s.data.getAsJsonObject("jc6");
    }

    /** The account's OA profile (or one of its fields), null when the account has no OA access. */
    private JsonElement oaUser(String login, String field) {
        JsonObject users = jc6().getAsJsonObject("oaUsers");
        JsonObject u = users.has(login) ? users.getAsJsonObject(login) : null;
        return field == null || u == null ? u : u.get(field);
    }

    /** The account of the "Authorization: bearer <token>" header, or null. */
    private String login(Req r) {
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        int i = auth == null ? -1 : auth.indexOf(' ');
        return i < 0 ? null : s.tokens.get(auth.substring(i + 1).trim());
    }

    /** 401 without a valid token, else the handler's answer for the token's account. */
    private Object authorized(Req r, java.util.function.Function<String, Object> handler) {
        String login = login(r);
        if (login == null) {
            return new Raw(401, "text/plain", "invalid token".getBytes(StandardCharsets.UTF_8));
        }
        return handler.apply(login);
    }

    /** Bearer token; body {AppId}. A one-time code for the account and app. */
    private Object getCode(Req r) {
        String login = login(r);
        if (login == null) {
            return s.json("IsSuccess", false, "Message", "登录已失效");
        }
        String code = Long.toHexString(s.random.nextLong());
        s.codes.put("oacode:" + code, login + "|" + r.s("appId"));
        return s.json("IsSuccess", true, "Message", "", "Code", code);
    }

    /** ?appId=&code=: the code buys "appSign=..&userName=..&userId=.." when its account has OA access; else key "". */
    private Object oaplusLogin(Req r) {
        String owner = s.codes.remove("oacode:" + r.s("code"));
        String login = owner == null ? null : owner.substring(0, owner.lastIndexOf('|'));
        if (login == null || !owner.endsWith("|" + r.s("appId")) || oaUser(login, null) == null) {
            return s.json("key", "", "msg", login == null ? "code无效" : "无权限");
        }
        JsonObject acc = s.account(login);
        String sign = login + "$" + Long.toHexString(s.random.nextLong());
        s.codes.put("appSign:" + sign, login);
        return s.json("key", "appSign=" + sign + "&userName=" + str(acc, "userName") + "&userId=" + str(acc, "userId"));
    }

    private Object userInfo(String login) {
        JsonObject acc = s.account(login);
        JsonObject u = (JsonObject) oaUser(login, null);
        return s.json("userInfo", s.json("userName", str(acc, "userName"), "positionName", str(u, "positionName"),
                "deptName", str(u, "deptName"), "userImg", str(u, "userImg")));
    }
}
