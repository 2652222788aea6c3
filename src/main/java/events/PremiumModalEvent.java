/*
 * Mutable fields, set after construction, as CounterThemeAdapter.select does.
 */
package events;

/**
 * Asks for the premium dialog on screen ("main" or "setting"); feature is what was asked for.
 */
public final class PremiumModalEvent {
    public String screen;
    public String feature;
}
