/*
 * Smooth scroller for the next and previous ayat buttons. Each inch takes 350 ms, and the target
 * lands a quarter of the way down the list.
 */
package tk.evlano.surahhashr;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class MediumSmoothScroller extends LinearSmoothScroller {
    public MediumSmoothScroller(Context context) {super(context);
    }
    private static final float MILLISECONDS_PER_INCH = 350f;

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 440 dpi, 350 / 440 ≈ 0.80 ms per pixel, so 1000 px takes about 795 ms.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    // aligns the item a quarter of the way into the visible box
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return (boxStart + (boxEnd - boxStart) / 4) - (viewStart + (viewEnd - viewStart) / 4);
    }
}
