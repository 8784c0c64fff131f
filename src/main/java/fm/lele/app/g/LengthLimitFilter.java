/*
 * Input filter that caps the total length of an edit. It picks the CJK limit when either the
 * existing text or the insertion holds a character from the CJK, punctuation or full-width blocks.
 * Both limits are 140, so that choice does not change the cap.
 */
package fm.lele.app.g;

import android.text.InputFilter;
import android.text.Spanned;

import java.lang.Character.UnicodeBlock;

public class LengthLimitFilter implements InputFilter {

    private int cjkMaxLength = 140;
    private int maxLength = 140;
    private int currentMaxLength;

    /**
     * General Punctuation counts too, so a curly quote or dash in Latin text selects the CJK
     * limit.
     */
    private static boolean isCjkChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public static boolean containsCjk(String s) {
        boolean isCjkContain = false;
        char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (isCjkChar(charArray[i])) {
                isCjkContain = true;
                break;
            }
        }
        return isCjkContain;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (containsCjk(dest.toString()) || containsCjk(source.toString())) {
            currentMaxLength = cjkMaxLength;
        } else {
            currentMaxLength = maxLength;
        }

        // keep is the room left once the replaced range is removed. With 138 characters and one
        // being replaced, keep is 3, so a 5-character insert is cut to its first 3. Returning null
        // accepts the insert unchanged, and an empty string rejects it.
        final int keep = currentMaxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep);
        }
    }

}
