package app.ads.shared.core;

import org.json.JSONObject;

/** The theme list's last answer: its text, and the JSON object parsed from it. */
public class JsonCache {
    public static String raw;
    public static JSONObject json;
}
