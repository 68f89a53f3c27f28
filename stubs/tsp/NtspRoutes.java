package tsp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * The NTSP routes of the TSP stand-in, on the paths the SDK's ntsp mappers send to. Data: the
 * "ntsp" object of the data file: "vehicles" by VIN (each with "users", "online", "info",
 * "detail", "state", "charge", "permissions", "authorizations"), "commands" (command path to the
 * body fields it writes into which state signal), "channelCodes" (brand to MQTT channel) and
 * "executeMillis" (how long a vehicle takes to act).
 * <p>
 * A command is accepted (code A00079) for a known VIN; an online vehicle then applies it to its
 * state after executeMillis and reports the result on "app/(channel)/(userId)/account/msgCenter/msg",
 * where the result can also be polled; an offline vehicle never answers. The charge schedule command
 * also sets the "charge" record's main switch and plans, which the charge request answers.
 */
final class NtspRoutes {
    private static final String OK = "000000";
    private final JsonObject ntsp;
    private final TspServer server;
    /** Results by seq, as the MQTT message text; absent while the vehicle has not answered. */
    private final Map<String, String> results = new HashMap<>();
    private int nextAuthorizationId = 1000;

    private NtspRoutes(TspServer server) {
        this.server = server;
        this.ntsp = server.data.getAsJsonObject("ntsp");
    }

    static void register(TspServer server) {
        if (!server.data.has("ntsp")) return;
        NtspRoutes n = new NtspRoutes(server);
        server.routePrefix("/asc/", n::command);
        server.route("/asd/v1/vehicle/control/result", (p, b, h) -> n.answer(OK, "", n.result(b)));
        server.route("/asd/v1/rt/data", (p, b, h) -> n.realtime(b));
        server.route("/asd/vehicleManage/v1/userVehicle/list", (p, b, h) -> n.vehicleList(b));
        server.route("/asd/vehicleManage/v1/vehicle/detail", (p, b, h) -> n.vehiclePart(b, "detail"));
        server.route("/asd/v1/vehicle/charge", (p, b, h) -> n.vehiclePart(b, "charge"));
        server.route("/asd/v1/baseData/vehicle/permissions", (p, b, h) -> n.vehiclePart(b, "permissions"));
        server.route("/asd/vehicleAuthorization/v1/queryVehicleAuthorizationList", (p, b, h) -> n.authorizationList(b));
        server.route("/asd/vehicleAuthorization/v1/addVehicleAuthorization", (p, b, h) -> n.addAuthorization(b));
        server.route("/asd/vehicleAuthorization/v1/updateVehicleAuthorization", (p, b, h) -> n.updateAuthorization(b));
        server.route("/asd/vehicleAuthorization/v1/removeVehicleAuthorization", (p, b, h) -> n.removeAuthorization(b));
    }

    private JsonObject answer(String code, String msg, JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (body != null) answer.add("body", body);
        return answer;
    }

    private JsonObject vehicle(JsonObject body) {
        String vin = body.has("vin") ? body.get("vin").getAsString() : "";
        JsonObject vehicles = ntsp.getAsJsonObject("vehicles");
        return vehicles.has(vin) ? vehicles.getAsJsonObject(vin) : null;
    }

    private JsonObject unknownVehicle() {
        return answer("A00404", "vehicle not found", null);
    }

    private JsonElement command(String path, JsonObject body, Headers headers) {
        JsonObject vehicle = vehicle(body);
        if (vehicle == null) return unknownVehicle();
        JsonObject commands = ntsp.getAsJsonObject("commands");
        if (!commands.has(path)) return answer("A00405", "command not supported", null);
        String seq = body.get("seq").getAsString();
        if (vehicle.get("online").getAsBoolean()) {
            // The vehicle acts: each body field the command names is written to its state signal.
            JsonObject changed = new JsonObject();
            for (Map.Entry<String, JsonElement> field : commands.getAsJsonObject(path).entrySet()) {
                if (body.has(field.getKey())) {
                    String signal = field.getValue().getAsString();
                    vehicle.getAsJsonObject("state").add(signal, body.get(field.getKey()));
                    changed.add(signal, body.get(field.getKey()));
                }
            }
            if (path.equals("/asc/v1/vc/chargeAppointControl")) {
                // The charge record answers with the schedule set: its main switch and, when sent, its plans.
                vehicle.getAsJsonObject("charge").add("mainSwitchStatus", body.get("mainSwitch"));
                if (body.has("chargeAppointPlans")) vehicle.getAsJsonObject("charge").add("chargePlans", body.get("chargeAppointPlans"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("seq", seq);
            data.addProperty("result", "2");
            data.addProperty("hasAsy", "0");
            data.addProperty("resultTime", String.valueOf(System.currentTimeMillis()));
            String message = message(body.get("vin").getAsString(), "5A01", data);
            results.put(seq, message);
            String topic = "app/" + channel(headers) + "/" + headers.getFirst("userId") + "/account/msgCenter/msg";
            long delay = ntsp.get("executeMillis").getAsLong();
            server.publishLater(topic, message, delay);
            // The vehicle then reports its changed signals (service type 5A02).
            changed.addProperty("time", now());
            server.publishLater(topic, message(body.get("vin").getAsString(), "5A02", changed), delay);
        }
        JsonObject accepted = new JsonObject();
        accepted.addProperty("seq", seq);
        return answer("A00079", "accepted", accepted);
    }

    private String message(String vin, String serviceType, JsonObject data) {
        JsonObject content = new JsonObject();
        content.addProperty("vin", vin);
        content.addProperty("serviceType", serviceType);
        content.add("data", data);
        JsonObject message = new JsonObject();
        message.add("content", content);
        return message.toString();
    }

    private String channel(Headers headers) {
        String brand = headers.getFirst("x-App-Id");
        JsonObject codes = ntsp.getAsJsonObject("channelCodes");
        return codes.has(brand) ? codes.get(brand).getAsString() : brand;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** The result message as text; "" while the vehicle has not answered. */
    private JsonElement result(JsonObject body) {
        String seq = body.has("seq") ? body.get("seq").getAsString() : "";
        return new com.google.gson.JsonPrimitive(results.getOrDefault(seq, ""));
    }

    private JsonElement realtime(JsonObject body) {
        JsonObject vehicle = vehicle(body);
        if (vehicle == null) return unknownVehicle();
        JsonObject state = vehicle.getAsJsonObject("state").deepCopy();
        state.addProperty("vin", body.get("vin").getAsString());
        state.addProperty("time", now());
        return answer(OK, "", state);
    }

    private JsonElement vehicleList(JsonObject body) {
        String user = body.has("tid") ? body.get("tid").getAsString() : "";
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : ntsp.getAsJsonObject("vehicles").entrySet()) {
            JsonObject vehicle = e.getValue().getAsJsonObject();
            for (JsonElement u : vehicle.getAsJsonArray("users")) {
                if (u.getAsString().equals(user)) list.add(vehicle.get("info"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("vehicleList", list);
        return answer(OK, "", answer);
    }

    private JsonElement vehiclePart(JsonObject body, String part) {
        JsonObject vehicle = vehicle(body);
        return vehicle == null ? unknownVehicle() : answer(OK, "", vehicle.get(part));
    }

    private JsonElement authorizationList(JsonObject body) {
        JsonObject vehicle = vehicle(body);
        if (vehicle == null) return unknownVehicle();
        JsonObject answer = new JsonObject();
        answer.add("list", vehicle.get("authorizations"));
        return answer(OK, "", answer);
    }

    private JsonElement addAuthorization(JsonObject body) {
        JsonObject vehicle = vehicle(body);
        if (vehicle == null) return unknownVehicle();
        JsonObject authorization = new JsonObject();
        authorization.addProperty("id", String.valueOf(nextAuthorizationId++));
        authorization.addProperty("vin", body.get("vin").getAsString());
        authorization.addProperty("status", "1");
        authorization.add("receiverMobile", body.get("authorizedPhone"));
        for (String key : new String[]{"authorizedUserName", "startTime", "endTime", "levelFlag"}) {
            if (body.has(key)) authorization.add(key, body.get(key));
        }
        vehicle.getAsJsonArray("authorizations").add(authorization);
        return answer(OK, "", authorization);
    }

    /** The authorisation with the body's id, in any vehicle (the body names no VIN), or null. */
    private JsonObject authorization(JsonObject body, boolean remove) {
        String id = body.has("id") ? body.get("id").getAsString() : "";
        for (Map.Entry<String, JsonElement> e : ntsp.getAsJsonObject("vehicles").entrySet()) {
            Iterator<JsonElement> it = e.getValue().getAsJsonObject().getAsJsonArray("authorizations").iterator();
            while (it.hasNext()) {
                JsonObject authorization = it.next().getAsJsonObject();
                if (authorization.get("id").getAsString().equals(id)) {
                    if (remove) it.remove();
                    return authorization;
                }
            }
        }
        return null;
    }

    private JsonElement updateAuthorization(JsonObject body) {
        JsonObject authorization = authorization(body, false);
        if (authorization == null) return answer("A00406", "authorization not found", null);
        for (String key : new String[]{"levelFlag", "receiverName", "startTime", "endTime"}) {
            if (body.has(key)) authorization.add(key, body.get(key));
        }
        return answer(OK, "", authorization);
    }

    private JsonElement removeAuthorization(JsonObject body) {
        JsonObject authorization = authorization(body, true);
        return authorization == null ? answer("A00406", "authorization not found", null) : answer(OK, "", authorization);
    }
}
