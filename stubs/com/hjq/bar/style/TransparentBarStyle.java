// Stand-in for com.hjq.bar.style.TransparentBarStyle (TitleBar library, not served): white text on a
// transparent bar, 16sp/18sp titles, 12dp paddings, no divider line.
package com.hjq.bar.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import com.hjq.bar.ITitleBarStyle;

/**
 * Every title is white, sizes are converted from sp and paddings from dp using the context's
 * display metrics, and the divider line is hidden.
 */
public class TransparentBarStyle implements ITitleBarStyle {
    private static float sp(Context c, float v) { return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, c.getResources().getDisplayMetrics()); }
    /**
     * The int cast drops the fraction, so 12dp at density 2.625 is 31.5px and becomes 31.
     */
    private static int dp(Context c, float v) { return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, c.getResources().getDisplayMetrics()); }
    public ColorStateList getLeftTitleColor(Context context) { return ColorStateList.valueOf(Color.WHITE); }
    public float getLeftTitleSize(Context context) { return sp(context, 16); }
    public ColorStateList getRightTitleColor(Context context) { return ColorStateList.valueOf(Color.WHITE); }
    public float getRightTitleSize(Context context) { return sp(context, 16); }
    public ColorStateList getTitleColor(Context context) { return ColorStateList.valueOf(Color.WHITE); }
    public float getTitleSize(Context context) { return sp(context, 18); }
    public int getChildVerticalPadding(Context context) { return dp(context, 12); }
    public int getLeftHorizontalPadding(Context context) { return dp(context, 12); }
    public int getLeftIconPadding(Context context) { return dp(context, 4); }
    public int getRightHorizontalPadding(Context context) { return dp(context, 12); }
    public int getRightIconPadding(Context context) { return dp(context, 4); }
    public int getTitleHorizontalPadding(Context context) { return dp(context, 12); }
    public int getTitleIconPadding(Context context) { return dp(context, 4); }
    public boolean isLineVisible(Context context) { return false; }
}
