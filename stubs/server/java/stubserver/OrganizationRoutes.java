/*
 * Stand-in for the OEBC outer-organisation endpoints that the organisation component
 * (com.jh.organization.api) calls: the user's organisations and outer users by id.
 * Part of the stand-in server in stubs/server, not of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static stubserver.StubServer.Req;
import static stubserver.StubServer.str;

class OrganizationRoutes {
    private final StubServer s;

    private OrganizationRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        OrganizationRoutes o = new OrganizationRoutes(s);
        s.route("Mobile/OuterOrgManage/GetMyAppList", o::myAppList);
        s.route("Mobile/OuterOrgManage/GetOuterUserByUserIds", o::outerUsers);
    }

    private JsonObject orgs() {
        return s.data.getAsJsonObject("outerOrgs");
    }

    /** The organisations whose members include UserId. */
    private Object myAppList(Req r) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : orgs().entrySet()) {
            JsonObject org = e.getValue().getAsJsonObject();
            if (org.getAsJsonArray("members").contains(new JsonPrimitive(r.s("UserId")))) {
                list.add(s.json("OuterOrgId", e.getKey(), "InnerOrgId", str(org, "innerOrgId"), "AppName", str(org, "appName")));
            }
        }
        return s.json("Data", s.json("MyAppList", list), "InvokeId", r.s("InvokeId"), "IsCompleted", true, "ExceptionMsg", "");
    }

    /** Id and name of each of UserIds that is a member of OuterOrgId. */
    private Object outerUsers(Req r) {
        JsonObject org = orgs().has(r.s("OuterOrgId")) ? orgs().getAsJsonObject(r.s("OuterOrgId")) : null;
        JsonArray users = new JsonArray();
        JsonElement ids = r.json.get("UserIds");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            if (org != null && org.getAsJsonArray("members").contains(id)) {
                for (JsonElement acc : s.data.getAsJsonObject("accounts").asMap().values()) {
                    if (id.getAsString().equals(str(acc.getAsJsonObject(), "userId"))) {
                        users.add(s.json("UserId", id.getAsString(), "UserName", str(acc.getAsJsonObject(), "userName")));
                    }
                }
            }
        }
        return s.json("Data", users, "IsCompleted", org != null, "ExceptionMsg", org != null ? "" : "unknown organisation");
    }
}
