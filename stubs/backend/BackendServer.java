/*
 * Serves the app's HTTP routes on the loopback address from a JSON document that is parsed once,
 * at construction. Each route is a function from a Call to the reply's data, stored under "METHOD
 * path". The handle method first looks for an exact key, then for a key ending in "/" that
 * prefixes the request, and passes the rest of the path on as the tail. Likes, follows and SMS
 * codes live in maps keyed by token or phone number. Writes such as like counts, the control PIN
 * and the push id change only the parsed data in memory, so they are never written back to the
 * file and are lost when the process stops. The constructor registers every route before start()
 * starts the server.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the app's content server, the backend that {@code api.ApiService} calls. A small HTTP
 * server (the JDK's com.sun.net.httpserver) answering those routes from its own data: a JSON file
 * given at start (the tests' is src/test/resources/backend.json). It does the work itself: pages,
 * filters, and each user's likes and follows, users being told apart by the access token the app
 * sends as "Authorization: Bearer token" (the data's "users" are keyed by token). Every answer is
 * {code, msg, ok, data}; code 401 means the route needs a signed-in user.
 * <p>
 * Run: {@code java backend.BackendServer data.json [port]}; the app's base address setting points at it.
 */
public class BackendServer {

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, Function<Call, JsonElement>> routes = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();

    /** One request: its path parameter (after the route), query, body and user (null when signed out). */
    public static class Call {
        public final String tail;
        public final Map<String, List<String>> query;
        public final JsonObject body;
        public final JsonObject user;
        public final String token;

        Call(String tail, Map<String, List<String>> query, JsonObject body, JsonObject user, String token) {
            this.tail = tail;
            this.query = query;
            this.body = body;
            this.user = user;
            this.token = token;
        }

        public String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            return value == null ? fallback : Integer.parseInt(value);
        }
    }

    /** Answered with code 401 (no user) or another failure code and message. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public BackendServer(String dataJson, int port) throws IOException {
        data = JsonParser.parseString(dataJson).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        homeRoutes();
        webBridgeRoutes();
        serviceAndMineRoutes();
        vehicleRoutes();
        pushRoutes();
    }

    public static BackendServer start(String dataJson, int port) throws IOException {
        BackendServer backend = new BackendServer(dataJson, port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        BackendServer backend = start(json, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("backend at " + backend.url());
    }

    /** The base address for the app's setting, e.g. http://127.0.0.1:8080/. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a route: "GET app/x" matches that path exactly, "POST app/x/" also any path below it (the tail). */
    public void route(String methodAndPath, Function<Call, JsonElement> answer) {
        routes.put(methodAndPath, answer);
    }

    public JsonArray list(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        Function<Call, JsonElement> answer = routes.get(method + " " + path);
        String tail = "";
        for (Map.Entry<String, Function<Call, JsonElement>> r : routes.entrySet()) {
            String key = r.getKey();
            if (answer == null && key.endsWith("/") && (method + " " + path).startsWith(key)) {
                answer = r.getValue();
                tail = (method + " " + path).substring(key.length());
            }
        }
        JsonObject reply = new JsonObject();
        int status = 200;
        if (answer == null) {
            status = 404;
            reply.addProperty("code", 404);
            reply.addProperty("msg", "no route " + method + " " + path);
        } else {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            JsonObject users = data.has("users") ? data.getAsJsonObject("users") : new JsonObject();
            JsonObject user = token != null && users.has(token) ? users.getAsJsonObject(token) : null;
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            try {
                reply.add("data", answer.apply(new Call(tail, query(exchange.getRequestURI().getRawQuery()),
                        body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), user, token)));
                reply.addProperty("code", 0);
                reply.addProperty("msg", "ok");
                reply.addProperty("ok", true);
            } catch (Failure failure) {
                reply.addProperty("code", failure.code);
                reply.addProperty("msg", failure.getMessage());
                reply.addProperty("ok", false);
            }
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        return query;
    }

    /** The signed-in user of the call, or a 401 failure. */
    public static JsonObject user(Call call) {
        if (call.user == null) {
            throw new Failure(401, "please log in");
        }
        return call.user;
    }

    /** One page (from 1) of the given records: {current, pages, size, total, records}. */
    public static JsonObject page(List<JsonObject> records, Call call) {
        int current = call.intParam("current", 1);
        int size = call.intParam("size", 10);
        JsonArray slice = new JsonArray();
        for (int i = (current - 1) * size; i >= 0 && i < Math.min(records.size(), current * size); i++) {
            slice.add(records.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("pages", (records.size() + size - 1) / size);
        page.addProperty("size", size);
        page.addProperty("total", records.size());
        page.add("records", slice);
        return page;
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject find(String listName, String id) {
        for (JsonElement item : list(listName)) {
            if (id != null && id.equals(text(item.getAsJsonObject(), "id"))) {
                return item.getAsJsonObject();
            }
        }
        throw new Failure(404, listName + " " + id + " not found");
    }

    private List<JsonObject> where(String listName, Map<String, String> equal) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(listName)) {
            JsonObject item = element.getAsJsonObject();
            boolean keep = true;
            for (Map.Entry<String, String> e : equal.entrySet()) {
                keep &= e.getValue() == null || e.getValue().equals(text(item, e.getKey()));
            }
            if (keep) {
                found.add(item);
            }
        }
        return found;
    }

    /** The article as the calling user sees it: isLike and isFollow from that user's likes and follows. */
    private JsonObject seenBy(JsonObject article, Call call) {
        JsonObject copy = article.deepCopy();
        copy.addProperty("isLike", likes.getOrDefault(call.token, Set.of()).contains(text(article, "id")) ? 1 : 0);
        copy.addProperty("isFollow", follows.getOrDefault(call.token, Set.of()).contains(text(article, "accountId")) ? 1 : 0);
        return copy;
    }

    private JsonElement like(Call call, boolean like) {
        user(call);
        JsonObject article = find("articles", text(call.body, "postInfoId"));
        Set<String> mine = likes.computeIfAbsent(call.token, k -> new HashSet<>());
        if (like ? !mine.add(text(article, "id")) : !mine.remove(text(article, "id"))) {
            throw new Failure(1, like ? "already liked" : "not liked");
        }
        article.addProperty("likeCount", article.get("likeCount").getAsInt() + (like ? 1 : -1));
        return JsonNull.INSTANCE;
    }

    private JsonElement follow(Call call, boolean follow) {
        user(call);
        Set<String> mine = follows.computeIfAbsent(call.token, k -> new HashSet<>());
        if (follow ? !mine.add(call.tail) : !mine.remove(call.tail)) {
            throw new Failure(1, follow ? "already followed" : "not followed");
        }
        return JsonNull.INSTANCE;
    }

    /** The home tab's routes: search keys, messages, ads, topics, articles, likes, follows, activities, draw, popup. */
    private void homeRoutes() {
        route("GET app/search/terms", call -> list("searchTerms"));
        route("GET app/message/list", call -> user(call).get("messages"));
        route("GET app/advertisement/list", call -> {
            JsonArray ads = new JsonArray();
            where("advertisements", Map.of("firstType", String.valueOf(call.param("firstType")))).forEach(ads::add);
            return ads;
        });
        route("GET app/topic/hot", call -> list("topics"));
        route("GET app/article/page", call -> {
            Map<String, String> filter = new HashMap<>();
            filter.put("postFrom", call.param("postFrom"));
            List<JsonObject> articles = new ArrayList<>();
            where("articles", filter).forEach(article -> articles.add(seenBy(article, call)));
            return page(articles, call);
        });
        route("POST app/article/like", call -> like(call, true));
        route("POST app/article/unlike", call -> like(call, false));
        route("POST app/account/follow/", call -> follow(call, true));
        route("POST app/account/unfollow/", call -> follow(call, false));
        route("GET app/activity/page", call -> {
            Map<String, String> filter = new HashMap<>();
            filter.put("fromType", call.param("fromType"));
            filter.put("areaLimit", call.param("areaLimit"));
            filter.put("status", call.param("status"));
            filter.put("activityTypeId", call.param("activityTypeId"));
            List<String> time = call.query.getOrDefault("signTime", List.of());
            List<JsonObject> activities = new ArrayList<>();
            for (JsonObject activity : where("activities", filter)) {
                String start = text(activity, "signStartTime");
                if (time.size() < 2 || start != null && start.compareTo(time.get(0)) >= 0 && start.compareTo(time.get(1)) <= 0) {
                    activities.add(activity);
                }
            }
            return page(activities, call);
        });
        route("GET app/activity/labels", call -> list("activityLabels"));
        route("GET app/draw/info", call -> user(call).get("draw"));
        route("GET app/popup", call -> data.has("popup") ? data.get("popup") : JsonNull.INSTANCE);
    }

    // the web bridge's route (app version check); the TSP token is among the tabs' routes

    /** The web bridge's route: the version check against the data's "appVersion". */
    private void webBridgeRoutes() {
        route("GET app/version/check", call -> {
            if (!data.has("appVersion")) {
                throw new Failure(404, "no app version");
            }
            JsonObject latest = data.getAsJsonObject("appVersion").deepCopy();
            if (compareVersions(text(latest, "versionName"), call.param("versionName")) <= 0) {
                latest.addProperty("updateType", "0");
            }
            return latest;
        });
    }

    /** Compares dotted version names part by part as numbers ("1.10.0" > "1.9.2"); a missing part counts 0. */
    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * The shops (all, or those selling vehicleInfoId): of the query's cityCode when it has one,
     * else nearest first from its lon/lat, each with its distance.
     */
    private List<JsonObject> shops(Call call, String vehicleInfoId) {
        String cityCode = call.param("cityCode");
        double lon = Double.parseDouble(call.param("lon"));
        double lat = Double.parseDouble(call.param("lat"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list("shops")) {
            JsonObject shop = element.getAsJsonObject().deepCopy();
            boolean sells = vehicleInfoId == null || shop.getAsJsonArray("vehicleInfoIds").contains(new JsonPrimitive(vehicleInfoId));
            if (sells && (cityCode == null || cityCode.isEmpty() || cityCode.equals(text(shop, "cityCode")))) {
                double dLat = Math.toRadians(Double.parseDouble(text(shop, "lat")) - lat);
                double dLon = Math.toRadians(Double.parseDouble(text(shop, "lon")) - lon) * Math.cos(Math.toRadians(lat));
                double km = 6371 * Math.sqrt(dLat * dLat + dLon * dLon);
                shop.addProperty("distance", String.valueOf(km));
                shop.addProperty("distanceDesc", cityCode == null || cityCode.isEmpty() ? String.format("%.1fkm", km) : "");
                found.add(shop);
            }
        }
        if (cityCode == null || cityCode.isEmpty()) {
            found.sort(Comparator.comparingDouble(shop -> Double.parseDouble(text(shop, "distance"))));
        }
        return found;
    }

    private JsonElement ofCar(String listName, Call call) {
        List<JsonObject> found = where(listName, Map.of("vehicleInfoId", String.valueOf(call.param("vehicleInfoId"))));
        return found.isEmpty() ? JsonNull.INSTANCE : found.get(0);
    }

    /** The service, my-car and mine tabs' routes (shops, repair order, cars, vehicles for sale, user). */
    private void serviceAndMineRoutes() {
        route("GET app/shop/nearby", call -> page(shops(call, null), call));
        route("GET app/shop/byCar", call -> page(shops(call, call.param("vehicleInfoId")), call));
        route("GET app/repair/progress", call -> user(call).get("repairProgress"));
        route("GET app/car/list", call -> user(call).get("cars"));
        route("GET app/vehicle/sale/list", call -> list("vehiclesForSale"));
        route("GET app/vehicle/strategy", call -> ofCar("strategies", call));
        route("GET app/vehicle/afterSale", call -> ofCar("afterSales", call));
        route("GET app/tsp/token", call -> user(call).get("tspToken"));
        route("GET app/user/detail", call -> user(call).get("detail"));
        route("GET app/user/points", call -> user(call).get("points"));
    }

    // car control (api.VehicleApi)
    /** The last SMS code sent to the phone (the stand-in's SMS: a test reads it here), or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Car-control routes: each user's CMS cars, SMS codes, and the check and reset of the user's control PIN. */
    private void vehicleRoutes() {
        route("GET app/vehicle/cms/list", call -> user(call).has("cmsCars") ? user(call).get("cmsCars") : new JsonArray());
        route("POST app/sms/send", call -> {
            String phone = text(call.body, "phone");
            if (phone == null || phone.isEmpty()) {
                throw new Failure(1, "phone missing");
            }
            smsCodes.put(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
            return JsonNull.INSTANCE;
        });
        route("POST app/vehicle/control/password/check", call -> {
            if (!String.valueOf(text(call.body, "carControlPassword")).equals(text(user(call), "controlPassword"))) {
                throw new Failure(1, "wrong control PIN");
            }
            return JsonNull.INSTANCE;
        });
        route("POST app/vehicle/control/password/update", call -> {
            JsonObject user = user(call);
            String code = smsCodes.get(text(user, "phone"));
            String password = text(call.body, "carControlPassword");
            if (code == null || !code.equals(text(call.body, "code"))) {
                throw new Failure(1, "wrong SMS code");
            }
            if (password == null || !password.matches("\\d{6}")) {
                throw new Failure(1, "the PIN has six digits");
            }
            smsCodes.remove(text(user, "phone"));
            user.addProperty("controlPassword", password);
            return JsonNull.INSTANCE;
        });
    }

    // push
    /** The push registration id of each user: stored by the upload, read back by a GET on the same path. */
    private void pushRoutes() {
        route("POST app/push/register", call -> {
            String rid = text(call.body, "rid");
            if (rid == null || rid.isEmpty()) {
                throw new Failure(1, "rid missing");
            }
            user(call).addProperty("pushRegId", rid);
            return JsonNull.INSTANCE;
        });
        route("GET app/push/register", call -> user(call).get("pushRegId"));
    }
}
