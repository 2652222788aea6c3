/*
 * Event carrying the name of the newly chosen app theme.
 */
package events;

public final class ThemeChangeEvent {
    public String themeName;
}
