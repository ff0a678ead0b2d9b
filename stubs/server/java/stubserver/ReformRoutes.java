/*
 * Stand-in for the patrol check service's reform endpoints (AddressConfig "PatrolCheckAddress")
 * that the reform manager (com.jh.precisecontrolcom.reformmanger) calls: a page of tasks, the
 * counts per business type and the export to a CSV file. Part of the stand-in server, not of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.Raw;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.str;

class ReformRoutes {
    private static final String API = "api/Rectification/";
    private final StubServer s;

    private ReformRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        ReformRoutes r = new ReformRoutes(s);
        s.route(API + "GetRectificationList", r::list);
        s.route(API + "GetRectificationCount", r::count);
        s.route(API + "ExportRectification", r::export);
        s.route("files/reform", r::file);
    }

    private JsonObject reform() {
        return s.data.getAsJsonObject("reform");
    }

    private String typeName(String type) {
        for (JsonElement t : reform().getAsJsonArray("types")) {
            if (str(t.getAsJsonObject(), "type").equals(type)) {
                return str(t.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The tasks in the state asked (TaskType 1 to be reformed, 2 reformed), of the store, unit and type asked. */
    private List<JsonObject> select(Req r, boolean byType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : reform().getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "state").equals(r.s("TaskType"))
                    && (r.s("StoreId").isEmpty() || str(t, "storeId").equals(r.s("StoreId")))
                    && (r.s("ParentCode").isEmpty() || str(t, "parentCode").equals(r.s("ParentCode")))
                    && (!byType || r.s("BusinessType").isEmpty() || str(t, "type").equals(r.s("BusinessType")))) {
                out.add(t);
            }
        }
        return out;
    }

    private JsonObject row(JsonObject t) {
        return s.json("StoreName", str(t, "store"), "CheckTime", str(t, "checkTime"), "CheckId", str(t, "checkId"),
                "RecCheckId", str(t, "recCheckId"), "RectificationId", str(t, "id"), "DetailId", str(t, "detailId"),
                "BusinessType", str(t, "type"), "BusinessName", typeName(str(t, "type")));
    }

    private Object list(Req r) {
        List<JsonObject> all = select(r, true);
        int size = Math.max(1, Integer.parseInt(r.s("PageSize").isEmpty() ? "10" : r.s("PageSize")));
        int from = (Math.max(1, Integer.parseInt(r.s("PageIndex"))) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(row(all.get(i)));
        }
        return s.json("IsSuccess", true, "Message", "", "Content", s.json("Contents", page, "Count", all.size()));
    }

    /** "All" first, then each business type with the number of its tasks. */
    private Object count(Req r) {
        List<JsonObject> all = select(r, false);
        JsonArray out = new JsonArray();
        out.add(s.json("BusinessType", "", "BusinessName", "全部", "Count", all.size()));
        for (JsonElement e : reform().getAsJsonArray("types")) {
            String type = str(e.getAsJsonObject(), "type");
            int n = 0;
            for (JsonObject t : all) {
                n += str(t, "type").equals(type) ? 1 : 0;
            }
            out.add(s.json("BusinessType", type, "BusinessName", str(e.getAsJsonObject(), "name"), "Count", n));
        }
        return s.json("IsSuccess", true, "Message", "", "Content", out);
    }

    /** Writes the selected tasks to a CSV file kept with the data and answers its address. */
    private Object export(Req r) {
        List<JsonObject> all = select(r, true);
        if (all.isEmpty()) {
            return s.json("IsSuccess", false, "Message", "没有可导出的数据");
        }
        StringBuilder csv = new StringBuilder("单位,业务,检查时间,状态\n");
        for (JsonObject t : all) {
            csv.append(str(t, "store")).append(',').append(typeName(str(t, "type"))).append(',')
                    .append(str(t, "checkTime")).append(',').append(str(t, "state").equals("1") ? "待整改" : "已整改").append('\n');
        }
        if (!s.data.has("reformExports")) {
            s.data.add("reformExports", new JsonArray());
        }
        JsonArray files = s.data.getAsJsonArray("reformExports");
        files.add(csv.toString());
        return s.json("IsSuccess", true, "Message", "", "Content", r.base() + "files/reform?id=" + (files.size() - 1));
    }

    private Object file(Req r) {
        JsonArray files = s.data.has("reformExports") ? s.data.getAsJsonArray("reformExports") : new JsonArray();
        int id = r.s("id").matches("\\d+") ? Integer.parseInt(r.s("id")) : -1;
        if (id < 0 || id >= files.size()) {
            return new Raw(404, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
        }
        return new Raw(200, "text/csv; charset=utf-8", files.get(id).getAsString().getBytes(StandardCharsets.UTF_8));
    }
}
