/*
 * Handles the More Apps request. On success it replaces the activity's list with the Gson-decoded
 * MoreAppItems and builds a new adapter over that list. It sets the adapter on the grid and shows
 * the not-found text only when the list is empty. On error it logs the detail and shows the text.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.seldelix.welike.Mbit.magicactivity.MbitMoreAppActivity;
import com.seldelix.welike.R;

import org.json.JSONArray;

/** Fills the More Apps grid from the server's list; "not found" shows when there is none. */
public class MoreAppListener implements JsonArrayListener {
    private final MbitMoreAppActivity activity;

    public MoreAppListener(MbitMoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        // Clearing first makes a repeated response replace the list instead of appending to it.
        activity.moreAppItems.clear();
        for (MoreAppItem item : new Gson().fromJson(response.toString(), MoreAppItem[].class)) {
            activity.moreAppItems.add(item);
        }
        // The adapter is an inner class of the activity, so it is made through that activity
        // instance.
        activity.moreAppAdapter = activity.new MoreAppAdapter(activity, activity.moreAppItems);
        activity.moreAppList.setAdapter(activity.moreAppAdapter);
        showNotFound(activity.moreAppItems.isEmpty());
    }

    @Override
    public void onError(ApiError error) {
        Log.e("MoreApps", error.errorDetail);
        showNotFound(true);
    }

    private void showNotFound(boolean show) {
        activity.findViewById(R.id.txtNotFound).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
