package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Date;

/**
 * The saved date from which trending items count as "new" (three days on), and the ids marked new.
 */
public class PrefsHelper {

    private static final String KEY_DATE = "new_items_date";
    private static final String KEY_IDS = "new_item_ids";

    public static void saveDate(Context context, Date date) {
        prefs(context).edit().putLong(KEY_DATE, date.getTime()).apply();
    }

    /** The saved date, or now when none was saved. */
    public static Date getSavedDate(Context context) {
        long time = prefs(context).getLong(KEY_DATE, -1);
        return time < 0 ? new Date() : new Date(time);
    }

    public static void saveNewItemIds(Context context, ArrayList<Integer> ids) {
        StringBuilder text = new StringBuilder();
        for (Integer id : ids) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(id);
        }
        prefs(context).edit().putString(KEY_IDS, text.toString()).apply();
    }

    /** The saved ids; an empty list when none were saved. */
    public static ArrayList<Integer> getNewItemIds(Context context) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String id : prefs(context).getString(KEY_IDS, "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(Integer.valueOf(id));
            }
        }
        return ids;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
