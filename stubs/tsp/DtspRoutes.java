package tsp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The DTSP routes of the TSP stand-in, on the paths the SDK's dtsp mappers send to, and the NTSP
 * user service's token check that hands out the DTSP user id. Data: the "dtsp" object of the data
 * file: "appSecret" (signs requests), the gateways ("controlGateway", "dataGateway",
 * "userGateway"), "tokens" (NTSP token to "dtspUserId" and "expireSeconds"), "mqtt" ("userName",
 * "password", "topic" with {userId}), "vehicles" by VIN (each with "users", "online", "state" and
 * "data": answers by path under the data gateway), "commands" (command name to the body fields it
 * writes into which state signal) and "executeMillis" (how long a vehicle takes to act).
 * <p>
 * Requests carry their JSON as text in "data", signed with SHA-256 over the fields and the secret;
 * answers carry theirs the same way. A command is accepted with a seq for a vehicle of the user;
 * an online vehicle applies it after executeMillis and reports the result on the user's topic,
 * where it can also be polled; an offline vehicle never answers.
 */
final class DtspRoutes {
    private static final String OK = "0000";
    private final JsonObject dtsp;
    private final TspServer server;
    /** Result contents by seq, and when each becomes known (the vehicle has acted). */
    private final Map<String, JsonObject> results = new HashMap<>();
    private final Map<String, Long> resultTimes = new HashMap<>();
    /** Verification codes sent, by telephone. */
    final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextSeq = 1;

    private DtspRoutes(TspServer server) {
        this.server = server;
        this.dtsp = server.data.getAsJsonObject("dtsp");
    }

    static void register(TspServer server) {
        if (!server.data.has("dtsp")) return;
        DtspRoutes d = new DtspRoutes(server);
        String control = "/" + d.dtsp.get("controlGateway").getAsString();
        String data = "/" + d.dtsp.get("dataGateway").getAsString();
        String user = "/" + d.dtsp.get("userGateway").getAsString();
        server.route("/uaas/user/verifyToken", (p, b, h) -> d.verifyToken(b));
        server.routePrefix(control + "/vehicleRemoteControl/vehicleCommand/", (p, b, h) -> d.signed(b, h, (in, userId) -> d.command(p, in, userId)));
        server.route(control + "/remoteResult/find", (p, b, h) -> d.signed(b, h, (in, userId) -> d.result(in)));
        server.route(data + "/baseData/mqttData", (p, b, h) -> d.signed(b, h, (in, userId) -> d.mqttData(userId)));
        server.route(data + "/vehicleRealtimeData/getVehicleConditionData", (p, b, h) -> d.signed(b, h, (in, userId) -> d.condition(in, userId)));
        server.routePrefix(data + "/", (p, b, h) -> d.signed(b, h, (in, userId) -> d.vehicleData(p.substring(data.length() + 1), in, userId)));
        server.route(user + "/verificationCode/createVerificationCode", (p, b, h) -> d.signed(b, h, (in, userId) -> d.verificationCode(in)));
    }

    private interface Handler {
        JsonObject answer(JsonObject data, String userId);
    }

    /** Checks the request's sign, then answers its data; the answer's own data goes out as text. */
    private JsonElement signed(JsonObject body, Headers headers, Handler handler) {
        String[] fields = {"appId", "data", "requestId", "timestamp", "version"};
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            if (!body.has(field)) return answer(body, "E400", "missing " + field, null);
            text.append(field).append('=').append(body.get(field).getAsString()).append('&');
        }
        text.append("secretKey=").append(dtsp.get("appSecret").getAsString());
        if (!sign(text.toString()).equals(body.has("sign") ? body.get("sign").getAsString() : "")) {
            return answer(body, "E401", "sign error", null);
        }
        JsonObject data = JsonParser.parseString(body.get("data").getAsString()).getAsJsonObject();
        String userId = headers.getFirst("userId");
        return envelope(handler.answer(data, userId == null ? "" : userId), body);
    }

    private static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest).toUpperCase(Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An answer before its envelope is filled in: code, message and data (null for none). */
    private static JsonObject reply(String code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultMessage", message);
        if (data != null) answer.addProperty("data", data.toString());
        return answer;
    }

    private JsonObject answer(JsonObject request, String code, String message, JsonElement data) {
        return envelope(reply(code, message, data), request);
    }

    /** The envelope of an answer: version, the app and the request it answers. */
    private static JsonObject envelope(JsonObject answer, JsonObject request) {
        answer.addProperty("version", "0100");
        answer.add("appId", request.get("appId"));
        answer.add("requestId", request.get("requestId"));
        return answer;
    }

    private JsonObject vehicle(JsonObject data, String userId) {
        String vin = data.has("vin") ? data.get("vin").getAsString() : "";
        JsonObject vehicles = dtsp.getAsJsonObject("vehicles");
        if (!vehicles.has(vin)) return null;
        JsonObject vehicle = vehicles.getAsJsonObject(vin);
        for (JsonElement u : vehicle.getAsJsonArray("users")) {
            if (u.getAsString().equals(userId)) return vehicle;
        }
        return null;
    }

    private JsonElement verifyToken(JsonObject body) {
        String token = body.has("userToken") ? body.get("userToken").getAsString() : "";
        JsonObject tokens = dtsp.getAsJsonObject("tokens");
        JsonObject answer = new JsonObject();
        if (!tokens.has(token)) {
            answer.addProperty("code", "A00401");
            answer.addProperty("msg", "token not valid");
            return answer;
        }
        JsonObject user = tokens.getAsJsonObject(token);
        JsonObject verified = new JsonObject();
        verified.add("dtspUserId", user.get("dtspUserId"));
        verified.addProperty("expireTime", System.currentTimeMillis() / 1000 + user.get("expireSeconds").getAsLong());
        answer.addProperty("code", "000000");
        answer.add("body", verified);
        return answer;
    }

    private JsonObject command(String path, JsonObject data, String userId) {
        JsonObject vehicle = vehicle(data, userId);
        if (vehicle == null) return reply("E404", "vehicle not found", null);
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject commands = dtsp.getAsJsonObject("commands");
        if (!commands.has(name)) return reply("E405", "command not supported", null);
        String seq = "dtsp-" + nextSeq++;
        if (vehicle.get("online").getAsBoolean()) {
            for (Map.Entry<String, JsonElement> field : commands.getAsJsonObject(name).entrySet()) {
                if (data.has(field.getKey())) {
                    vehicle.getAsJsonObject("state").add(field.getValue().getAsString(), data.get(field.getKey()));
                }
            }
            JsonObject content = new JsonObject();
            content.addProperty("seq", seq);
            content.addProperty("result", 0);
            content.addProperty("num", 1);
            content.addProperty("vin", data.get("vin").getAsString());
            content.addProperty("time", now());
            content.add("codeList", new JsonArray());
            long delay = dtsp.get("executeMillis").getAsLong();
            results.put(seq, content);
            resultTimes.put(seq, System.currentTimeMillis() + delay);
            JsonObject message = new JsonObject();
            message.addProperty("version", "0100");
            message.add("data", content);
            server.publishLater(topic(userId), message.toString(), delay);
        }
        JsonObject accepted = new JsonObject();
        accepted.addProperty("seq", seq);
        return reply(OK, "accepted", accepted);
    }

    /** The result content of the body's seq; no data while the vehicle has not answered. */
    private JsonObject result(JsonObject data) {
        String seq = data.has("seq") ? data.get("seq").getAsString() : "";
        Long time = resultTimes.get(seq);
        boolean known = time != null && System.currentTimeMillis() >= time;
        return reply(OK, known ? "" : "no result yet", known ? results.get(seq) : null);
    }

    private String topic(String userId) {
        return dtsp.getAsJsonObject("mqtt").get("topic").getAsString().replace("{userId}", userId);
    }

    private JsonObject mqttData(String userId) {
        if (userId.isEmpty()) return reply("E403", "user not verified", null);
        JsonObject mqtt = dtsp.getAsJsonObject("mqtt");
        Base64.Encoder base64 = Base64.getEncoder();
        JsonObject login = new JsonObject();
        login.addProperty("userName", base64.encodeToString(mqtt.get("userName").getAsString().getBytes(StandardCharsets.UTF_8)));
        login.addProperty("password", base64.encodeToString(mqtt.get("password").getAsString().getBytes(StandardCharsets.UTF_8)));
        login.addProperty("topicName", topic(userId));
        return reply(OK, "", login);
    }

    private JsonObject condition(JsonObject data, String userId) {
        JsonObject vehicle = vehicle(data, userId);
        if (vehicle == null) return reply("E404", "vehicle not found", null);
        JsonObject state = vehicle.getAsJsonObject("state").deepCopy();
        state.add("vin", data.get("vin"));
        state.addProperty("time", now());
        return reply(OK, "", state);
    }

    private JsonObject vehicleData(String path, JsonObject data, String userId) {
        JsonObject vehicle = vehicle(data, userId);
        if (vehicle == null) return reply("E404", "vehicle not found", null);
        JsonObject answers = vehicle.getAsJsonObject("data");
        return answers.has(path) ? reply(OK, "", answers.get(path)) : reply("E405", "no data for " + path, null);
    }

    /** Makes a six-digit code for the telephone; it goes out by SMS, here to the log. */
    private JsonObject verificationCode(JsonObject data) {
        String telephone = data.has("telephone") ? data.get("telephone").getAsString() : "";
        if (!telephone.matches("\\d{11}")) return reply("E400", "telephone not valid", null);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(telephone, code);
        System.out.println("TspServer: DTSP verification code for " + telephone + ": " + code);
        JsonObject sent = new JsonObject();
        sent.addProperty("telephone", telephone);
        sent.add("codeType", data.get("codeType"));
        sent.addProperty("validSeconds", 300);
        return reply(OK, "sent", sent);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
