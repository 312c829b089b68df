package app.ads;

/** The folder list of the theme photo picker ({@link AlbumFragment}). */
public final class FolderPicker {

    private FolderPicker() {
    }

    public interface FolderSelectListener {
        /** The folder at this position of {@link AlbumFragment#getAlbumItems()} was tapped. */
        void onFolderSelected(int position);
    }
}
