/*
 * Smooth scroller for nearby auto-scroll steps. Each inch takes 500 ms, and the target lands a
 * quarter of the way down the list.
 */
package tk.evlano.surahhashr;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {
    public SlowSmoothScroller(Context context) {super(context);
    }
    private static final float MILLISECONDS_PER_INCH = 500f;

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 440 dpi, 500 / 440 ≈ 1.14 ms per pixel, so 1000 px takes about 1136 ms.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    // aligns the item a quarter of the way into the visible box
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // For example, a box of 0–2000 and an item at 800–1200 give 500 − 900 = −400.
        return (boxStart + (boxEnd - boxStart) / 4) - (viewStart + (viewEnd - viewStart) / 4);
    }
}
