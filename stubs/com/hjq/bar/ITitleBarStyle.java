// Stand-in for com.hjq.bar.ITitleBarStyle (TitleBar library, not served): the look a TitleBar takes.
package com.hjq.bar;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * How a title bar looks for a given context: colours and text sizes for the left, centre and right
 * titles, paddings, and whether the divider shows.
 */
public interface ITitleBarStyle {
    ColorStateList getLeftTitleColor(Context context);
    float getLeftTitleSize(Context context);
    ColorStateList getRightTitleColor(Context context);
    float getRightTitleSize(Context context);
    ColorStateList getTitleColor(Context context);
    float getTitleSize(Context context);
    int getChildVerticalPadding(Context context);
    int getLeftHorizontalPadding(Context context);
    int getLeftIconPadding(Context context);
    int getRightHorizontalPadding(Context context);
    int getRightIconPadding(Context context);
    int getTitleHorizontalPadding(Context context);
    int getTitleIconPadding(Context context);
    boolean isLineVisible(Context context);
}
