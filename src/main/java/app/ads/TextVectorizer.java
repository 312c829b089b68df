package app.ads;

import java.nio.charset.StandardCharsets;

/** Turns text into token ids for an embedding table of 256 rows: one id per UTF-8 byte. */
public final class TextVectorizer {
    private TextVectorizer() {
    }

    /** Returns maxLen ids: the bytes of the trimmed text, cut or padded with 0 to maxLen. */
    public static int[] vectorize(String text, int maxLen) {
        byte[] bytes = text.trim().getBytes(StandardCharsets.UTF_8);
        int[] ids = new int[maxLen];
        for (int i = 0; i < maxLen && i < bytes.length; i++) {
            ids[i] = bytes[i] & 0xFF;
        }
        return ids;
    }
}
