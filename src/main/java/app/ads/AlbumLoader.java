/*
 * Queries every MediaStore image once, in the constructor, and turns each row into a PhotoItem.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/** Every gallery photo from MediaStore, newest first, read when it is made. */
public class AlbumLoader {

    public ArrayList<PhotoItem> albums = new ArrayList<>();

    public AlbumLoader(Context context) {
        // Closing is left to try-with-resources; the columns read below by index 0 to 2 follow
        // this projection's order.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "bucket_id", "bucket_display_name"}, null, null, "datetaken DESC")) {
            // A null cursor leaves albums empty.
            while (cursor != null && cursor.moveToNext()) {
                albums.add(new PhotoItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
    }
}
