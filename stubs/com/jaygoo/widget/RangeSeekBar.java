// Stand-in for com.jaygoo.widget.RangeSeekBar of the RangeSeekBar library (not served): a horizontal
// seek bar with one thumb (single mode) or two (range mode) over [min, max], optionally snapping to
// `steps` equal steps, with tick mark labels above the track. Drags report to an
// OnRangeChangedListener (isFromUser true); setProgress reports with isFromUser false.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    protected SeekBar leftSB;
    protected SeekBar rightSB;
    protected Rect tickMarkTextRect = new Rect();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * Stays SEEKBAR_MODE_SINGLE here, because nothing sets it and no attribute is read. So the
     * right thumb is hidden and the range branches never run. The library's RangeSeekBar takes the
     * mode from its XML attributes or from setSeekBarMode.
     */
    private int seekBarMode = SEEKBAR_MODE_SINGLE;
    private float minProgress = 0f, maxProgress = 100f, minInterval = 0f;
    private int steps, stepSize = 1;
    private int progressTop, progressLeft, progressWidth;
    private final int progressHeight = (int) (2 * density);
    private CharSequence[] tickMarkTextArray;
    private int tickMarkTextSize = (int) (12 * density);
    private final int tickMarkTextMargin = (int) (7 * density);
    private OnRangeChangedListener callback;
    private SeekBar currTouchSB;
    private boolean drawThumb = true;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeekBar(attrs);
    }

    protected void initSeekBar(AttributeSet attrs) {
        leftSB = new SeekBar(this, attrs, true);
        rightSB = new SeekBar(this, attrs, false);
        rightSB.setVisible(getSeekBarMode() != SEEKBAR_MODE_SINGLE);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.callback = listener;
    }

    public void setRange(float min, float max, float minInterval) {
        if (max <= min) throw new IllegalArgumentException("setRange() max must be greater than min");
        this.minProgress = min;
        this.maxProgress = max;
        this.minInterval = minInterval;
        invalidate();
    }

    public void setProgress(float value) {
        leftSB.currPercent = snap((Math.max(minProgress, Math.min(maxProgress, value)) - minProgress) / (maxProgress - minProgress));
        invalidate();
        if (callback != null) callback.onRangeChanged(this, leftValue(), rightValue(), false);
    }

    public float getProgress() {
        return leftValue();
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
        invalidate();
    }

    public int getStepSize() {
        return stepSize;
    }

    /** Steps from one big (labelled) step mark to the next. */
    public void setStepSize(int stepSize) {
        this.stepSize = Math.max(1, stepSize);
        invalidate();
    }

    public int getSeekBarMode() {
        return seekBarMode;
    }

    public SeekBarState[] getRangeSeekBarState() {
        SeekBarState left = new SeekBarState(), right = new SeekBarState();
        left.value = leftValue();
        right.value = rightValue();
        return new SeekBarState[]{left, right};
    }

    private float leftValue() {
        return minProgress + leftSB.currPercent * (maxProgress - minProgress);
    }

    private float rightValue() {
        return minProgress + rightSB.currPercent * (maxProgress - minProgress);
    }

    private float snap(float percent) {
        percent = Math.max(0f, Math.min(1f, percent));
        return steps > 0 ? Math.round(percent * steps) / (float) steps : percent;
    }

    public float getMinProgress() { return minProgress; }
    public float getMaxProgress() { return maxProgress; }
    /**
     * These getters return fixed values here. The library's view reads gravity, tick mark mode and
     * gravity, and tick mark text colours from its XML attributes, and has setters for them.
     */
    public int getGravity() { return 0; }
    public int getProgressTop() { return progressTop; }
    public int getProgressBottom() { return progressTop + progressHeight; }
    public int getProgressLeft() { return progressLeft; }
    public int getProgressWidth() { return progressWidth; }
    public int getProgressHeight() { return progressHeight; }
    public int getTickMarkMode() { return 1; }
    public int getTickMarkGravity() { return 1; }
    public int getTickMarkLayoutGravity() { return 0; }
    public int getTickMarkTextMargin() { return tickMarkTextMargin; }
    public int getTickMarkTextSize() { return tickMarkTextSize; }
    public int getTickMarkTextColor() { return Color.LTGRAY; }
    public int getTickMarkInRangeTextColor() { return Color.WHITE; }
    public CharSequence[] getTickMarkTextArray() { return tickMarkTextArray; }

    public void setTickMarkTextSize(int tickMarkTextSize) {
        this.tickMarkTextSize = tickMarkTextSize;
        requestLayout();
    }

    public void setTickMarkTextArray(CharSequence[] tickMarkTextArray) {
        this.tickMarkTextArray = tickMarkTextArray;
        requestLayout();
    }

    protected int getTickMarkRawHeight() {
        return tickMarkTextArray == null || tickMarkTextArray.length == 0 ? 0
                : tickMarkTextMargin + Utils.measureText("8", tickMarkTextSize).height();
    }

    protected float getRawHeight() {
        return getTickMarkRawHeight() + leftSB.thumbSize + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) getRawHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressLeft = getPaddingLeft() + leftSB.thumbSize / 2;
        progressWidth = Math.max(0, w - getPaddingRight() - leftSB.thumbSize / 2 - progressLeft);
        progressTop = getPaddingTop() + getTickMarkRawHeight() + (leftSB.thumbSize - progressHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(tickMarkTextSize);
        onDrawTickMark(canvas, paint);
        paint.setColor(Color.GRAY);
        canvas.drawRect(progressLeft, progressTop, progressLeft + progressWidth, getProgressBottom(), paint);
        if (steps > 0) {
            for (int i = 0; i <= steps; i++) {
                float x = progressLeft + progressWidth * i / (float) steps;
                float r = (i % stepSize == 0 ? 3 : 1.5f) * density;
                canvas.drawCircle(x, progressTop + progressHeight / 2f, r, paint);
            }
        }
        paint.setColor(Color.WHITE);
        float start = seekBarMode == SEEKBAR_MODE_RANGE ? leftSB.centerX() : progressLeft;
        float end = seekBarMode == SEEKBAR_MODE_RANGE ? rightSB.centerX() : leftSB.centerX();
        canvas.drawRect(start, progressTop, end, getProgressBottom(), paint);
        if (!drawThumb) return;
        leftSB.draw(canvas, paint);
        rightSB.draw(canvas, paint);
    }

    public boolean isDrawThumb() {
        return drawThumb;
    }

    public void setDrawThumb(boolean drawThumb) {
        this.drawThumb = drawThumb;
        invalidate();
    }

    protected void onDrawTickMark(Canvas canvas, Paint paint) {
        if (tickMarkTextArray == null || tickMarkTextArray.length == 0) return;
        int count = tickMarkTextArray.length;
        paint.setColor(getTickMarkTextColor());
        for (int i = 0; i < count; i++) {
            String text = tickMarkTextArray[i].toString();
            paint.getTextBounds(text, 0, text.length(), tickMarkTextRect);
            float x = progressLeft + (count > 1 ? progressWidth * i / (float) (count - 1) : 0) - tickMarkTextRect.width() / 2f;
            canvas.drawText(text, x, progressTop - tickMarkTextMargin, paint);
        }
    }

    protected float getEventX(MotionEvent event) {
        return event.getX();
    }

    protected float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = getEventX(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currTouchSB = seekBarMode == SEEKBAR_MODE_RANGE
                        && Math.abs(x - rightSB.centerX()) < Math.abs(x - leftSB.centerX()) ? rightSB : leftSB;
                if (callback != null) callback.onStartTrackingTouch(this, currTouchSB.isLeft);
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currTouchSB != null) moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currTouchSB != null) {
                    moveTo(x);
                    if (callback != null) callback.onStopTrackingTouch(this, currTouchSB.isLeft);
                    currTouchSB = null;
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float percent = snap(progressWidth > 0 ? (x - progressLeft) / progressWidth : 0f);
        if (seekBarMode == SEEKBAR_MODE_RANGE) {
            float gap = minInterval / (maxProgress - minProgress);
            percent = currTouchSB.isLeft ? Math.min(percent, rightSB.currPercent - gap)
                    : Math.max(percent, leftSB.currPercent + gap);
        }
        currTouchSB.currPercent = percent;
        invalidate();
        if (callback != null) callback.onRangeChanged(this, leftValue(), rightValue(), true);
    }
}
