/*
 * Immutable pair of a theme's list position and the theme, held as Object.
 */
package data;

/**
 * A chosen theme: its position in the list and the theme itself.
 */
public final class ThemeChangeData {
    public final int position;
    public final Object value;

    public ThemeChangeData(int position, Object value) {
        this.position = position;
        this.value = value;
    }
}
