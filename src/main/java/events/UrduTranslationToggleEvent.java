/*
 * Event carrying the new on/off state of the Urdu translation.
 */
package events;

public final class UrduTranslationToggleEvent {
    public boolean enabled;
}
