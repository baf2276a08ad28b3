package stubserver;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server, which is not to be had here. A small HTTP server on this
 * machine, at the address of the app's base_url setting, that answers every ApiService call from
 * its own in-memory state, seeded from the data files in stubs/server/resources. The tests and the
 * start command start it.
 *
 * Every answer is {"status":"200","payload":...}; an error is a non-200 HTTP code with
 * {"error":{"message":"..."}} (a test may make a call answer another body status: answerStatus).
 * Each area of the API (languages, account, ...) is a class that registers its calls in its
 * constructor; reset() makes all of them anew from the seed data.
 */
public final class StubServer {

    /** A call of the API: the payload it answers with, or an ApiError. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A file served as it is (a page, a PDF). */
    public interface FileHandler {
        Raw handle(Request request);
    }

    /** The bytes and content type of a file answer. */
    public static final class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Thrown by a handler to answer with an HTTP error and the server's message. */
    public static final class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static StubServer running;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final String baseUrl;
    private final String basePath;
    private Map<String, Handler> calls;
    private Map<String, FileHandler> files;
    private Map<Class<?>, Object> areas;

    private StubServer(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        this.baseUrl = baseUrl;
        this.basePath = uri.getPath();
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.createContext(basePath, this::serve);
        reset();
        http.start();
    }

    /** Starts the server at baseUrl, or resets the one already running there to its seed data. */
    public static synchronized StubServer start(String baseUrl) {
        if (running != null && running.baseUrl.equals(baseUrl)) {
            running.reset();
            return running;
        }
        if (running != null) {
            running.stop();
        }
        try {
            running = new StubServer(baseUrl);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen at " + baseUrl, e);
        }
        return running;
    }

    public void stop() {
        http.stop(0);
        running = null;
    }

    /** Forgets all state: every area is made anew from the seed data, and the realtime database is emptied. */
    public synchronized void reset() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        calls = new HashMap<>();
        files = new HashMap<>();
        areas = new LinkedHashMap<>();
        add(new Users());
        add(new Catalog());
        add(new LanguageApi(this));
        add(new AccountApi(this));
        add(new SearchApi(this));
        add(new RestaurantApi(this));
        add(new CartApi(this));
        add(new BasketApi(this));
        add(new PromoCodeApi(this));
        add(new AddressApi(this));
        add(new OrderApi(this));
        add(new HelpApi(this));
    }

    private void add(Object area) {
        areas.put(area.getClass(), area);
    }

    /** The area object of the given class, for areas that use another one's state. */
    public synchronized <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    public void call(String name, Handler handler) {
        calls.put(name, handler);
    }

    public void file(String name, FileHandler handler) {
        files.put(name, handler);
    }

    /** Makes a call answer HTTP 200 with this status in its body and no payload, as the app's server may refuse (tests). */
    public synchronized void answerStatus(String name, String status) {
        calls.remove(name);
        file(name, request -> new Raw("application/json; charset=utf-8", ("{\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8)));
    }

    /** The absolute address of a path under the base URL, such as a served file. */
    public String url(String path) {
        return baseUrl + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(basePath.length());
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange);
            Handler handler;
            FileHandler fileHandler;
            synchronized (this) {
                handler = calls.get(name);
                fileHandler = handler == null ? files.get(name) : null;
            }
            if (handler != null) {
                Object payload;
                synchronized (this) {
                    payload = handler.handle(request);
                }
                JsonObject envelope = new JsonObject();
                envelope.addProperty("status", "200");
                envelope.add("payload", gson.toJsonTree(payload));
                body = envelope.toString().getBytes(StandardCharsets.UTF_8);
            } else if (fileHandler != null) {
                Raw raw;
                synchronized (this) {
                    raw = fileHandler.handle(request);
                }
                type = raw.contentType;
                body = raw.body;
            } else {
                throw new ApiError(404, "Unknown call " + name);
            }
        } catch (ApiError e) {
            code = e.code;
            body = error(e.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            body = error("Server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject envelope = new JsonObject();
        envelope.add("error", error);
        return envelope.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The parameters of a call: its query and its form-encoded body. */
    public static final class Request {
        private final Map<String, String> params = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            parse(exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = read(exchange.getRequestBody());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, value);
            }
        }

        /** The parameter's value, or null when the call did not send it. */
        public String param(String name) {
            return params.get(name);
        }

        /** The parameter's value; a missing or empty one answers 400 with the given message. */
        public String require(String name, String message) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(400, message);
            }
            return value;
        }
    }
}
