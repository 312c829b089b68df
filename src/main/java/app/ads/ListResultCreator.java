/*
 * Rebuilds a ListResult from a safe-parcel encoded Parcel: the object header gives the end
 * position, each field header is then read and dispatched by its id until that position, and
 * ensureAtEnd is called with that end before the boolean and the string list go to the ListResult
 * constructor.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A field missing from the parcel leaves the list null and the flag false.
        ArrayList<String> list = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 2:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    list = SafeParcelReader.createStringList(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ListResult(flag, list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ListResult[size];
    }
}
