/*
 * Maps one object of the More Apps JSON by its SerializedName keys; a key absent from the JSON
 * leaves its field at the empty-string default.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

/** One app of the More Apps grid. */
public class MoreAppItem {
    @SerializedName("name")
    private String name = "";
    @SerializedName("logo_url")
    private String logoUrl = "";
    @SerializedName("package_name")
    private String packageName = "";

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
