/*
 * Gson target for the Boo categories answer; the empty list stays when the key is absent.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The Boo home categories answer: {"category": [...]}. */
public class CategoryList {
    @SerializedName("category")
    private List<Category> categories = new ArrayList<>();

    public List<Category> getCategories() {
        return categories;
    }
}
