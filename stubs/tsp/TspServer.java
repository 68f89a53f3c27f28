package tsp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the TSP servers, the servers that command the vehicles (NTSP now; DTSP and STSP add
 * their routes beside it). A small HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 that
 * answers the routes each platform registers, from the data of a JSON file given at start (the
 * tests' is src/test/resources/tsp-data.json), keeps the vehicles' state that commands change, and
 * publishes command results to the app's MQTT topics through a broker (Paho client), when one is given.
 * <p>
 * A platform is one class with a {@code register(TspServer)} method, called from the constructor;
 * it adds routes by exact path or by path prefix ({@link #route}, {@link #routePrefix}).
 * <p>
 * Run: {@code java tsp.TspServer data.json [port] [mqttServerUrl]}; the app's host settings point at it.
 */
public class TspServer implements AutoCloseable {

    /** Answers one request: the path, the JSON body (an empty object when none) and the headers. */
    public interface Route {
        JsonElement answer(String path, JsonObject body, Headers headers);
    }

    /** The data file as read, changed in place by the routes (vehicle state, authorisations). */
    public final JsonObject data;
    private final HttpServer server;
    private final MqttClient mqtt;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor();

    /** mqttServerUrl may be null: then nothing is published and results are only polled. */
    public TspServer(String dataFile, int port, String mqttServerUrl) throws IOException, MqttException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        if (mqttServerUrl != null) {
            mqtt = new MqttClient(mqttServerUrl, "tsp-stand-in-" + System.nanoTime(), new MemoryPersistence());
            mqtt.connect();
        } else {
            mqtt = null;
        }
        NtspRoutes.register(this);
        DtspRoutes.register(this);
        StspRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void routePrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Publishes after delayMillis (the vehicle's time to act); does nothing without a broker. */
    public void publishLater(String topic, String payload, long delayMillis) {
        if (mqtt == null) return;
        later.schedule(() -> {
            try {
                mqtt.publish(topic, new MqttMessage(payload.getBytes(StandardCharsets.UTF_8)));
            } catch (MqttException e) {
                System.err.println("TspServer: publish to " + topic + " failed: " + e);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    private synchronized JsonElement answer(String path, JsonObject body, Headers headers) {
        Route route = routes.get(path);
        if (route == null) {
            for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    route = e.getValue();
                    break;
                }
            }
        }
        return route == null ? null : route.answer(path, body, headers);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            JsonElement answer = answer(exchange.getRequestURI().getPath(), body, exchange.getRequestHeaders());
            byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
            if (answer != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    @Override
    public void close() throws MqttException {
        server.stop(0);
        later.shutdownNow();
        if (mqtt != null) {
            mqtt.disconnect();
            mqtt.close();
        }
    }

    public static void main(String[] args) throws Exception {
        TspServer server = new TspServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8090,
                args.length > 2 ? args[2] : null);
        System.out.println("TSP stand-in at " + server.url());
    }
}
