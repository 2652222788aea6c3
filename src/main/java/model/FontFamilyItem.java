/*
 * Immutable record that ties a font choice's Typeface to its row view, its check icon and its
 * display name.
 */
package model;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

/**
 * One Arabic font choice on the settings screen: its typeface, its row, its check icon and name.
 */
public final class FontFamilyItem {
    public final Typeface typeface;
    public final View layout;
    public final ImageView icon;
    public final String fontName;

    public FontFamilyItem(Typeface typeface, View layout, ImageView icon, String fontName) {
        this.typeface = typeface;
        this.layout = layout;
        this.icon = icon;
        this.fontName = fontName;
    }

    /**
     * Builds an item that has no row view; layout is left null, so anything reading layout must
     * allow for null.
     */
    public FontFamilyItem(Typeface typeface, ImageView icon, String fontName) {
        this(typeface, null, icon, fontName);
    }
}
