package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Small text and list helpers. */
public class StringUtils {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatInt(String text, int number) {
        return text + number;
    }

    public static StringBuilder builder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** The list itself, or a new empty one when it is null. */
    public static <T> ArrayList<T> ensureList(ArrayList<T> list) {
        return list != null ? list : new ArrayList<>();
    }

    /** Inflates a layout with the inflater of the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
