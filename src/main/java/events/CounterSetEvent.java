/*
 * Event that carries a counter value in its mutable count field.
 */
package events;

public final class CounterSetEvent {
    public int count;
}
