/*
 * Writes a CommentFrame into an Android Parcel under Robolectric and reads it back through
 * CREATOR, checking that language, description and text come back in their own fields.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment frame comes back from a parcel unchanged. */
@RunWith(RobolectricTestRunner.class)
public class CommentFrameTest {

    @Test
    public void parcelRoundTrip() {
        CommentFrame frame = new CommentFrame("eng", "mood", "calm");
        Parcel parcel = Parcel.obtain();
        frame.writeToParcel(parcel, 0);
        // The parcel is rewound before reading. Otherwise createFromParcel would start reading at
        // the end of the written data.
        parcel.setDataPosition(0);
        CommentFrame back = CommentFrame.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("eng", back.language);
        assertEquals("mood", back.description);
        assertEquals("calm", back.text);
    }
}
