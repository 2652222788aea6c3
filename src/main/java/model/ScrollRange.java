/*
 * Mutable holder of the current ayat. active starts false, because the constructor sets only
 * position and time.
 */
package model;

/**
 * The current ayat (its list position and start time in ms). When active, MainActivity seeks the
 * audio to time.
 */
public final class ScrollRange {
    public int position;
    public int time;
    public boolean active;

    public ScrollRange(int position, int time) {
        this.position = position;
        this.time = time;
    }
}
