package app.ads;

import com.google.gson.annotations.SerializedName;

/** A Mbit home category row; its id selects its trending page. */
public class TrendingCategory {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name = "";

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
