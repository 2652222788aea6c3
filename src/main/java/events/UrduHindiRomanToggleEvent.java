/*
 * Event carrying the new on/off state of the Roman Urdu/Hindi line.
 */
package events;

public final class UrduHindiRomanToggleEvent {
    public boolean enabled;
}
