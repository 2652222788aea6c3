/*
 * Empty marker event; subscribers react to its type alone.
 */
package events;

public final class CounterEvent {
}
