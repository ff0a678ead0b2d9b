/*
 * Stand-in for the backend endpoints that the login component (com.tallelin.logincomponent) and
 * the com.jh.common.login / regisiter classes call: login, account policy, OAuth token, advance
 * user (CBC) and activation, server configuration check with RSA, account safety, codes, the
 * jc6 user's online status.
 * Part of the stand-in server in stubs/server, not of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import static stubserver.StubServer.Raw;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.str;

class LoginRoutes {
    private static final String SVC = "JHSoft.WCF/POSTServiceForOAPlus.svc/";
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private final StubServer s;

    private LoginRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        LoginRoutes l = new LoginRoutes(s);
        s.route(SVC + "Login", l::login);
        s.route("oauth/token", l::token);
        s.route(SVC + "AdvanceUser", l::advanceUser);
        s.route(SVC + "ActivationLogin", l::activationLogin);
        s.route(SVC + "JudGetGpt", l::judGpt);
        s.route("OAPlus/view/login/clearstore.html", r -> new Raw(200, "text/html; charset=utf-8",
                "<html><body><script>localStorage.clear();sessionStorage.clear();</script></body></html>"
                        .getBytes(StandardCharsets.UTF_8)));
        s.route(SVC + "GetPublicKey", r -> s.json("IsSuccess", true, "Message", "", "PublicKey", s.publicKey()));
        s.route(SVC + "ServiceVerification", l::serviceVerification);
        s.route(SVC + "GetOrgIdByAppId", l::getOrgId);
        s.route("JHSoft.WCF/accountsPolicy/getAccPolicyInfo", l::getAccPolicyInfo);
        s.route("JHSoft.WCF/accountsPolicy/accPolicyInfo", l::accPolicyInfo);
        s.route("JHSoft.WCF/accountsPolicy/deleteDevice", l::deleteDevice);
        s.route("JHSoft.WCF/accountsPolicy/getImgCode", l::getImgCode);
        s.route("JHSoft.WCF/accountsPolicy/imgCodePic", r -> StubServer.png(s.codes.getOrDefault("img:" + r.s("account"), "")));
        s.route("JHSoft.WCF/accountsPolicy/sendMobileCode", l::sendMobileCode);
        s.route("JHSoft.WCF/accountsPolicy/setMobileSecurity", l::setMobileSecurity);
        s.route("JHSoft.WCF/accountsPolicy/validMoible", l::validMoible);
        s.route(SVC + "CaptchaPic", l::captchaPic);
        s.route(SVC + "SendSecurityCode", l::sendSecurityCode);
        s.route("JHSoft.WCF/refreshMobileMsg", l::refreshMobileMsg);
        s.route("stub/online", r -> {
            JsonObject acc = s.account(r.s("userCode"));
            return acc != null && acc.has("onlineReport") ? acc.get("onlineReport") : new JsonObject();
        });
    }

    /** Body {userCode, type, logout} (TimerService's upload): keeps the account's last report, online unless logout is set; mes "1", "0" for no such account. */
    private Object refreshMobileMsg(Req r) {
        JsonObject acc = s.account(r.s("userCode"));
        if (acc == null) {
            return s.json("mes", "0");
        }
        acc.add("onlineReport", s.json("online", r.s("logout").isEmpty(), "type", r.s("type"), "time", System.currentTimeMillis()));
        return s.json("mes", "1");
    }

    /** True when secret proves the password: its SHA-1 hex, or RSA text of the password followed by a 13-digit time. */
    private boolean proves(JsonObject acc, String secret) {
        String pw = str(acc, "password");
        if (secret.equalsIgnoreCase(StubServer.sha1Hex(pw))) {
            return true;
        }
        String plain = s.decrypt(secret);
        return plain != null && plain.length() > 13 && plain.substring(0, plain.length() - 13).equals(pw);
    }

    private JsonArray devices(JsonObject acc) {
        if (!acc.has("devices")) {
            acc.add("devices", new JsonArray());
        }
        return acc.getAsJsonArray("devices");
    }

    private boolean trusted(JsonObject acc, String deviceId) {
        for (JsonElement d : devices(acc)) {
            if (str(d.getAsJsonObject(), "deviceIdentifier").equals(deviceId)) {
                return true;
            }
        }
        return false;
    }

    /** Adds a device to the account's trusted ("commonly used") devices, once. */
    private void trust(JsonObject acc, String deviceId, String name) {
        if (!deviceId.isEmpty() && !trusted(acc, deviceId)) {
            devices(acc).add(s.json("policyId", "dev-" + Integer.toHexString(s.random.nextInt()),
                    "deviceIdentifier", deviceId, "deviceName", name.isEmpty() ? "未知设备" : name));
        }
    }

    /** Device names as the devices reported them, by device id. */
    private JsonObject deviceNames() {
        if (!s.data.has("deviceNames")) {
            s.data.add("deviceNames", new JsonObject());
        }
        return s.data.getAsJsonObject("deviceNames");
    }

    /** Remembers the name a device reports (mobileNo, mobileName) for when it becomes trusted. */
    private void noteDevice(Req r) {
        if (!r.s("mobileNo").isEmpty() && !r.s("mobileName").isEmpty()) {
            deviceNames().addProperty(r.s("mobileNo"), r.s("mobileName"));
        }
    }

    private JsonObject policy(JsonObject acc) {
        return acc.getAsJsonObject("policy");
    }

    /** The account whose CBC account ("iwcode_login") is cbcAccount. */
    private Map.Entry<String, JsonElement> byCbcAccount(String cbcAccount) {
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("accounts").entrySet()) {
            if (cbcAccount.equals(str(e.getValue().getAsJsonObject(), "iwcode") + "_" + e.getKey())) {
                return e;
            }
        }
        return null;
    }

    private boolean phoneBoundElsewhere(String phone, JsonObject self) {
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("accounts").entrySet()) {
            if (e.getValue() != self && phone.equals(str(e.getValue().getAsJsonObject(), "cbcPhone"))) {
                return true;
            }
        }
        return false;
    }

    // ---- login ----

    /** Body {sign: "account$secret", loginReq: {telPhoneInfo: {phoneDeviceId, phoneModel}}}. */
    private Object login(Req r) {
        String sign = r.s("sign");
        int i = sign.lastIndexOf('$');
        String login = i > 0 ? sign.substring(0, i) : "";
        JsonObject acc = s.account(login);
        if (acc == null) {
            return s.json("Success", 0, "Mes", "账号不存在");
        }
        if (!proves(acc, sign.substring(i + 1))) {
            return s.json("Success", 0, "Mes", "密码错误");
        }
        if (!"1".equals(str(policy(acc), "equipmentValidation"))) {
            String id = r.s("loginReq", "telPhoneInfo", "phoneDeviceId");
            trust(acc, id, deviceNames().has(id) ? str(deviceNames(), id) : r.s("loginReq", "telPhoneInfo", "phoneModel"));
        }
        return s.json("Success", 1, "Mes", "", "AppServer", str(acc, "appServer"), "Iwcode", str(acc, "iwcode"),
                "SecurityOther", str(acc, "securityOther"),
                "AccountInfo", s.json("UserId", str(acc, "userId"), "UserName", str(acc, "userName"),
                        "SaasOrgId", str(acc, "saasOrgId")));
    }

    /** OAuth password grant; fields from the query (jc6) or a form body: username[$rsa], password (SHA-1 hex), client_id, client_secret. */
    private Object token(Req r) {
        String user = r.s("username");
        int i = user.indexOf('$');
        JsonObject acc = s.account(i >= 0 ? user.substring(0, i) : user);
        JsonObject client = s.data.getAsJsonObject("oauthClient");
        // grant_type is never read, so every request is judged as a password grant, unlike an
        // OAuth 2.0 server, which rejects an unsupported grant type with unsupported_grant_type
        // and accepts a refresh_token grant; the refresh token returned below is never stored, so
        // a refresh request succeeds only if it also carries a valid username, password and
        // client, and otherwise gets invalid_grant.
        boolean ok = acc != null && r.s("password").equalsIgnoreCase(StubServer.sha1Hex(str(acc, "password")))
                && (i < 0 || proves(acc, user.substring(i + 1)))
                && str(client, "id").equals(r.s("client_id")) && str(client, "secret").equals(r.s("client_secret"));
        if (!ok) {
            return new Raw(400, "application/json; charset=utf-8", s.json("error", "invalid_grant",
                    "error_description", "用户名或密码错误").toString().getBytes(StandardCharsets.UTF_8));
        }
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, i >= 0 ? user.substring(0, i) : user);
        return s.json("access_token", token, "token_type", "bearer", "refresh_token", UUID.randomUUID().toString(),
                "expires_in", 7200);
    }

    /** Body {Account: "iwcode_login", ThirdKey: userId}; StatusCode "1" may log in, "0" must activate, "2" refused. */
    private Object advanceUser(Req r) {
        Map.Entry<String, JsonElement> e = byCbcAccount(r.s("account"));
        if (e == null) {
            return s.json("IsSuccess", true, "Message", "账号不存在", "StatusCode", "2");
        }
        if (!str(e.getValue().getAsJsonObject(), "userId").equals(r.s("thirdKey"))) {
            return s.json("IsSuccess", false, "Message", "C+用户key不存在", "StatusCode", "2");
        }
        return s.json("IsSuccess", true, "Message", "", "StatusCode", str(e.getValue().getAsJsonObject(), "cbcStatus"));
    }

    /** Body {UserInfoDTO: {Account, AuthCode, TelPhone, ThirdKey, IsRegister, AppId, AccountSrc}}; IsRegister 1 activates with the SMS code. */
    private Object activationLogin(Req r) {
        Map.Entry<String, JsonElement> e = byCbcAccount(r.s("userInfoDTO", "account"));
        JsonObject acc = e == null ? null : e.getValue().getAsJsonObject();
        String phone = r.s("userInfoDTO", "telPhone");
        String err = acc == null ? "登录失败，账号不存在"
                : !str(acc, "userId").equals(r.s("userInfoDTO", "thirdKey")) ? "C+用户key不存在" : null;
        if (err == null && "1".equals(r.s("userInfoDTO", "isRegister"))) {
            err = !s.check("sms:" + phone, r.s("userInfoDTO", "authCode")) ? "验证码错误"
                    : phoneBoundElsewhere(phone, acc) ? "该手机号已绑定其他账号" : null;
            if (err == null) {
                acc.addProperty("cbcStatus", "1");
                acc.addProperty("cbcPhone", phone);
                s.codes.remove("sms:" + phone);
            }
        }
        if (err == null && !"1".equals(str(acc, "cbcStatus"))) {
            err = "登录失败，账号未激活";
        }
        if (err != null) {
            return s.json("IsSuccess", false, "Message", err);
        }
        return s.json("IsSuccess", true, "Message", "", "Account", e.getKey(), "UserId", str(acc, "userId"));
    }

    /** GET ?userId= (the part before "@"); Status "1" not limited, "0" limited (GPT). */
    private Object judGpt(Req r) {
        for (JsonElement a : s.data.getAsJsonObject("accounts").asMap().values()) {
            if (str(a.getAsJsonObject(), "userId").split("@")[0].equals(r.s("userId"))) {
                return s.json("Status", str(a.getAsJsonObject(), "gpt"));
            }
        }
        return s.json("Status", "0");
    }

    // ---- server configuration ----

    /** Body {Domain, Account, Password}; the password plain, or RSA text of password + 13-digit time. */
    private Object serviceVerification(Req r) {
        JsonObject acc = s.account(r.s("account"));
        String pw = r.s("password");
        if (acc == null || !(pw.equals(str(acc, "password")) || proves(acc, pw))) {
            return s.json("IsSuccess", false, "Message", "账号或密码错误");
        }
        JsonObject srv = s.data.getAsJsonObject("server");
        return s.json("IsSuccess", true, "Message", "", "Appid", str(acc, "appId"), "CcpServer", str(srv, "ccpServer"),
                "FileServer", str(srv, "fileServer"), "JinhetongDeployType", str(srv, "jinhetongDeployType"),
                "WeChatHost", str(srv, "weChatHost"), "WeChatPort", str(srv, "weChatPort"));
    }

    /** Body {AppId}. */
    private Object getOrgId(Req r) {
        JsonObject org = s.data.getAsJsonObject("orgs").getAsJsonObject(r.s("appId"));
        if (org == null) {
            return s.json("IsSuccess", false, "Message", "请求组织信息失败");
        }
        return s.json("IsSuccess", true, "Message", "", "OwnerId", str(org, "ownerId"), "OwnerType", org.get("ownerType").getAsInt());
    }

    // ---- account policy and safety ----

    /** Body {userAccounts, mobileNo (device id), mobileName, mobileType}. */
    private Object getAccPolicyInfo(Req r) {
        JsonObject acc = s.account(r.s("userAccounts"));
        if (acc == null) {
            return s.json("Status", "0", "Message", "账号不存在", "ClearData", "0", "EquipmentValidation", "0",
                    "MessageAuthentication", "0", "IsValidLogin", "0", "EncryptedPhone", "0", "UserMobile", "");
        }
        noteDevice(r);
        String phone = str(acc, "securityPhone");
        JsonObject p = policy(acc);
        return s.json("Status", "1", "Message", "", "ClearData", str(p, "clearData"),
                "EquipmentValidation", str(p, "equipmentValidation"), "MessageAuthentication", str(p, "messageAuthentication"),
                "IsValidLogin", trusted(acc, r.s("mobileNo")) ? "1" : "0", "EncryptedPhone", phone.isEmpty() ? "0" : "1",
                "UserMobile", phone);
    }

    /** Body {userAccounts}. */
    private Object accPolicyInfo(Req r) {
        JsonObject acc = s.account(r.s("userAccounts"));
        if (acc == null) {
            return s.json("success", "fail", "msg", "账号不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement d : devices(acc)) {
            JsonObject o = d.deepCopy().getAsJsonObject();
            o.addProperty("deviceName", URLEncoder.encode(str(o, "deviceName"), StandardCharsets.UTF_8));
            list.add(o);
        }
        return s.json("success", "ok", "commonlyUsedEquipmentValidation", str(policy(acc), "equipmentValidation"),
                "messageAuthenticationCode", str(policy(acc), "messageAuthentication"),
                "encryptedMobilePhoneNumber", str(acc, "securityPhone"), "commonlyUsedEquipmentList", list);
    }

    /** Body {policyId}. */
    private Object deleteDevice(Req r) {
        for (JsonElement a : s.data.getAsJsonObject("accounts").asMap().values()) {
            for (Iterator<JsonElement> it = devices(a.getAsJsonObject()).iterator(); it.hasNext(); ) {
                if (str(it.next().getAsJsonObject(), "policyId").equals(r.s("policyId"))) {
                    it.remove();
                    return s.json("success", "ok", "deleteDeviceStatus", "1");
                }
            }
        }
        return s.json("success", "fail", "deleteDeviceStatus", "0", "msg", "设备不存在");
    }

    /** Body as getAccPolicyInfo; issues a 4-digit image code for the account. */
    private Object getImgCode(Req r) {
        String login = r.s("userAccounts");
        if (s.account(login) == null) {
            return s.json("success", "fail", "msg", "账号不存在");
        }
        noteDevice(r);
        s.issue("img:" + login, 4);
        return s.json("success", "ok", "imageUrl", r.base() + "JHSoft.WCF/accountsPolicy/imgCodePic?account="
                + URLEncoder.encode(login, StandardCharsets.UTF_8) + "&t=" + System.nanoTime());
    }

    /** Body {userAccounts, imgCode, userMobile}; sends a 6-digit SMS code to the phone. */
    private Object sendMobileCode(Req r) {
        String login = r.s("userAccounts"), phone = r.s("userMobile");
        String err = s.account(login) == null ? "账号不存在" : !s.check("img:" + login, r.s("imgCode")) ? "图形验证码错误"
                : !PHONE.matcher(phone).matches() ? "手机号码格式不正确" : null;
        if (err != null) {
            return s.json("getSMSStatus", "0", "msg", err);
        }
        s.issue("sms:" + phone, 6);
        return s.json("getSMSStatus", "1");
    }

    /** Body {userAccounts, imgCode, mobileCode, userMobile}; sets or replaces the security phone. */
    private Object setMobileSecurity(Req r) {
        String login = r.s("userAccounts"), phone = r.s("userMobile");
        JsonObject acc = s.account(login);
        String err = acc == null ? "账号不存在" : !PHONE.matcher(phone).matches() ? "手机号码格式不正确"
                : !s.check("img:" + login, r.s("imgCode")) ? "图形验证码错误"
                : !s.check("sms:" + phone, r.s("mobileCode")) ? "短信验证码错误" : null;
        if (err != null) {
            return s.json("success", "fail", "msg", err);
        }
        boolean replace = !str(acc, "securityPhone").isEmpty();
        acc.addProperty("securityPhone", phone);
        s.codes.remove("img:" + login);
        s.codes.remove("sms:" + phone);
        return s.json("success", "ok", replace ? "replaceEncryptedPhoneStatus" : "setEncryptedPhoneStatus", "1");
    }

    /** Body {userAccounts, imgCode, mobileCode, mobileNo (device id)}; trusts the device after the SMS code sent to the security phone. */
    private Object validMoible(Req r) {
        String login = r.s("userAccounts");
        JsonObject acc = s.account(login);
        String phone = str(acc, "securityPhone");
        String err = acc == null ? "账号不存在" : phone.isEmpty() ? "未设置密保手机"
                : !s.check("img:" + login, r.s("imgCode")) ? "图形验证码错误"
                : !s.check("sms:" + phone, r.s("mobileCode")) ? "短信验证码错误" : null;
        if (err != null) {
            return s.json("success", "fail", "msg", err);
        }
        String device = r.s("mobileNo");
        trust(acc, device, str(deviceNames(), device));
        s.codes.remove("img:" + login);
        s.codes.remove("sms:" + phone);
        return s.json("success", "ok", "setEquipmentValidation", "1");
    }

    // ---- activation captcha (com.jh.common.regisiter) ----

    /** GET ?type=activation; a PNG captcha, its session in the cookie JHCaptcha. */
    private Object captchaPic(Req r) {
        String sid = Long.toHexString(s.random.nextLong());
        String code = s.issue("captcha:" + sid, 4);
        s.codes.put("captcha", code);
        return StubServer.png(code).header("Set-Cookie", "JHCaptcha=" + sid + "; Path=/");
    }

    /** Cookie JHCaptcha; body {ChangeAccountDTO: {AuthCode, GenAuthCodeType, NewAccount (phone), PicAuthCode}}. */
    private Object sendSecurityCode(Req r) {
        String sid = r.cookie("JHCaptcha"), phone = r.s("changeAccountDTO", "newAccount");
        if (!s.check("captcha:" + sid, r.s("changeAccountDTO", "picAuthCode"))) {
            return s.json("IsSuccess", false, "Message", "图片验证码错误");
        }
        if (!PHONE.matcher(phone).matches()) {
            return s.json("IsSuccess", false, "Message", "手机号码格式不正确");
        }
        if (phoneBoundElsewhere(phone, null)) {
            return s.json("IsSuccess", false, "Message", "该手机号已注册", "Code", "400");
        }
        s.codes.remove("captcha:" + sid);
        s.issue("sms:" + phone, 6);
        return s.json("IsSuccess", true, "Message", "验证码已发送");
    }
}
