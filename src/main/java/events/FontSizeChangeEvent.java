/*
 * Event carrying the new Arabic text size, in sp.
 */
package events;

public final class FontSizeChangeEvent {
    public int fontSize;
}
