/*
 * Empty event that says the counter theme list changed; CounterThemeAdapter redraws on it.
 */
package events;

public final class CounterThemeListUpdatedEvent {
}
