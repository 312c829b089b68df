package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads back what {@link CommentFrame#writeToParcel} wrote: the frame id, then the frame's fields. */
public final class CommentFrameCreator implements Parcelable.Creator<CommentFrame> {
    @Override
    public CommentFrame createFromParcel(Parcel in) {
        in.readString(); // the id, always "COMM"
        return new CommentFrame(in);
    }

    @Override
    public CommentFrame[] newArray(int size) {
        return new CommentFrame[size];
    }
}
