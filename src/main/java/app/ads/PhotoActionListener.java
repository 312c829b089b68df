package app.ads;

/** The photo pickers (BooSelectPhotosActivity, MbitSelectPhotosActivity) as their lists call them. */
public interface PhotoActionListener {

    /** A photo of {@link PhotoFragment}'s grid was tapped. */
    default void onPhotoClick(int position) {
    }

    /** Empties the chosen list. */
    void clearSelection();
}
