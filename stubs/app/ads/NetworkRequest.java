// Stand-in for Fast Android Networking (ANRequest with its GET builder, and AndroidNetworking.initialize):
// real HTTP GET through HttpURLConnection on a small worker pool, answers delivered on the main thread.
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** A GET request; the type parameter only serves the callers' diamond syntax. */
public class NetworkRequest<T> {
    private static ExecutorService queue;

    /** The request's settings: URL, tag and priority. */
    public static class Builder<T> {
        public final String url;
        public String tag;
        /**
         * Tag and priority are only stored and never read, so requests run in the order they are
         * submitted and cannot be cancelled by tag, unlike the library's request queue.
         */
        public Priority priority;

        public Builder(String url) {
            this.url = url;
        }
    }

    private final Builder<T> builder;

    public NetworkRequest(Builder<T> builder) {
        this.builder = builder;
    }

    /** Sets up the request queue; the app calls it once from its Application. */
    public static synchronized void initialize(Context context) {
        if (queue == null) {
            queue = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "NetworkRequest");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    public void getAsJSONObject(final JsonListener listener) {
        enqueue(body -> {
            final JSONObject response = new JSONObject(body);
            return () -> listener.onResponse(response);
        }, listener::onError);
    }

    public void getAsJSONArray(final JsonArrayListener listener) {
        enqueue(body -> {
            final JSONArray response = new JSONArray(body);
            return () -> listener.onResponse(response);
        }, listener::onError);
    }

    private interface Parser {
        Runnable parse(String body) throws Exception;
    }

    private interface ErrorSink {
        void onError(ApiError error);
    }

    private void enqueue(final Parser parser, final ErrorSink errorSink) {
        ExecutorService pool;
        synchronized (NetworkRequest.class) {
            pool = queue;
        }
        if (pool == null) {
            throw new IllegalStateException("NetworkRequest.initialize(Context) was not called");
        }
        final Handler mainThread = new Handler(Looper.getMainLooper());
        pool.execute(() -> {
            Runnable answer;
            try {
                String body = fetch(builder.url);
                try {
                    answer = parser.parse(body);
                } catch (Exception e) {
                    ApiError error = new ApiError("parseError: " + e.getMessage(), e);
                    answer = () -> errorSink.onError(error);
                }
            } catch (Exception e) {
                ApiError error = new ApiError("connectionError: " + e, e);
                answer = () -> errorSink.onError(error);
            }
            mainThread.post(answer);
        });
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Any status outside 200–299 is reported as a connection error with only a message,
            // unlike the library, whose error also carries the server's status code and response
            // body.
            if (code < 200 || code > 299) {
                throw new java.io.IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
