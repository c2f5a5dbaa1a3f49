// Stand-in for com.jaygoo.widget.VerticalSeekBar of the RangeSeekBar library (not served): a thumb
// of a RangeSeekBar whose canvas is turned by the owning view.
package com.jaygoo.widget;

import android.util.AttributeSet;

public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(RangeSeekBar rangeSeekBar, AttributeSet attrs, boolean isLeft) {
        super(rangeSeekBar, attrs, isLeft);
    }
}
