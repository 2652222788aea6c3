/*
 * Event carrying the new on/off state of the Hindi transliteration.
 */
package events;

public final class HindiTransliterationToggleEvent {
    public boolean enabled;
}
