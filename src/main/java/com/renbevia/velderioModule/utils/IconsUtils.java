package com.renbevia.velderioModule.utils;

import android.text.Spanned;
import android.widget.TextView;

import com.renbevia.velderioModule.controllers.containers.IconsContainer;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;

/**
 * Shows an icon-font glyph in a text view, in the font that IconsContainer maps its key to.
 */
public class IconsUtils {

    /**
     * The glyph and its icon typeface go together; the text alone would render in the view's
     * current font.
     */
    public static void setIcon(TextView view, Spanned glyph, IconsTypeEnum type) {
        view.setText(glyph);
        view.setTypeface(IconsContainer.mapper.get(type));
    }
}
