/*
 * Performs one blocking HTTP exchange and returns the answer as JSON. makeHttpRequest turns the
 * parameters into a form string with encode. For GET it appends that string to the query; for POST
 * it writes it as the body. It then reads a 2xx answer into a JSONObject. A non-2xx status or any
 * exception yields null, and an opened connection is always disconnected in the finally block.
 */
package app.ads;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends a GET (parameters in the query) or POST (parameters as a form body) request and parses the
 * answer as a JSON object. Returns null when the request or the parsing fails.
 */
public class HttpApiClient {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            String form = encode(params);
            // Any method other than POST, in any letter case, is sent as GET.
            boolean post = "POST".equalsIgnoreCase(method);
            if (!post && !form.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + form;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            // Integer division keeps the hundreds digit, so 200 to 299 pass, while a 304 gives 3
            // and returns null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8; a body that is not a JSON object throws and ends
                // in the catch, returning null.
                return new JSONObject(body.toString("UTF-8"));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Joins the pairs as name=value, URL-encoded in UTF-8 and separated by "&"; a null value
     * becomes empty, so a=1 and b=null give "a=1&b=". A null or empty list gives "".
     */
    private static String encode(List<NameValuePair> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }
}
