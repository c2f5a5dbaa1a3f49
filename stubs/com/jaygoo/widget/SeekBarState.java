// Stand-in for com.jaygoo.widget.SeekBarState of the RangeSeekBar library (not served).
package com.jaygoo.widget;

public class SeekBarState {
    public float value;
}
