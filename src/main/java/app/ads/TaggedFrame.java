package app.ads;

import android.os.Parcelable;

/** A metadata frame named by its tag, such as "COMM". */
public abstract class TaggedFrame implements Parcelable {
    public final String id;

    public TaggedFrame(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
