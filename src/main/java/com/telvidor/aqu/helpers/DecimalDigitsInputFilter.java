/*
 * Decides each edit to a text field by building the text the edit would leave behind and checking
 * how many decimals it has.
 */
package com.telvidor.aqu.helpers;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit that would leave more than digitsAfterPoint digits after the decimal point.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private int digitsAfterPoint;

    public DecimalDigitsInputFilter(int digitsAfterPoint) {
        this.digitsAfterPoint = digitsAfterPoint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the typed text into the current text: "3.1" with "4" typed at the end becomes
        // "3.14".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // Counts the characters after the first point. With a limit of 2, "3.145" has length 5 and
        // its point at 1, so 3 > 2. Text with no point always passes.
        if (point >= 0 && result.length() - point - 1 > digitsAfterPoint) {
            // Returning "" drops the typed text, while null keeps the edit as typed.
            return "";
        }
        return null;
    }
}
