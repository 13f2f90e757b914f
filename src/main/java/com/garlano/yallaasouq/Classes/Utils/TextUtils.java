/*
 * Changes how a TextView's text is decorated: it underlines a given string with a span, or turns
 * the strike-through paint flag on or off.
 */
package com.garlano.yallaasouq.Classes.Utils;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class TextUtils {

    public static void setUnderlineText(TextView textView, String text) {
        SpannableString content = new SpannableString(text);
        // The span covers the whole string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        textView.setText(content);
    }

    /**
     * Strikes the text through.
     */
    public static void setCenterlineText(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void removeCenterlineText(TextView textView) {
        // Only the strike-through bit changes; OR and AND-NOT leave every other paint flag as it
        // was.
        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
