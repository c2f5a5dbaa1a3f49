/*
 * Hooks RecyclerView's scroll callbacks. Each step reports its speed to the state listener and
 * forwards to the plain scroll listener, then checks whether the last visible item is near the
 * end. Load-more stays off until setEnableLoadMore(true) and also needs a preload listener.
 */
package com.syralix.controller.materialtransfer.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A RecyclerView that asks for the next page when the last visible row comes within
 * reachBottomRow rows of the end, and reports fast and slow scrolling (for pausing image loads).
 */
class RecyclerPreloadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    companion object {
        /** Pixels per scroll step above which scrolling counts as fast. */
        private const val LIMIT = 150
    }

    var isEnabledLoadMore = false
        private set
    /**
     * Rows of look-ahead; multiplied by the span count, it gives a number of items.
     */
    private var reachBottomRow = 1
    private var isInTheBottom = false
    private var preloadListener: OnRecyclerViewPreloadMoreListener? = null
    private var scrollStateListener: OnRecyclerViewScrollStateListener? = null
    private var scrollListener: OnRecyclerViewScrollListener? = null

    fun setEnableLoadMore(enable: Boolean) {
        isEnabledLoadMore = enable
    }

    fun setReachBottomRow(row: Int) {
        // Held at one row or more, so a zero or negative value still preloads at the last row.
        reachBottomRow = row.coerceAtLeast(1)
    }

    fun setOnRecyclerViewPreloadListener(listener: OnRecyclerViewPreloadMoreListener?) {
        preloadListener = listener
    }

    fun setOnRecyclerViewScrollStateListener(listener: OnRecyclerViewScrollStateListener?) {
        scrollStateListener = listener
    }

    fun setOnRecyclerViewScrollListener(listener: OnRecyclerViewScrollListener?) {
        scrollListener = listener
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Going idle always counts as slow, even if the last step was fast.
        if (state == SCROLL_STATE_IDLE) scrollStateListener?.onScrollSlow()
        scrollListener?.onScrollStateChanged(state)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // Only vertical movement is measured: a step of 200 pixels is fast, one of 40 is slow.
        scrollStateListener?.let { if (abs(dy) < LIMIT) it.onScrollSlow() else it.onScrollFast() }
        scrollListener?.onScrolled(dx, dy)
        // Layouts that are neither linear nor grid stop here, so they never preload.
        val manager = layoutManager as? LinearLayoutManager ?: return
        val span = (manager as? GridLayoutManager)?.spanCount ?: 1
        val last = manager.findLastVisibleItemPosition()
        val count = adapter?.itemCount ?: 0
        // With 100 items, 3 spans and reachBottomRow 1, requests start once item 97 is visible; an
        // empty list never triggers.
        if (isEnabledLoadMore && preloadListener != null && count > 0 && last >= count - reachBottomRow * span) {
            // One request per arrival at the bottom; scrolling away and back asks again.
            if (!isInTheBottom) preloadListener?.onRecyclerViewPreloadMore()
            isInTheBottom = true
        } else {
            // The flag is also reset while load-more is off, so enabling it at the bottom fires on
            // the next scroll.
            isInTheBottom = false
        }
    }
}
