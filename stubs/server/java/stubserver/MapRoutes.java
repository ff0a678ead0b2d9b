/*
 * Stand-in for the map service endpoints (AddressConfig "MapConfigAddress") that the map component
 * (com.jh.amapcomponent) calls: the risk point lists and the patrol records (open, extend, close).
 * Part of the stand-in server in stubs/server, not of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import static stubserver.StubServer.Req;
import static stubserver.StubServer.str;

class MapRoutes {
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");
    private final StubServer s;

    private MapRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        MapRoutes m = new MapRoutes(s);
        s.route("api/RiskPoint/v2/GetRiskDataListByIds", m::riskDataListByIds);
        s.route("api/Patrol/Record/On", m::recordOn);
        s.route("api/Patrol/Record/Location", m::recordLocation);
        s.route("api/Patrol/Record/Off", m::recordOff);
        s.route("stub/patrolRecords", r -> m.records());
    }

    private JsonArray points() {
        return s.data.getAsJsonArray("riskPoints");
    }

    private JsonArray records() {
        if (!s.data.has("patrolRecords")) {
            s.data.add("patrolRecords", new JsonArray());
        }
        return s.data.getAsJsonArray("patrolRecords");
    }

    private JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ---- risk points ----

    /**
     * Body {userId, idList (grid codes; empty = all), pageIndex, pageSize}: the user's points in those
     * grids in two groups, pending (task status 1 or 3) and completed, each with its full count and
     * one page of rows.
     */
    private Object riskDataListByIds(Req r) {
        JsonElement ids = r.json.get("idList");
        JsonArray grids = ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
        int index = Math.max(1, Integer.parseInt(r.s("pageIndex").isEmpty() ? "1" : r.s("pageIndex")));
        int size = Integer.parseInt(r.s("pageSize").isEmpty() ? "20" : r.s("pageSize"));
        JsonArray pending = new JsonArray();
        JsonArray done = new JsonArray();
        for (JsonElement e : points()) {
            JsonObject p = e.getAsJsonObject();
            if (!contains(p.getAsJsonArray("pointPerson"), r.s("userId"))
                    || grids.size() > 0 && !contains(grids, str(p, "gridCode"))) {
                continue;
            }
            int status = p.get("currTaskStatus").getAsInt();
            (status == 1 || status == 3 ? pending : done).add(row(p, r.base()));
        }
        JsonArray content = new JsonArray();
        content.add(group(1, "待处理", pending, index, size));
        content.add(group(2, "已完成", done, index, size));
        return s.json("IsSuccess", true, "Message", "", "Code", "0", "Content", content);
    }

    private JsonObject group(int status, String desc, JsonArray all, int index, int size) {
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
            page.add(all.get(i));
        }
        return s.json("PointStatus", status, "PointStatusDesc", desc, "PointCount", all.size(), "PointList", page);
    }

    /** A point as a list row: its rate from the checks done and due, its pages on this server. */
    private JsonObject row(JsonObject p, String base) {
        JsonObject row = p.deepCopy();
        row.remove("gridCode");
        row.remove("ruleTimes");
        int due = p.get("alCount").getAsInt();
        int done = p.get("shCount").getAsInt();
        row.addProperty("pointRateStr", due == 0 ? "0"
                : new BigDecimal(done).divide(new BigDecimal(due), 4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        String id = str(p, "pointId");
        row.addProperty("pointUrl", base + "riskpoint/check.html?pointId=" + id);
        row.addProperty("reportUrl", base + "riskpoint/report.html?pointId=" + id);
        return row;
    }

    // ---- patrol records ----

    /**
     * Body {userId, markId, latitude, longitude}: the user's open record at the point with the walk
     * so far (isHasUnfinished), else a new record starting at this location.
     */
    private Object recordOn(Req r) {
        JsonObject point = find(points(), "pointId", r.s("markId"));
        if (point == null) {
            return s.json("IsSuccess", false, "Message", "风险点不存在", "Code", "1");
        }
        for (JsonElement e : records()) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.get("open").getAsBoolean() && str(rec, "userId").equals(r.s("userId"))
                    && str(rec, "markId").equals(r.s("markId"))) {
                return s.json("IsSuccess", true, "Message", "", "Code", "0", "Content", content(rec, true));
            }
        }
        JsonObject rec = s.json("recordId", "rec-" + Integer.toHexString(s.random.nextInt()), "userId", r.s("userId"),
                "markId", r.s("markId"), "open", true, "startDate", LocalDateTime.now().toString(),
                "useTime", "00:00:00", "distance", 0.0, "stepNumber", 0, "patrolLocations", new JsonArray());
        addLocation(rec, r);
        records().add(rec);
        return s.json("IsSuccess", true, "Message", "", "Code", "0", "Content", content(rec, false));
    }

    private JsonObject content(JsonObject rec, boolean unfinished) {
        return s.json("recordId", str(rec, "recordId"), "isHasUnfinished", unfinished, "useTime", str(rec, "useTime"),
                "distance", rec.get("distance"), "stepNumber", rec.get("stepNumber"),
                "patrolLocations", rec.get("patrolLocations"));
    }

    private void addLocation(JsonObject rec, Req r) {
        rec.getAsJsonArray("patrolLocations").add(s.json("latitude", Double.parseDouble(r.s("latitude")),
                "longitude", Double.parseDouble(r.s("longitude"))));
    }

    /** Takes the walk's totals sent with a location or the end. */
    private void totals(JsonObject rec, Req r) {
        rec.addProperty("useTime", r.s("useTime"));
        rec.addProperty("distance", Double.parseDouble(r.s("distance")));
        rec.addProperty("stepNumber", Integer.parseInt(r.s("stepNumber")));
    }

    /** True while the time of day is inside one of the point's patrol times. */
    private boolean inPatrolTime(String markId) {
        JsonObject point = find(points(), "pointId", markId);
        String now = LocalTime.now().format(CLOCK);
        for (JsonElement e : point.getAsJsonArray("ruleTimes")) {
            JsonObject t = e.getAsJsonObject();
            if (now.compareTo(str(t, "startTime")) >= 0 && now.compareTo(str(t, "endTime")) <= 0) {
                return true;
            }
        }
        return false;
    }

    private JsonObject usersRecord(Req r) {
        JsonObject rec = find(records(), "recordId", r.s("recordId"));
        return rec != null && str(rec, "userId").equals(r.s("userId")) ? rec : null;
    }

    /**
     * Body {userId, recordId, latitude, longitude, useTime, distance, stepNumber}: extends the open
     * record. Code "2" when the patrol has ended: the record was closed, or the point's patrol time is
     * over (the record is closed then).
     */
    private Object recordLocation(Req r) {
        JsonObject rec = usersRecord(r);
        if (rec == null) {
            return s.json("IsSuccess", false, "Message", "巡查记录不存在", "Code", "1");
        }
        if (!rec.get("open").getAsBoolean()) {
            return s.json("IsSuccess", true, "Message", "巡查已结束", "Code", "2");
        }
        if (!inPatrolTime(str(rec, "markId"))) {
            rec.addProperty("open", false);
            return s.json("IsSuccess", true, "Message", "已超出巡查时间，巡查已结束", "Code", "2");
        }
        addLocation(rec, r);
        totals(rec, r);
        return s.json("IsSuccess", true, "Message", "", "Code", "0");
    }

    /** Body as a location: closes the open record with the walk's totals and the last location. */
    private Object recordOff(Req r) {
        JsonObject rec = usersRecord(r);
        if (rec == null) {
            return s.json("IsSuccess", false, "Message", "巡查记录不存在");
        }
        if (!rec.get("open").getAsBoolean()) {
            return s.json("IsSuccess", false, "Message", "巡查已结束");
        }
        addLocation(rec, r);
        totals(rec, r);
        rec.addProperty("open", false);
        rec.addProperty("endDate", LocalDateTime.now().toString());
        return s.json("IsSuccess", true, "Message", "结束巡查成功");
    }
}
