/*
 * Gson target for the Mbit categories answer; the empty list stays when the key is absent.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The Mbit categories answer: {"categories": [...]}. */
public class CategoryResponse {
    @SerializedName("categories")
    private List<TrendingCategory> categories = new ArrayList<>();

    public List<TrendingCategory> getCategories() {
        return categories;
    }
}
