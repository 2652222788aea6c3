/*
 * Static helper that resolves a theme colour attribute through a view's context.
 */
package ui;

import android.util.TypedValue;
import android.view.View;

public final class ThemeAttributes {

    /**
     * The colour that attr has in the theme of the view's context.
     */
    public static int resolveColor(int attr, View view) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so data holds the final colour value.
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
