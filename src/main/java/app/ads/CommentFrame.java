/*
 * A tagged frame with the fixed id "COMM" holding language, description and text strings. It can
 * be rebuilt from a Parcel, compared and hashed by all three strings, and written back to a
 * Parcel.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class CommentFrame extends TaggedFrame {

  public final String language;

  public final String description;

  public final String text;

  public CommentFrame(String language, String description, String text) {
    super("COMM");
    this.language = language;
    this.description = description;
    this.text = text;
  }

  /**
   * Reads the three strings in the order writeToParcel writes them after the id; the id itself is
   * not read here.
   */
  public CommentFrame(Parcel in) {
    super("COMM");
    this.language = in.readString();
    this.description = in.readString();
    this.text = in.readString();
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Requires the exact same class, then compares description, language and text.
    if (obj == null || CommentFrame.class != obj.getClass()) {
      return false;
    }
    CommentFrame commentFrame = (CommentFrame) obj;
    return ObjectUtils.areEqual(this.description, commentFrame.description)
        && ObjectUtils.areEqual(this.language, commentFrame.language) && ObjectUtils.areEqual(this.text, commentFrame.text);
  }

  @Override
  public final int hashCode() {
    // Null fields count as 0; with all three null the hash is (527 × 31) × 31 = 506447.
    return ((((((this.language != null ? this.language.hashCode() : 0) + 527) * 31) +
            (this.description != null ? this.description.hashCode() : 0)) * 31) + (this.text != null ? this
        .text.hashCode() : 0));
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The id goes first, so a reader must consume it before the three strings.
    parcel.writeString(id);
    parcel.writeString(this.language);
    parcel.writeString(this.description);
    parcel.writeString(this.text);
  }

  public static final Parcelable.Creator<CommentFrame> CREATOR = new CommentFrameCreator();
}
