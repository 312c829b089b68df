package app.ads;

import com.google.gson.annotations.SerializedName;

/**
 * One theme of the Mbit trending pages and of the theme list: its thumbnail, preview video and zip,
 * with their sizes in bytes (the preview reads them as download totals).
 */
public class TrendingItem {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name = "";
    @SerializedName("thumb_url")
    private String thumbUrl = "";
    @SerializedName("video_url")
    private String videoUrl = "";
    @SerializedName("video_size")
    private int videoSize;
    @SerializedName("zip_url")
    private String zipUrl = "";
    @SerializedName("zip_size")
    private int zipSize;
    @SerializedName("image_count")
    private int imageCount = 1;
    /** "dd-MM-yyyy hh:mm:ss aa", or "" when unknown. */
    @SerializedName("created_at")
    private String createdAt = "";

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getZipPath() {
        return zipUrl;
    }

    /** The preview video. */
    public String getVideoUrl() {
        return videoUrl;
    }

    public int getImageCount() {
        return imageCount;
    }

    /** Size of the preview video in bytes. */
    public int getVideoSize() {
        return videoSize;
    }

    /** Size of the zip in bytes. */
    public int getZipSize() {
        return zipSize;
    }

    public String getVideoSizeText() {
        return String.valueOf(videoSize);
    }

    public String getZipSizeText() {
        return String.valueOf(zipSize);
    }

    public String getLogName() {
        return zipUrl;
    }

    /** The theme list shows the highest id first. */
    public Integer getSortKey() {
        return id;
    }
}
