/*
 * Immutable counter theme. Both colours are strings passed to Color.parseColor, so each must be a
 * valid colour such as #RRGGBB.
 */
package model;

/**
 * A counter colour theme: the button colour, a number label, the lock and the icon colour.
 */
public final class CounterTheme {
    public final String backgroundColor;
    public final String label;
    public final boolean locked;
    public final String accentColor;

    public CounterTheme(String backgroundColor, String label, boolean locked, String accentColor) {
        this.backgroundColor = backgroundColor;
        this.label = label;
        this.locked = locked;
        this.accentColor = accentColor;
    }
}
