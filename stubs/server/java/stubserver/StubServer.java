// Stand-in for the unreachable tourism API (api.example), its enquiry endpoint and the weather service (api.openweathermap.org).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Answers the app's calls from the JSON files of a class path folder (places.json, news.json,
 * states.json, subcategories.json, emergency.json, weather.json; a missing file counts as an empty
 * list): the tourism GETs under /uktourism/public/admin/ (tourism_details_uk, news_details,
 * search_india?keyword=, emergancy_details), the enquiry POST there, and the weather service's
 * group (by ids) and find (near lat/lon), told apart by path. The app keeps its host names:
 * start() points the JVM's HTTPS proxy at a tunnel into this server, which serves TLS with stub.p12,
 * a self-signed certificate for api.example and api.openweathermap.org that start() makes the JVM's
 * HTTPS connections trust.
 */
public class StubServer {

    private static final String ADMIN_PATH = "/uktourism/public/admin/";
    private static final String WEATHER_PATH = "/data/2.5/";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, JsonArray> data = new LinkedHashMap<>();
    private final List<Map<String, String>> enquiries = new CopyOnWriteArrayList<>();
    private HttpsServer server;
    private ServerSocket tunnel;
    private ExecutorService executor;

    public static StubServer start() {
        return start("stubdata");
    }

    public static StubServer start(String dataFolder) {
        StubServer stub = new StubServer();
        for (String name : new String[]{"places", "news", "states", "subcategories", "emergency", "weather"}) {
            stub.data.put(name, readArray("/" + dataFolder + "/" + name + ".json"));
        }
        SSLContext tls;
        try {
            stub.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            stub.tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            tls = tlsContext();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        stub.executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "StubServer");
            thread.setDaemon(true);
            return thread;
        });
        stub.server.setHttpsConfigurator(new HttpsConfigurator(tls));
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        stub.executor.execute(stub::acceptTunnels);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(stub.port()));
        return stub;
    }

    /** The port of the HTTPS proxy, the way the app's calls come in. */
    public int port() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        try {
            tunnel.close();
        } catch (IOException e) {
            // Already closed.
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** The enquiries accepted so far, oldest first (name, email, subject, message). */
    public List<Map<String, String>> enquiries() {
        return new ArrayList<>(enquiries);
    }

    /** Serves stub.p12's key and trusts its certificate. */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        char[] password = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/stub.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    /** Answers each CONNECT with 200, then joins the client to the TLS server byte for byte. */
    private void acceptTunnels() {
        while (true) {
            Socket client;
            try {
                client = tunnel.accept();
            } catch (IOException e) {
                return;
            }
            executor.execute(() -> {
                try (client; Socket secure = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
                    InputStream in = client.getInputStream();
                    // The CONNECT request ends with an empty line.
                    for (int matched = 0; matched < 4; ) {
                        int b = in.read();
                        if (b < 0) {
                            return;
                        }
                        matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
                    }
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    executor.execute(() -> pipe(secure, client));
                    pipe(client, secure);
                } catch (IOException e) {
                    // The client went away.
                }
            });
        }
    }

    /** Copies until either side closes, then closes the receiving side. */
    private static void pipe(Socket from, Socket to) {
        try (Socket closing = to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // The other direction closed the sockets.
        }
    }

    private static JsonArray readArray(String resource) {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            if (in == null) {
                return new JsonArray();
            }
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath() == null ? "" : uri.getPath();
            // Spaces must arrive encoded (%20): a raw space ends the URI of the request line.
            Map<String, String> query = parseForm(uri.getRawQuery());
            String method = exchange.getRequestMethod();
            String body = null;
            if (path.startsWith(ADMIN_PATH)) {
                String call = path.substring(ADMIN_PATH.length());
                if (call.equals("enquiry") && method.equals("POST")) {
                    String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    body = enquiry(parseForm(form));
                } else if (method.equals("GET")) {
                    body = tourism(call, query);
                }
            } else if (path.startsWith(WEATHER_PATH) && method.equals("GET")) {
                body = weather(path.substring(WEATHER_PATH.length()), query);
            }
            if (body == null) {
                // Also the answer for the image urls: the app then shows its default image.
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private String tourism(String call, Map<String, String> query) {
        switch (call) {
            case "tourism_details_uk":
                return entityResponse(data.get("places").size() > 0 ? data.get("places") : null);
            case "news_details":
                return entityResponse(data.get("news"));
            case "search_india": {
                String keyword = query.get("keyword");
                if (keyword == null || keyword.trim().isEmpty()) {
                    return entityResponse(null);
                }
                String wanted = keyword.trim().toLowerCase(Locale.ROOT);
                JsonArray found = new JsonArray();
                for (JsonElement place : data.get("places")) {
                    JsonObject entity = place.getAsJsonObject();
                    if (contains(entity, "name", wanted) || contains(entity, "description", wanted)) {
                        found.add(entity);
                    }
                }
                return entityResponse(found);
            }
            case "emergancy_details": {
                JsonObject answer = new JsonObject();
                answer.addProperty("success", 1);
                answer.add("content", data.get("emergency"));
                return gson.toJson(answer);
            }
            default:
                return null;
        }
    }

    private static boolean contains(JsonObject entity, String key, String wanted) {
        JsonElement value = entity.get(key);
        return value != null && !value.isJsonNull() && value.getAsString().toLowerCase(Locale.ROOT).contains(wanted);
    }

    /** success 1 with the entities and the full state and subcategory lists; null entities: success 0. */
    private String entityResponse(JsonArray entities) {
        JsonObject answer = new JsonObject();
        if (entities == null) {
            answer.addProperty("success", 0);
            answer.add("content", null);
        } else {
            JsonObject content = new JsonObject();
            content.add("entity", entities);
            content.add("state", data.get("states"));
            content.add("subcategory", data.get("subcategories"));
            answer.addProperty("success", 1);
            answer.add("content", content);
        }
        return gson.toJson(answer);
    }

    private String enquiry(Map<String, String> form) {
        String why = null;
        for (String field : new String[]{"name", "email", "subject", "message"}) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) {
                why = field + " is required";
                break;
            }
        }
        if (why == null && !form.get("email").contains("@")) {
            why = "email is not valid";
        }
        JsonObject answer = new JsonObject();
        if (why == null) {
            Map<String, String> kept = new LinkedHashMap<>();
            for (String field : new String[]{"name", "email", "subject", "message"}) {
                kept.put(field, form.get(field));
            }
            enquiries.add(Collections.unmodifiableMap(kept));
            answer.addProperty("success", 1);
            answer.addProperty("message", "Thank you");
        } else {
            answer.addProperty("success", 0);
            answer.addProperty("message", why);
        }
        return gson.toJson(answer);
    }

    /**
     * Any appid or units parameter is ignored, so temperatures come back exactly as stored in
     * weather.json, and find ranks only the cities in that file by distance. The OpenWeatherMap
     * service rejects a missing or invalid key with 401 and converts temperatures according to
     * units.
     */
    private String weather(String call, Map<String, String> query) {
        JsonArray cities = data.get("weather");
        JsonArray list = new JsonArray();
        JsonObject answer = new JsonObject();
        if (call.equals("group")) {
            // Ids in the order asked, each once; unknown ids are skipped.
            Set<String> ids = new LinkedHashSet<>();
            for (String id : query.getOrDefault("id", "").split(",")) {
                ids.add(id.trim());
            }
            for (String id : ids) {
                for (JsonElement city : cities) {
                    if (city.getAsJsonObject().get("id").getAsString().equals(id)) {
                        list.add(city);
                    }
                }
            }
            answer.addProperty("cnt", list.size());
        } else if (call.equals("find")) {
            double lat;
            double lon;
            int cnt;
            try {
                lat = Double.parseDouble(query.get("lat"));
                lon = Double.parseDouble(query.get("lon"));
                cnt = query.containsKey("cnt") ? Integer.parseInt(query.get("cnt").trim()) : 10;
            } catch (NullPointerException | NumberFormatException e) {
                return null;
            }
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement city : cities) {
                sorted.add(city.getAsJsonObject());
            }
            sorted.sort(Comparator.comparingDouble(city -> distance(city, lat, lon)));
            for (int i = 0; i < sorted.size() && i < cnt; i++) {
                list.add(sorted.get(i));
            }
            answer.addProperty("count", list.size());
        } else {
            return null;
        }
        answer.add("list", list);
        return gson.toJson(answer);
    }

    /** Haversine distance in km from a city's coord to lat/lon. */
    private static double distance(JsonObject city, double lat, double lon) {
        JsonObject coord = city.getAsJsonObject("coord");
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(coord.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(coord.get("lon").getAsDouble() - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Reads a query string or a form-encoded body ("a=1&b=2", empty parts skipped); the first value of a name wins. */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null) {
            return values;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            values.putIfAbsent(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return values;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
