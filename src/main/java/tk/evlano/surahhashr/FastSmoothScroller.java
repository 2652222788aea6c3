/*
 * Smooth scroller for far jumps of the auto-scroll task. Each inch of travel takes 10 ms, and the
 * target item lands a quarter of the way down the list.
 */
package tk.evlano.surahhashr;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FastSmoothScroller extends LinearSmoothScroller {
    public FastSmoothScroller(Context context) {super(context);
    }
    private static final float MILLISECONDS_PER_INCH = 10f;

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Returns milliseconds per pixel. At 440 dpi, 10 / 440 ≈ 0.023, so 1000 px takes about 23
        // ms.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    // aligns the item a quarter of the way into the visible box
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return (boxStart + (boxEnd - boxStart) / 4) - (viewStart + (viewEnd - viewStart) / 4);
    }
}
