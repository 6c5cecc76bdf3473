package com.renbevia.velderioModule.utils;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.ViewGroup;

/**
 * Input filters of the registration forms; the full formats are checked against the config's
 * patterns when the form is sent.
 */
public class RegistrationUtils {

    /**
     * No length cap: with Integer.MAX_VALUE the room stays positive, so only non-digits are
     * dropped.
     */
    public static final InputFilter PHONE_NUMBER_INPUT_FILTER = digitsInputFilter("", Integer.MAX_VALUE);
    /**
     * Digits and the space of the "XXX XXXXXXX" form, 11 characters at most.
     */
    public static final InputFilter CONTACT_NUMBER_INPUT_FILTER = digitsInputFilter(" ", 11);
    public static final InputFilter DOC_SERIES_INPUT_FILTER = digitsInputFilter("", Integer.MAX_VALUE);
    public static final InputFilter DOC_NUMBER_INPUT_FILTER = digitsInputFilter("", Integer.MAX_VALUE);
    /**
     * Digits and the dash of the "XXX-XXX" form, 7 characters at most.
     */
    public static final InputFilter DOC_ISSUED_CODE_INPUT_FILTER = digitsInputFilter("-", 7);

    public static ViewGroup.LayoutParams setStatusBar(Toolbar toolbar, Context context) {
        return UtilsDevice.setStatusBar(toolbar, context);
    }

    /**
     * Keeps the digits and the other allowed characters of an edit, cut so the text stays within
     * maxLength.
     */
    private static InputFilter digitsInputFilter(final String otherChars, final int maxLength) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= '0' && c <= '9') || otherChars.indexOf(c) >= 0) {
                        kept.append(c);
                    }
                }
                // Space left once the replaced range is removed, e.g. limit 11, 9 characters
                // present and nothing selected: room 2, so a pasted "1234" keeps "12".
                int room = maxLength - (dest.length() - (dend - dstart));
                if (kept.length() > room) {
                    // setLength throws on a negative length, which room reaches when the text
                    // already exceeds maxLength.
                    kept.setLength(Math.max(room, 0));
                }
                // Null accepts the edit unchanged; otherwise only the kept characters are
                // inserted.
                return kept.length() == end - start ? null : kept;
            }
        };
    }
}
