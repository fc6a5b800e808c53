package com.telvidor.aqu.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {
    private Float min, max;

    public InputFilterMinMax(Float min, Float max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Throws NumberFormatException if either string is not a number.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Float.parseFloat(min);
        this.max = Float.parseFloat(max);

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The candidate is the text as the edit leaves it: the new characters in place of the
            // replaced span. Text that does not parse, such as a lone "-" or ".", lands in the catch
            // and is rejected.
            String validate = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            Float input = Float.parseFloat(validate);
            if (isInRange(min, max, input,validate))
                return null;
            // Under a positive lower bound, a value up to the upper bound may be the start of one in
            // range, as "5" on the way to "50" with bounds 10 to 100.
            if (Math.min(min, max) > 0 && isInRange(0f, Math.max(min, max), input, validate))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning "" drops the typed characters; returning null keeps them.
        return "";
    }

    // Accepts values between the bounds (in either order) with at most two decimal places
    private boolean isInRange(Float a, Float b, Float c,String d) {
        // "12." splits into one part, so a trailing dot skips the decimal check. With bounds 0 and
        // 100, "12.34" passes and "12.345" fails.
        if (d.contains(".") && d.split("\\.").length>1){
            return (b > a ) ? ( c >= a && c <= b ) && d.split("\\.")[1].length() < 3 : (c >= b && c <= a) && d.split("\\.")[1].length() < 3 ;
        }
        else {
            return (b > a ) ? ( c >= a && c <= b ) : (c >= b && c <= a) ;
        }

    }
}
