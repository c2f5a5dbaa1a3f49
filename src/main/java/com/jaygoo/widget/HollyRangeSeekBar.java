/*
 * Extends RangeSeekBar so the bar can stand vertically. When seekBarOrientation is horizontal,
 * every override defers to the parent. Otherwise the bar is laid out and drawn as a horizontal bar
 * with width and height swapped. onDraw rotates the canvas by 90 degrees in a direction chosen by
 * orientation, and getEventX and getEventY map touches back into the unrotated frame. Tick labels
 * are positioned along the unrotated track and can be turned upright, and their widest width is
 * cached to size the space beside the track.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.syralix.seekbar.R;

/**
 * 支持垂直方向的{@link RangeSeekBar}
 * 特俗点位垂直方向的滑块和刻度旋转90度。
 */
public class HollyRangeSeekBar extends RangeSeekBar {

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    /**
     * Width in pixels of the widest tick label; zero means not yet measured, and the text size and
     * label setters reset it.
     */
    private int maxTickMarkWidth;

    public static final int TEXT_DIRECTION_VERTICAL = 1;
    public static final int TEXT_DIRECTION_HORIZONTAL = 2;

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;

    /**
     * In vertical mode, ORIENTATION_VERTICAL rotates the canvas by -90 so the track runs bottom to
     * top; any other value rotates by +90 so it runs top to bottom.
     */
    private int orientation = ORIENTATION_VERTICAL;
    private int seekBarOrientation = ORIENTATION_HORIZONTAL;
    private int tickMarkDirection = DIRECTION_LEFT;

    public HollyRangeSeekBar(Context context) {
        this(context, null);
    }

    public HollyRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initSeekBar(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        try {
            // If reading the attributes fails, the exception is printed and the field defaults
            // stay; this runs before initSeekBar, which branches on seekBarOrientation.
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HollyRangeSeekBar);
            orientation = ta.getInt(R.styleable.HollyRangeSeekBar_rsb_orientation, ORIENTATION_VERTICAL);
            // The default 1 equals TEXT_DIRECTION_VERTICAL, the value onDrawTickMark tests to
            // decide whether to rotate labels.
            tickMarkDirection = ta.getInt(R.styleable.HollyRangeSeekBar_rsb_tick_mark_orientation, 1);
            seekBarOrientation = ta.getInt(R.styleable.HollyRangeSeekBar_rsb_seekbar_orientation, ORIENTATION_HORIZONTAL);
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initSeekBar(AttributeSet attrs) {
        // 滑块方向。
        if (isSeekBarHorizontal()) {
            super.initSeekBar(attrs);
        } else {
            // Vertical mode uses VerticalSeekBar thumbs; the right thumb is hidden in single mode.
            this.leftSB = new VerticalSeekBar(this, attrs, true);
            this.rightSB = new VerticalSeekBar(this, attrs, false);
            this.rightSB.setVisible(getSeekBarMode() != RangeSeekBar.SEEKBAR_MODE_SINGLE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isSeekBarHorizontal()) {
            super.onSizeChanged(w, h, oldw, oldh);
        } else {
            // Swapping the sizes lets the parent lay out the track along the long side, e.g. a
            // 60x400 view is handled as 400 wide and 60 high.
            super.onSizeChanged(h, w, oldh, oldw);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isSeekBarHorizontal()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            //测量的都是不带旋转的size
            int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightSize;
            // The incoming width spec is turned into the width spec for the unrotated bar; an
            // exact width is kept as is.
            if (widthMode == MeasureSpec.EXACTLY) {
                heightSize = MeasureSpec.makeMeasureSpec(widthMeasureSize, MeasureSpec.EXACTLY);
            } else if (widthMode == MeasureSpec.AT_MOST && getParent() instanceof ViewGroup
                    && widthMeasureSize == ViewGroup.LayoutParams.MATCH_PARENT) {
                heightSize = MeasureSpec.makeMeasureSpec(((ViewGroup) getParent()).getMeasuredHeight(), MeasureSpec.AT_MOST);
            } else {
                // Otherwise the width is the bar's thickness: with gravity 2 the track with equal
                // margins on both sides, e.g. progressTop 20 and progressHeight 10 give 50; with
                // other gravities the raw height.
                heightSize = MeasureSpec.makeMeasureSpec(getGravity() == 2 ?
                        getProgressTop() * 2 + getProgressHeight() : (int) getRawHeight(), MeasureSpec.EXACTLY);
            }
            // The derived spec replaces the width spec, and the caller's height spec is passed
            // through unchanged.
            super.onMeasure(heightSize, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isSeekBarHorizontal()) {
            if (orientation == ORIENTATION_VERTICAL) {
                // Rotating by -90 and then shifting by -height maps a drawing point (x, y) to
                // screen (y, height - x), so track x 0 lands at the bottom edge.
                canvas.rotate(-90);
                canvas.translate(-getHeight(), 0);
            } else {
                // Rotating by +90 and then shifting by -width maps (x, y) to screen (width - y,
                // x), so the track runs from the top down.
                canvas.rotate(90);
                canvas.translate(0, -getWidth());
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onDrawTickMark(Canvas canvas, Paint paint) {
        if (isSeekBarHorizontal()) {
            super.onDrawTickMark(canvas, paint);
        } else {
            int count = getTickMarkTextArray() == null ? 0 : getTickMarkTextArray().length;
            if (count > 0) {
                // Integer spacing for evenly spaced labels, e.g. 5 labels on a 400 px track give
                // 100, placing label i at progressLeft + 100 * i.
                int averageWidth = count > 1 ? getProgressWidth() / (count - 1) : 0;
                for (int i = 0; i < count; i++) {
                    String mText = getTickMarkTextArray()[i].toString();

                    if (TextUtils.isEmpty(mText)) {
                        continue;
                    }
                    paint.getTextBounds(mText, 0, mText.length(), tickMarkTextRect);
                    float curX;
                    paint.setColor(getTickMarkTextColor());
                    if (getTickMarkMode() == 1) {
                        // evenly spaced marks, aligned by tick mark gravity
                        if (getTickMarkGravity() == 2) {
                            // Gravity 2 ends the label at its mark, gravity 1 centres it on the
                            // mark, and any other value starts it there.
                            curX = getProgressLeft() + averageWidth * i - tickMarkTextRect.width();
                        } else if (getTickMarkGravity() == 1) {
                            curX = getProgressLeft() + averageWidth * i - tickMarkTextRect.width() / 2.f;
                        } else {
                            curX = getProgressLeft() + averageWidth * i;
                        }
                    } else {
                        // Value mode places each label by its parsed number, e.g. min 0, max 100,
                        // width 400 and label 25 give progressLeft + 100 minus half the label
                        // width.
                        float value = Utils.parseFloat(mText);
                        SeekBarState[] rangeSeekBarState = getRangeSeekBarState();
                        // In range mode, labels between the two thumb values, ends included, use
                        // the in-range color.
                        if (Utils.compareFloat(value, rangeSeekBarState[0].value) != -1
                                && Utils.compareFloat(value, rangeSeekBarState[1].value) != 1
                                && getSeekBarMode() == RangeSeekBar.SEEKBAR_MODE_RANGE) {
                            paint.setColor(getTickMarkInRangeTextColor());
                        }
                        curX = getProgressLeft() + getProgressWidth() * (value - getMinProgress()) / (getMaxProgress() - getMinProgress())
                                - tickMarkTextRect.width() / 2.f;
                    }

                    float y;
                    // Layout gravity 0 puts the label's baseline above the track; other values put
                    // it below the track, offset by the text height.
                    if (getTickMarkLayoutGravity() == 0) {
                        y = getProgressTop() - getTickMarkTextMargin();
                    } else {
                        y = getProgressBottom() + getTickMarkTextMargin() + tickMarkTextRect.height();
                    }
                    // The pivot is the label's centre, so rotating turns the text in place instead
                    // of moving it off its mark.
                    final float rotateX = curX + tickMarkTextRect.width() / 2.f;
                    final float rotateY = y - tickMarkTextRect.height() / 2.f;
                    int degree = 0;
                    // Only orientations 1 and 2 turn labels, by +90 and -90 respectively; this is
                    // the opposite of the canvas rotation onDraw applies for orientation 1.
                    if (tickMarkDirection == TEXT_DIRECTION_VERTICAL) {
                        if (orientation == ORIENTATION_VERTICAL) {
                            degree = 90;
                        } else if (orientation == 2) {
                            degree = -90;
                        }
                    }
                    if (degree != 0) {
                        canvas.rotate(degree, rotateX, rotateY);
                    }
                    canvas.drawText(mText, curX, y, paint);
                    // Rotating back restores the canvas before the next label is drawn.
                    if (degree != 0) {
                        canvas.rotate(-degree, rotateX, rotateY);
                    }
                }
            }
        }
    }

    @Override
    protected int getTickMarkRawHeight() {
        if (isSeekBarHorizontal()) {
            return super.getTickMarkRawHeight();
        } else {
            // In vertical mode, labels are turned so they take up their width across the bar; the
            // height needed is the margin plus the widest label, e.g. widths 8 and 24 give margin
            // + 24.
            int max = 0;
            // A cached width skips measuring again; it is zero until the first measurement and
            // after a reset.
            if (maxTickMarkWidth > 0) {
                return getTickMarkTextMargin() + maxTickMarkWidth;
            }
            if (getTickMarkTextArray() == null) {
                return max;
            }
            int count = getTickMarkTextArray().length;
            if (count <= 0) {
                return max;
            }
            maxTickMarkWidth = Utils.measureText(String.valueOf(getTickMarkTextArray()[0]), getTickMarkTextSize()).width();
            for (int j = 1; j < count; j++) {
                int tempW = Utils.measureText(String.valueOf(getTickMarkTextArray()[j]), getTickMarkTextSize()).width();
                if (maxTickMarkWidth < tempW) {
                    maxTickMarkWidth = tempW;
                }
            }
            max = getTickMarkTextMargin() + maxTickMarkWidth;
            return max;
        }
    }

    @Override
    public void setTickMarkTextSize(int tickMarkTextSize) {
        super.setTickMarkTextSize(tickMarkTextSize);
        if (!isSeekBarHorizontal()) {
            // Clearing the cache makes the next getTickMarkRawHeight measure the labels again at
            // the new size.
            maxTickMarkWidth = 0;
        }
    }

    @Override
    public void setTickMarkTextArray(CharSequence[] tickMarkTextArray) {
        super.setTickMarkTextArray(tickMarkTextArray);
        if (!isSeekBarHorizontal()) {
            maxTickMarkWidth = 0;
        }
    }

    @Override
    protected float getEventX(MotionEvent event) {
        if (isSeekBarHorizontal()) {
            return super.getEventX(event);
        } else {
            float y;
            if (orientation == ORIENTATION_VERTICAL) {
                // Undoes the -90 rotation: the track position is the distance from the bottom
                // edge, e.g. height 400 and touch y 300 give 100.
                y = getHeight() - event.getY();
            } else {
                y = event.getY();
            }

            return y;
        }
    }

    @Override
    protected float getEventY(MotionEvent event) {
        if (isSeekBarHorizontal()) {
            return super.getEventY(event);
        } else {
            float x;
            if (orientation == ORIENTATION_VERTICAL) {
                x = event.getX();
            } else {
                // Undoes the +90 rotation: the cross-track coordinate is measured from the right
                // edge, e.g. width 60 and touch x 10 give 50.
                x = -event.getX() + getWidth();
            }
            return x;
        }
    }

    public int getOrientation() {
        return orientation;
    }

    private int getSeekBarOrientation() {
        return seekBarOrientation;
    }

    private boolean isSeekBarHorizontal() {
        return getSeekBarOrientation() == ORIENTATION_HORIZONTAL;
    }

    public int getTickMarkDirection() {
        return tickMarkDirection;
    }
}
