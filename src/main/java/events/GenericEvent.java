/*
 * Empty marker event with no fields; only its type carries meaning.
 */
package events;

public final class GenericEvent {
}
