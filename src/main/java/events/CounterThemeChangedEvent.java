/*
 * Event naming the newly active counter theme by its list position.
 */
package events;

public final class CounterThemeChangedEvent {
    public final int themeIndex;

    public CounterThemeChangedEvent(int themeIndex) {
        this.themeIndex = themeIndex;
    }
}
