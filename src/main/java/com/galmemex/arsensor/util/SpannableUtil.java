package com.galmemex.arsensor.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text; every method keeps the spans already on its input.
 */
public class SpannableUtil {

    /**
     * All members are static; no instances are made.
     */
    private SpannableUtil() {
    }

    /**
     * With no arguments the result is empty text. append() keeps the spans of Spanned parts.
     */
    public static CharSequence concat(CharSequence... texts) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        for (CharSequence text : texts) {
            result.append(text);
        }
        return result;
    }

    public static CharSequence bold(CharSequence text) {
        return withSpan(new StyleSpan(Typeface.BOLD), text);
    }

    /**
     * Scales the text size relative to the surrounding text, for example 0.8f for 80%.
     */
    public static CharSequence small(float scale, CharSequence text) {
        return withSpan(new RelativeSizeSpan(scale), text);
    }

    private static CharSequence withSpan(Object span, CharSequence text) {
        // This copies the text together with its spans, so the input is left unchanged.
        SpannableString result = new SpannableString(text);
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge does not take on the style.
        result.setSpan(span, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
