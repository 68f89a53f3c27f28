package tsp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The STSP routes of the TSP stand-in, on the paths the SDK's stsp mappers and param builders send
 * to (module prefixes at their default settings: /app-vehicle, /app-btkey, /uaa). Data: the "stsp"
 * object of the data file: "apps" (appId to the secret the requests are signed with),
 * "rsaPrivateKey" (Base64 PKCS#8, the pair of the app's stsp_rsa_public_key setting), "users" by
 * userId (phone, password, token, aesKey, realName), "vehicles" by VIN (users, online, state, and
 * "data": answers of the data requests by path), "commands" (command code to the state signal it
 * writes), "qrCodes" and "executeMillis" (how long a vehicle takes to act).
 * <p>
 * A request is an envelope (apiCode, appId, body, randomstr, transationid, timestamp, sign); its
 * body is plain, RSA-encrypted with the public key, or AES-encrypted with the key sdkAuth gave the
 * user, and the answer's body comes back the same way (RSA with the private key). A command for a
 * vehicle of a real-name user is accepted with a sendId; an online vehicle acts, and after
 * executeMillis its result is published on down/rct/phone/(vin) and its state on
 * down/vehicleInfo/phone/(vin); the result can also be polled. An offline vehicle never answers.
 */
final class StspRoutes {
    private static final int PLAIN = 0, RSA = 1, AES = 2, HW = 3;
    private final TspServer server;
    private final JsonObject stsp;
    private final Key privateKey;
    /** Command results by sendId (as polled), and when the vehicle is done acting. */
    private final Map<String, JsonObject> results = new HashMap<>();
    private final Map<String, Long> doneAt = new HashMap<>();
    private long nextSendId = 100001;

    /** A refusal: the answer carries this code and message and no body. */
    private static final class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Handler {
        JsonElement handle(String path, JsonObject request, JsonObject user) throws Failure;
    }

    private StspRoutes(TspServer server) throws GeneralSecurityException {
        this.server = server;
        this.stsp = server.data.getAsJsonObject("stsp");
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(stsp.get("rsaPrivateKey").getAsString())));
    }

    static void register(TspServer server) {
        if (!server.data.has("stsp")) return;
        StspRoutes s;
        try {
            s = new StspRoutes(server);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("stsp.rsaPrivateKey", e);
        }
        s.route("/app-btkey/v1/btUser/login", RSA, false, s::login);
        s.route("/app-vehicle/v1/appKey/sdkAuth", RSA, true, s::sdkAuth);
        s.route("/app-vehicle/v1/appVehicle/remoteControl", AES, true, s::remoteControl);
        s.route("/app-vehicle/v1/appVehicle/addFenceInfo", AES, true, s::remoteControl);
        s.route("/app-vehicle/v1/appVehicle/remote/result", AES, true, s::remoteResult);
        s.route("/app-vehicle/v2/appVehicle/queryVehStatusEV", AES, true, s::vehicleStatus);
        s.route("/uaa/v1/qr/confirmAuth", PLAIN, true, s::qrConfirm);
        s.route("/config/app/regist", HW, true, s::registerApp);
        server.routePrefix("/app-vehicle/", (p, b, h) -> s.answer(p, AES, true, s::vehicleData, b, h));
        server.routePrefix("/app-btkey/", (p, b, h) -> s.answer(p, AES, true, s::vehicleData, b, h));
    }

    private void route(String path, int kind, boolean signedIn, Handler handler) {
        server.route(path, (p, body, headers) -> answer(p, kind, signedIn, handler, body, headers));
    }

    private JsonElement answer(String path, int kind, boolean signedIn, Handler handler, JsonObject envelope, Headers headers) {
        try {
            JsonObject user = userByToken(headers.getFirst("Access_token"));
            if (signedIn && user == null) throw new Failure("401", "not signed in");
            String plain = decrypt(kind, envelope.get("body").getAsString(), user);
            checkSign(envelope, plain);
            JsonElement body = handler.handle(path, JsonParser.parseString(plain).getAsJsonObject(), user);
            return envelope(kind, "200", "", encrypt(kind, body.toString(), user));
        } catch (Failure f) {
            return envelope(kind, f.code, f.getMessage(), null);
        } catch (GeneralSecurityException | RuntimeException e) {
            return envelope(kind, "400", "bad request: " + e, null);
        }
    }

    private JsonObject envelope(int kind, String code, String message, String body) {
        JsonObject answer = new JsonObject();
        if (kind == HW) {
            answer.addProperty("code", Integer.parseInt(code));
            answer.addProperty("msg", message);
        } else {
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
            answer.addProperty("status", "200".equals(code) ? "SUCCEED" : "FAILED");
            answer.addProperty("errorMessage", message);
            answer.addProperty("extMessage", message);
        }
        answer.addProperty("errorCode", code);
        if (body != null) answer.addProperty("body", body);
        return answer;
    }

    // --- the protocol's encodings ---

    private static Key aesKey(JsonObject user) throws GeneralSecurityException {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(user.get("aesKey").getAsString().getBytes(StandardCharsets.UTF_8));
        String hex = String.format("%032x", new BigInteger(1, md5));
        return new SecretKeySpec(hex.substring(8, 24).getBytes(StandardCharsets.UTF_8), "AES");
    }

    private String decrypt(int kind, String body, JsonObject user) throws GeneralSecurityException, Failure {
        if (kind == PLAIN || kind == HW) return body;
        if (kind == AES && user == null) throw new Failure("401", "not signed in");
        Cipher cipher = Cipher.getInstance(kind == RSA ? "RSA/ECB/PKCS1Padding" : "AES");
        cipher.init(Cipher.DECRYPT_MODE, kind == RSA ? privateKey : aesKey(user));
        return new String(cipher.doFinal(Base64.getDecoder().decode(body)), StandardCharsets.UTF_8);
    }

    /** RSA answers are encrypted with the private key in blocks the app decrypts 256 bytes at a time. */
    private String encrypt(int kind, String body, JsonObject user) throws GeneralSecurityException {
        if (kind == PLAIN || kind == HW) return body;
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(kind == RSA ? "RSA/ECB/PKCS1Padding" : "AES");
        cipher.init(Cipher.ENCRYPT_MODE, kind == RSA ? privateKey : aesKey(user));
        if (kind == AES) return Base64.getEncoder().encodeToString(cipher.doFinal(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < bytes.length; off += 245) {
            out.write(cipher.doFinal(bytes, off, Math.min(245, bytes.length - off)), 0, 256);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** sign = upper-cased Base64 of SHA-256 over "k=v&..." of the fields (body in plain) and the app's secret. */
    private void checkSign(JsonObject envelope, String plainBody) throws GeneralSecurityException, Failure {
        JsonObject apps = stsp.getAsJsonObject("apps");
        String appId = envelope.get("appId").getAsString();
        if (!apps.has(appId)) throw new Failure("401", "unknown app");
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"apiCode", "appId", "body", "randomstr", "transationid", "timestamp"}) {
            String value = key.equals("body") ? plainBody : envelope.get(key).getAsString();
            text.append(key).append('=').append(value.trim()).append('&');
        }
        text.append("secretKey=").append(apps.get(appId).getAsString());
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        if (!Base64.getEncoder().encodeToString(digest).toUpperCase().equals(envelope.get("sign").getAsString())) {
            throw new Failure("401", "bad sign");
        }
    }

    // --- users and vehicles ---

    private JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Map.Entry<String, JsonElement> e : stsp.getAsJsonObject("users").entrySet()) {
            if (e.getValue().getAsJsonObject().get("token").getAsString().equals(token)) return e.getValue().getAsJsonObject();
        }
        return null;
    }

    private String userId(JsonObject user) {
        for (Map.Entry<String, JsonElement> e : stsp.getAsJsonObject("users").entrySet()) {
            if (e.getValue() == user) return e.getKey();
        }
        return "";
    }

    /** The user's vehicle with the request's VIN, or null. */
    private JsonObject vehicle(JsonObject request, JsonObject user) {
        String vin = request.has("vin") ? request.get("vin").getAsString() : "";
        JsonObject vehicles = stsp.getAsJsonObject("vehicles");
        if (!vehicles.has(vin)) return null;
        JsonObject vehicle = vehicles.getAsJsonObject(vin);
        for (JsonElement u : vehicle.getAsJsonArray("users")) {
            if (u.getAsString().equals(userId(user))) return vehicle;
        }
        return null;
    }

    private JsonObject ownVehicle(JsonObject request, JsonObject user) throws Failure {
        JsonObject vehicle = vehicle(request, user);
        if (vehicle == null) throw new Failure("404", "vehicle not found");
        return vehicle;
    }

    // --- routes ---

    private JsonElement login(String path, JsonObject request, JsonObject nobody) throws Failure {
        for (Map.Entry<String, JsonElement> e : stsp.getAsJsonObject("users").entrySet()) {
            JsonObject user = e.getValue().getAsJsonObject();
            if (user.get("phone").getAsString().equals(request.get("phone").getAsString())
                    && user.get("password").getAsString().equals(request.get("passWord").getAsString())) {
                JsonObject answer = new JsonObject();
                answer.addProperty("userId", e.getKey());
                answer.add("token", user.get("token"));
                return answer;
            }
        }
        throw new Failure("4001", "wrong phone or password");
    }

    /** Hands the signed-in user the AES key of the encrypted requests, and the RSA public key. */
    private JsonElement sdkAuth(String path, JsonObject request, JsonObject user) throws Failure {
        if (!request.get("userId").getAsString().equals(userId(user))) throw new Failure("403", "not this user");
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) privateKey;
        JsonObject answer = new JsonObject();
        try {
            answer.addProperty("rsaPubKey", Base64.getEncoder().encodeToString(KeyFactory.getInstance("RSA")
                    .generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())).getEncoded()));
        } catch (GeneralSecurityException e) {
            throw new Failure("500", e.toString());
        }
        answer.add("aesKey", user.get("aesKey"));
        answer.addProperty("userId", userId(user));
        return answer;
    }

    private JsonElement remoteControl(String path, JsonObject request, JsonObject user) {
        JsonObject answer = new JsonObject();
        boolean realName = user.get("realName").getAsBoolean();
        answer.addProperty("isSupplement", "0");
        answer.addProperty("isAuth", realName ? "1" : "0");
        JsonObject vehicle = vehicle(request, user);
        if (!realName || vehicle == null) {
            answer.addProperty("sendId", "0");
            return answer;
        }
        String vin = request.get("vin").getAsString();
        String sendId = String.valueOf(nextSendId++);
        long now = System.currentTimeMillis();
        JsonObject command = request.has("command") ? request.getAsJsonObject("command") : new JsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("sendId", sendId);
        result.addProperty("sendTime", String.valueOf(now));
        result.addProperty("sendTimeStamp", now);
        result.addProperty("cmdCode", (Number) null);
        result.addProperty("cmdName", command.has("code") ? command.get("code").getAsString() : path);
        results.put(sendId, result);
        answer.addProperty("sendId", sendId);
        if (!vehicle.get("online").getAsBoolean()) {
            doneAt.put(sendId, Long.MAX_VALUE);
            return answer;
        }
        // The vehicle acts: the command and each of its extCmd write their value to a state signal.
        JsonArray parts = command.has("extCmd") ? command.getAsJsonArray("extCmd").deepCopy() : new JsonArray();
        if (command.has("code")) parts.add(command);
        JsonObject commands = stsp.getAsJsonObject("commands");
        JsonObject state = vehicle.getAsJsonObject("state");
        for (JsonElement part : parts) {
            String code = part.getAsJsonObject().get("code").getAsString();
            state.add(commands.has(code) ? commands.get(code).getAsString() : code, part.getAsJsonObject().get("value"));
        }
        long delay = stsp.get("executeMillis").getAsLong();
        doneAt.put(sendId, now + delay);
        JsonObject pushed = new JsonObject();
        pushed.addProperty("sendId", Long.parseLong(sendId));
        pushed.addProperty("vin", vin);
        pushed.addProperty("code", "0");
        pushed.addProperty("cmdCode", result.get("cmdName").getAsString());
        pushed.addProperty("time", now + delay);
        server.publishLater("down/rct/phone/" + vin, wrapped(pushed), delay);
        server.publishLater("down/vehicleInfo/phone/" + vin, wrapped(state(vehicle, vin)), delay);
        return answer;
    }

    private static String wrapped(JsonObject body) {
        JsonObject message = new JsonObject();
        message.addProperty("body", body.toString());
        return message.toString();
    }

    private JsonElement remoteResult(String path, JsonObject request, JsonObject user) throws Failure {
        ownVehicle(request, user);
        String sendId = request.get("sendId").getAsString();
        if (!results.containsKey(sendId)) throw new Failure("404", "no such command");
        JsonObject result = results.get(sendId).deepCopy();
        boolean done = System.currentTimeMillis() >= doneAt.get(sendId);
        result.addProperty("status", done ? "CMD_SUCCEED" : "CMD_PROCESSING");
        result.addProperty("responseTimeStamp", done ? doneAt.get(sendId) : null);
        return result;
    }

    private static JsonObject state(JsonObject vehicle, String vin) {
        JsonObject state = vehicle.getAsJsonObject("state").deepCopy();
        state.addProperty("vin", vin);
        state.addProperty("acquisitionTime", System.currentTimeMillis());
        return state;
    }

    private JsonElement vehicleStatus(String path, JsonObject request, JsonObject user) throws Failure {
        return state(ownVehicle(request, user), request.get("vin").getAsString());
    }

    /** Any other vehicle data request: the vehicle's answer for the path. */
    private JsonElement vehicleData(String path, JsonObject request, JsonObject user) throws Failure {
        JsonObject data = ownVehicle(request, user).getAsJsonObject("data");
        if (!data.has(path)) throw new Failure("404", "no data for " + path);
        return data.get(path);
    }

    private JsonElement qrConfirm(String path, JsonObject request, JsonObject user) throws Failure {
        JsonObject codes = stsp.getAsJsonObject("qrCodes");
        String code = request.get("code").getAsString();
        if (!codes.has(code)) throw new Failure("404", "unknown QR code");
        JsonObject qr = codes.getAsJsonObject(code);
        qr.addProperty("status", request.get("confirmFlag").getAsBoolean() ? "confirmed" : "refused");
        qr.addProperty("userId", userId(user));
        return qr;
    }

    /** Gives the device an account on the single-message broker. */
    private JsonElement registerApp(String path, JsonObject request, JsonObject user) throws Failure {
        ownVehicle(request, user);
        JsonObject account = new JsonObject();
        account.addProperty("username", "app_" + userId(user));
        account.addProperty("password", UUID.randomUUID().toString());
        account.addProperty("clientid", userId(user) + "_" + request.get("deviceId").getAsString());
        return account;
    }
}
