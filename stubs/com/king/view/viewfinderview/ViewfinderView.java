// Stand-in for com.king.view.viewfinderview.ViewfinderView (ViewfinderView library, not served): the overlay
// view that the lite scanner layout and zxing-lite's scan screens place over the camera preview; it draws nothing.
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    /**
     * The attributes are ignored here. The library's view reads its frame and laser styling from
     * them.
     */
    public ViewfinderView(Context context) { this(context, null); }

    public ViewfinderView(Context context, AttributeSet attrs) { super(context, attrs); }
}
