package app.ads;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A page of themes (a Mbit trending page, or the themes of a category): {"data": [...]}. */
public class TrendingResponse {
    @SerializedName("data")
    private List<TrendingItem> items = new ArrayList<>();

    public List<TrendingItem> getItems() {
        return items;
    }
}
