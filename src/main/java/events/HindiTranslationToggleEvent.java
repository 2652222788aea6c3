/*
 * Event carrying the new on/off state of the Hindi translation.
 */
package events;

public final class HindiTranslationToggleEvent {
    public boolean enabled;
}
