/*
 * A RecyclerView that also implements the ScrollController interface, so outside code can lock its
 * scrolling, ask whether it can scroll, and read an estimate of how far it has scrolled. The
 * lockScroll flag is shared state: lockScroll sets it, and onTouchEvent reads it on each touch to
 * either drop the event or pass it to RecyclerView.
 */
package com.syralix.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.interfaces.ScrollController;

public class CustomRecycleView extends RecyclerView implements ScrollController {
    boolean lockScroll;

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isLockScroll() {
        return lockScroll;
    }

    @Override
    public void lockScroll(boolean lockScroll) {
        this.lockScroll = lockScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While locked, the event is reported as unhandled and RecyclerView never sees it, so no
        // drag or fling starts.
        if (lockScroll) return false;
        return super.onTouchEvent(e);
    }

    @Override
    public boolean isCanScroll() {
        // A positive direction checks for room further down, a negative one for room further up,
        // so a list that fits on screen reports false.
        return canScrollVertically(1) || canScrollVertically(-1);
    }

    @Override
    public int getScrollDistance() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        View firstChild = getChildAt(0);
        int firstChildPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int firstViewHeight = firstChild.getHeight();
        int bottomDecoration = linearLayoutManager.getDecoratedBottom(firstChild);
        // Estimates the offset as if every item had the first visible child's height: position 3,
        // height 100 and decorated bottom 40 give 4 × 100 − 40 = 360. Needs a LinearLayoutManager
        // and at least one attached child.
        return ((firstChildPosition + 1) * firstViewHeight) - bottomDecoration;
    }
}
