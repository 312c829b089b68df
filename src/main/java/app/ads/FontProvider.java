/*
 * Builds Typefaces by copying font bytes, from a stream or a resource, into a temporary file and
 * loading from that file. It also picks the closest font to a requested style by weight and
 * italic. Each temp file is deleted in finally, so none is left behind whether loading succeeds or
 * fails. A missing temp file, a failed copy or a RuntimeException while loading all return null
 * instead of throwing.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class FontProvider {
    public ConcurrentHashMap<Long, FontFamilyFilesResourceEntry> typefaceCache = new ConcurrentHashMap<>();

    public FontInfo selectBestFont(FontInfo[] fonts, int style) {
        // Style bit 1 selects bold (weight 700, otherwise 400); bit 2 selects italic.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        FontInfo bestFont = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontInfo font : fonts) {
            // Weight distance counts double and an italic mismatch adds 1. For style 3, target 700
            // italic, a 700 upright font scores 1 and a 400 italic font scores 600, so the upright
            // bold wins.
            int score = Math.abs(font.getWeight() - targetWeight) * 2;
            score += font.isItalic() == targetItalic ? 0 : 1;
            // Strict comparison means that on a tie the earlier font is kept; an empty array
            // returns null.
            if (bestFont == null || bestScore > score) {
                bestFont = font;
                bestScore = score;
            }
        }
        return bestFont;
    }


    public Typeface createFromInputStream(Context context, InputStream is) {
        Typeface typeface;
        // A null temp file means no scratch file could be made, so no font can be loaded.
        File tmpFile = TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        } else {
            try {
                if (!TypefaceCompatUtil.copyToFile(tmpFile, is)) {
                    return null;
                } else {
                    typeface = Typeface.createFromFile(tmpFile.getPath());
                }
            } catch (RuntimeException e) {
                return null;
            } finally {
                // Runs after createFromFile, or after a failure, so the temp file is removed in
                // every path.
                tmpFile.delete();
            }

            return typeface;
        }
    }

    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontInfo[] fonts, int style) {
        throw null;
    }

    public Typeface createFromFontFamily(Context context, FontFamilyFilesResourceEntry entry, Resources resources, int style){
        throw null;
    }

    public Typeface createFromResources(Context context, Resources resources, int resourceId, String path, int style) {
        // Same temp-file approach as createFromInputStream, with the bytes copied from the
        // resource id instead of a stream.
        File tmpFile = TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        } else {
            Typeface typeface;
            try {
                if (!TypefaceCompatUtil.copyToFile(tmpFile, resources, resourceId)) {
                    return null;
                }
                typeface = Typeface.createFromFile(tmpFile.getPath());
            } catch (RuntimeException e) {
                return null;
            } finally {
                tmpFile.delete();
            }

            return typeface;
        }
    }

}
