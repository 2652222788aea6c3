/*
 * Immutable dua background option. getDuaThemes gives either a colour with imageResId 0 or a null
 * colour with an image, and marks some entries locked.
 */
package model;

/**
 * A dua background: a solid colour (solidColor set) or an image (imageResId).
 */
public final class DuaTheme {
    public final String title;
    public final String solidColor;
    public final int imageResId;
    public final boolean locked;

    public DuaTheme(String title, String solidColor, int imageResId, boolean locked) {
        this.title = title;
        this.solidColor = solidColor;
        this.imageResId = imageResId;
        this.locked = locked;
    }
}
