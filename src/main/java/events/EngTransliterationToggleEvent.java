/*
 * Event carrying the new on/off state of the English transliteration.
 */
package events;

public final class EngTransliterationToggleEvent {
    public boolean enabled;
}
