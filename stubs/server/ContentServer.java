// Stand-in for the app's content servers (catalog JSON, thumbnails, videos, theme zips, music): a small HTTP
// server on 127.0.0.1 that answers from a data folder (stubs/server/data by default). Routing rule, for any
// method: the request path (duplicate slashes dropped) is looked up as a file under the data folder and
// served as is; otherwise the answer is <path>/<name>=<value>/.../<name>=<value>.json, with the query and
// form-body parameters sorted by name (<path>.json when there are none); otherwise 404.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Runs one local HTTP server at a time, held in a static field: start throws if one is already
 * running, and stop clears it so start can be called again. Every request goes through answer,
 * which decodes the path segments and keeps a plus sign as a literal plus. It rejects dot segments
 * or backslashes with 404 and merges query and POST form parameters into a map sorted by name. It
 * replaces slashes and backslashes in those parameters so each stays one file name. Any exception
 * while answering becomes a 500 carrying the exception text, and the exchange is closed afterwards
 * in every case.
 */
public class ContentServer {
    public static final int DEFAULT_PORT = 8765;
    public static final File DEFAULT_DATA = new File("stubs/server/data");

    private static HttpServer server;

    /** java server.ContentServer [dataFolder] [port]: serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        File data = args.length > 0 ? new File(args[0]) : DEFAULT_DATA;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        start(data, port);
        System.out.println("Content server on http://127.0.0.1:" + port + "/ serving " + data.getAbsolutePath());
    }

    public static synchronized void start(File dataFolder, int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("content server already running");
        }
        final File data = dataFolder.getAbsoluteFile();
        HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        created.createContext("/", exchange -> {
            try {
                answer(exchange, data);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", (e.toString() + "\n").getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        created.setExecutor(Executors.newCachedThreadPool());
        created.start();
        server = created;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, File data) throws IOException {
        // The target as sent: "//a/b" (a base URL ending in "/" joined with "/a/b") is a path, not a host.
        String target = exchange.getRequestURI().toString();
        int query = target.indexOf('?');
        StringBuilder path = new StringBuilder();
        for (String segment : (query < 0 ? target : target.substring(0, query)).split("/")) {
            String name = URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
            if (name.isEmpty()) {
                continue;
            }
            if (name.equals(".") || name.equals("..") || name.contains("\\")) {
                send(exchange, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            path.append('/').append(name);
        }
        Map<String, String> params = new TreeMap<>();
        addParams(params, query < 0 ? null : target.substring(query + 1));
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            addParams(params, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        }
        File file = new File(data, path.toString());
        if (!file.isFile()) {
            StringBuilder route = new StringBuilder(path);
            for (Map.Entry<String, String> param : params.entrySet()) {
                route.append('/').append(safe(param.getKey())).append('=').append(safe(param.getValue()));
            }
            file = new File(data, route + ".json");
        }
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", ("not found: " + path + " " + params + "\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static void addParams(Map<String, String> params, String encoded) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
    }

    /** Keeps a parameter inside one path segment. */
    private static String safe(String text) {
        return text.replace('/', '_').replace('\\', '_');
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".json")) return "application/json; charset=utf-8";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".mp3")) return "audio/mpeg";
        if (lower.endsWith(".zip")) return "application/zip";
        if (lower.endsWith(".webp")) return "image/webp";
        String guessed = URLConnection.guessContentTypeFromName(name);
        return guessed != null ? guessed : "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
