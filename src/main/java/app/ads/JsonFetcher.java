package app.ads;

import org.json.JSONObject;

/** Fetches a URL with GET and parses the answer as a JSON object; null on any failure. */
public class JsonFetcher {

    public JSONObject fetch(String url) {
        return new HttpApiClient().makeHttpRequest(url, "GET", null);
    }
}
