/*
 * Stand-in for the app's business backend (and any other HTTP host a run points at it): a small
 * JDK HTTP server on 127.0.0.1. Not the real server: it answers each path with the body the run or
 * test gave for its name and keeps a log of every request so a test can see what the app sent.
 *
 * Name of a path: "/api/NAME.api" -> NAME (e.g. "auth/login"); any other path -> the path without
 * its leading "/" (e.g. "device/index/getdevicestatus"). The body for NAME comes from answer(...)
 * (several bodies are handed out in turn, the last one stays) or else from the file NAME.json in
 * the answers folder. A name with no answer gets HTTP 200 and
 * {"status":"error","code":404,"message":"no answer for <path>"}, so the app reports it as the
 * server's message.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One logged request. Field and header maps keep the first value; header names are lower case. */
    public static class Request {
        public final String method, path, name, body;
        public final Map<String, String> query, form, headers;

        Request(String method, String path, String name, String body, Map<String, String> query,
                Map<String, String> form, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.name = name;
            this.body = body;
            this.query = query;
            this.form = form;
            this.headers = headers;
        }

        /** A field of the query string or, failing that, of the form body. */
        public String field(String key) {
            return query.containsKey(key) ? query.get(key) : form.get(key);
        }

        @Override
        public String toString() {
            return method + " " + path + " query=" + query + " form=" + form;
        }
    }

    private final HttpServer server;
    private final File folder;
    private final Map<String, LinkedList<String>> answers = new LinkedHashMap<>();
    private final List<Request> log = new ArrayList<>();

    /** Listens on 127.0.0.1:port (0 = a free port) and serves NAME.json files from folder (may be null). */
    public BackendServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL with a trailing "/", e.g. for the system property biz.api.url. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers the name with these bodies in turn; the last one keeps being given. */
    public synchronized void answer(String name, String... bodies) {
        LinkedList<String> list = new LinkedList<>();
        Collections.addAll(list, bodies);
        answers.put(name, list);
    }

    public synchronized void clearAnswers() {
        answers.clear();
    }

    public synchronized List<Request> getRequests() {
        return new ArrayList<>(log);
    }

    /** The logged requests of one name, oldest first. */
    public synchronized List<Request> getRequests(String name) {
        List<Request> list = new ArrayList<>();
        for (Request r : log) {
            if (r.name.equals(name)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The newest logged request of the name, or null. */
    public synchronized Request getLastRequest(String name) {
        List<Request> list = getRequests(name);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public synchronized void clearRequests() {
        log.clear();
    }

    static String nameOf(String path) {
        String name = path.startsWith("/") ? path.substring(1) : path;
        if (name.startsWith("api/") && name.endsWith(".api")) {
            name = name.substring(4, name.length() - 4);
        }
        return name;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = nameOf(path);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        Request request = new Request(exchange.getRequestMethod(), path, name, body,
                parse(exchange.getRequestURI().getRawQuery()),
                type != null && type.startsWith("application/x-www-form-urlencoded") ? parse(body)
                        : new LinkedHashMap<>(), headers);
        String answer;
        synchronized (this) {
            log.add(request);
            LinkedList<String> list = answers.get(name);
            answer = list == null ? null : list.size() > 1 ? list.removeFirst() : list.getFirst();
        }
        if (answer == null && folder != null) {
            File file = new File(folder, name + ".json");
            if (file.isFile()) {
                answer = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        }
        if (answer == null) {
            answer = "{\"status\":\"error\",\"code\":404,\"message\":\"no answer for " + path + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String text) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            if (!map.containsKey(key)) {
                map.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
