/*
 * Limits an edit field to whole numbers between two bounds, given in either order, by parsing the
 * text an edit would produce and refusing the edit when it falls outside.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalRangeFilter implements InputFilter {

    private final int max;
    private final int min;

    public DecimalRangeFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    private boolean inRange(int from, int to, int value) {
        return to > from ? value >= from && value <= to : value >= to && value <= from;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String dst = dest.toString();
            dst = dst.substring(0, dstart) + dst.substring(dend);
            // For dest "12" with "3" typed at the end this gives "123", which lies outside 1 to
            // 100, so the edit is refused.
            String str = dst.substring(0, dstart) + source.toString() + dst.substring(dstart);
            int input = Integer.parseInt(str);
            if (inRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // Empty text or a lone minus sign fails to parse and is refused; deletions still pass
        // because their source is already empty.
        return "";
    }

}
