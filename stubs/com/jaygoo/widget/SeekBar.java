// Stand-in for com.jaygoo.widget.SeekBar of the RangeSeekBar library (not served): one thumb of a
// RangeSeekBar, holding its place on the track as a fraction of the track width.
package com.jaygoo.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class SeekBar {
    final RangeSeekBar rangeSeekBar;
    final boolean isLeft;
    final int thumbSize;
    float currPercent;
    private boolean visible = true;

    public SeekBar(RangeSeekBar rangeSeekBar, AttributeSet attrs, boolean isLeft) {
        this.rangeSeekBar = rangeSeekBar;
        this.isLeft = isLeft;
        // A fixed 20 dp here, whatever the attributes say. The library's SeekBar takes its thumb
        // size from the view's thumb attributes.
        this.thumbSize = (int) (20 * rangeSeekBar.getResources().getDisplayMetrics().density);
        this.currPercent = isLeft ? 0f : 1f;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    boolean isVisible() {
        return visible;
    }

    float centerX() {
        return rangeSeekBar.getProgressLeft() + currPercent * rangeSeekBar.getProgressWidth();
    }

    boolean collide(float x, float y) {
        float cy = rangeSeekBar.getProgressTop() + rangeSeekBar.getProgressHeight() / 2f;
        return visible && Math.abs(x - centerX()) <= thumbSize && Math.abs(y - cy) <= thumbSize;
    }

    void draw(Canvas canvas, Paint paint) {
        if (!visible) return;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX(), rangeSeekBar.getProgressTop() + rangeSeekBar.getProgressHeight() / 2f, thumbSize / 2f, paint);
    }
}
