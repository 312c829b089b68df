package app.ads;

import com.google.gson.annotations.SerializedName;

/** A Boo home category, as the server lists it under "category". */
public class Category {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name = "";
    @SerializedName("thumb_url")
    private String thumbUrl = "";

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
