/*
 * Fetches the language list from the lyrical server's Get_Main_Category.php endpoint and shows it
 * as a grid three columns wide. The network callback fills the parallel ids and names lists in the
 * server's order and then attaches the adapter, which reads both lists by position. Tapping a row
 * calls choose, which writes that row's id into the static MbitHomeFragment.languageId and sets
 * the static SongSelectFragment.needsReload before the screen finishes.
 */
package com.seldelix.welike.magiclyricalvideo.LyricalActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.Mbit.magicFragment.MbitHomeFragment;
import com.seldelix.welike.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ads.ApiError;
import app.ads.JsonListener;
import app.ads.NetworkRequest;
import app.ads.SongSelectFragment;
import app.ads.StringUtils;

/**
 * Lists the lyrical server's languages. Choosing one makes it MbitHomeFragment.languageId and
 * closes the screen; when opened to change the language (extra "Changed"), the Lyrical tab then
 * reloads its categories on its next resume.
 */
public class LyricalLanguageActivity extends AppCompatActivity {

    /**
     * Parallel to names: index i of both lists comes from the same element of the response's data
     * array, so the two lists are always appended together.
     */
    public ArrayList<Integer> ids = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public RecyclerView languageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyrical_activity_language);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        languageList = findViewById(R.id.rvLanguageList);
        languageList.setLayoutManager(new GridLayoutManager(this, 3));
        // The request is sent once, when the screen is created. If it fails, no adapter is ever
        // set and the grid stays empty.
        NetworkRequest.Builder<JSONObject> builder = new NetworkRequest.Builder<>(MbitHomeFragment.baseUrl + "/Get_Main_Category.php");
        new NetworkRequest<>(builder).getAsJSONObject(new JsonListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing data array, or a missing id or name field, throws JSONException
                    // and skips setting the adapter. Any elements already added before the bad one
                    // stay in the lists.
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        ids.add(data.getJSONObject(i).getInt("id"));
                        names.add(data.getJSONObject(i).getString("name"));
                    }
                    // The adapter is attached only after the loop, so it never sees half-filled
                    // lists.
                    languageList.setAdapter(new LanguageAdapter());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiError error) {
                // Errors are only logged, and the screen stays open with an empty grid.
                Log.e("LyricalLanguage", String.valueOf(error.errorDetail));
            }
        });
    }

    public void choose(int position) {
        MbitHomeFragment.languageId = ids.get(position);
        // needsReload is overwritten on every choice. When the screen is opened without the
        // "Changed" extra, it is reset to false, so only a change request leaves a reload pending.
        SongSelectFragment.needsReload = getIntent().getBooleanExtra("Changed", false);
        finish();
    }

    /** The languages, each with its flag drawable "lan_<lowercased name>"; the chosen one is marked. */
    public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(StringUtils.inflate(parent, R.layout.lyrical_item_language, parent, false)) {
            };
        }

        /**
         * The flag is found by resource name: "Hindi" looks up drawable lan_hindi. getIdentifier
         * returns 0 when no drawable has that name.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView.findViewById(R.id.iv_lan)).setImageResource(getResources().getIdentifier(
                    "lan_" + names.get(position).toLowerCase(), "drawable", getPackageName()));
            ((TextView) holder.itemView.findViewById(R.id.txtCategory)).setText(names.get(position));
            // The marker shows only on the row whose id equals the current static languageId.
            // INVISIBLE keeps the cell's layout space, so marked and unmarked cells stay the same
            // size.
            holder.itemView.findViewById(R.id.imgCatBg).setVisibility(
                    ids.get(position) == MbitHomeFragment.languageId ? View.VISIBLE : View.INVISIBLE);
            // The position is read when the row is clicked, not when it is bound, so a recycled
            // holder reports the row it shows now.
            holder.itemView.setOnClickListener(v -> choose(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // names has the same length, since both lists are filled in the same loop.
            return ids.size();
        }
    }
}
