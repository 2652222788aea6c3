/*
 * Event carrying a dua theme change as a position and a theme.
 */
package events;

import data.ThemeChangeData;

public final class DuaThemeChangedEvent {
    public ThemeChangeData change;
}
