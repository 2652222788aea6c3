/*
 * Event carrying the new on/off state of the English translation.
 */
package events;

public final class EngTranslationToggleEvent {
    public boolean enabled;
}
