package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Rebuilds a ListResult from a parcel of tagged fields: field 2 is the flag and field 3 the string
 * list. Unknown ids are skipped. A missing field keeps its default, false or null.
 */
public final class ListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ArrayList<String> list = null;
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 2:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    list = ParcelReader.createStringList(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reading must stop exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ListResult(flag, list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ListResult[i];
    }
}
