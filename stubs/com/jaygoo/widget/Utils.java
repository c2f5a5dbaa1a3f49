// Stand-in for com.jaygoo.widget.Utils of the RangeSeekBar library (not served): the helpers HollyRangeSeekBar calls.
package com.jaygoo.widget;

import android.graphics.Paint;
import android.graphics.Rect;

public class Utils {
    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** -1, 0 or 1 as a is below, at (within 0.00001) or above b. */
    public static int compareFloat(float a, float b) {
        return Math.abs(a - b) < 0.00001f ? 0 : a < b ? -1 : 1;
    }

    public static Rect measureText(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }
}
