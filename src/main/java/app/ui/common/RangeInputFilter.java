/*
 * Rejects an edit to an input field when the text it would produce is not a number between the two
 * bounds, and notifies a listener. Returning null keeps the edit as typed. Returning "" drops the
 * inserted text.
 */
package app.ui.common;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter {

    private int minValue;
    private int maxValue;
    InvalidInputListener callback;

    public RangeInputFilter(int minValue, int maxValue, InvalidInputListener callback) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.callback = callback;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions are always allowed, so removing digits can leave an out-of-range value. With
        // bounds 10..99, deleting the 5 from "15" leaves "1".
        if (source.length() == 0) {
            return null;
        }
        
        try {
            // Builds the text as it would be after the change, replacing dest[dstart, dend) with
            // source[start, end). For example, "1" plus "5" at the end is checked as 15.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            double input = Double.parseDouble(result);

            if (isInRange(minValue, maxValue, input))
                return null;

        } catch (NumberFormatException e) {
            // Text that does not parse, such as a lone "-" or ".", falls through to rejection just
            // like an out-of-range number.
            e.printStackTrace();
        }

        callback.onInvalidInput();

        return "";
    }

    private boolean isInRange(int a, int b, double c) {
        // The bounds may come in either order and are inclusive, so (100, 10) accepts the same
        // values as (10, 100). Equal bounds take the second branch and accept only that value.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    public interface InvalidInputListener {
        void onInvalidInput();
    }
}
