/*
 * Text view that draws a blurred shadow centred under its glyphs; the two shorter constructors
 * chain into the three-argument one, so every construction path applies the shadow.
 */
package com.syralix.cpv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShadowTextView extends AppCompatTextView {
    public ShadowTextView(Context context) {
        this(context, null);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Radius 5 with zero x and y offsets spreads the shadow evenly on all sides; its colour is
        // read from the color_shadow_textview resource.
        setShadowLayer(5.0f, 0.0f, 0.0f, getResources().getColor(R.color.color_shadow_textview));
    }
}
