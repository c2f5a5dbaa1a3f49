/*
 * Wraps an IjkVideoView so that playback and view events reach one VideoListener. At construction
 * it saves the player callbacks already on the view and installs wrappers in their place. Each
 * wrapper calls the saved callback first and then forwards start, stop, error and size events.
 * Separate listeners on the render view turn short touches into click events and turn each layout
 * change into a VideoLayout built by getVideoViewLayout. release puts the saved player callbacks
 * back and drops the view and listener, so later forwarding calls do nothing.
 */
package com.syralix.controller.focusframe.video

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.blankj.utilcode.util.ScreenUtils
import com.syralix.controller.focusframe.data.VideoLayout
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.mplayer.media.IjkVideoView
import tv.danmaku.ijk.media.player.IMediaPlayer
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Implements VideoListener itself so that every wrapper reports through the overrides below, and
 * each override forwards to the stored listener through a safe call.
 */
class VideoObserver(
    ijkVideoView: IjkVideoView,
    listener: VideoListener
) : VideoListener, IHollyDevOpt {

    companion object {
        private const val TAG = "VideoObserver"
    }

    private var videoView: IjkVideoView? = null
    private var listener: VideoListener? = null

    /**
     * The callbacks found on the view at construction. The wrappers chain to them, and release
     * restores them.
     */
    private var originErrorListener: IMediaPlayer.OnErrorListener? = null
    private var originInfoListener: IMediaPlayer.OnInfoListener? = null
    private var originPreparedListener: IMediaPlayer.OnPreparedListener? = null
    private var originCompletionListener: IMediaPlayer.OnCompletionListener? = null
    private var originVideoSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener? = null

    /**
     * Position of the last ACTION_DOWN in render-view coordinates, compared against the matching
     * ACTION_UP.
     */
    private var downPos: Pair<Float, Float> = Pair(0F, 0F)

    // A tap is a down/up pair that moved less than the touch slop
    private val touchListener = View.OnTouchListener { v, event ->
        Log.d(TAG, "onTouch: action = ${event.action}, x = ${event.x}, y = ${event.y}")
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPos = Pair(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                // Example: a down at (100,100) and an up at (103,104) give a length of 5; with a
                // touch slop of 8 this reports a click at (103,104).
                val touchSlop = ViewConfiguration.get(v.context).scaledTouchSlop
                val length = sqrt(
                    (event.x - downPos.first).toDouble().pow(2.0) + (event.y - downPos.second).toDouble().pow(
                        2.0
                    )
                )
                if (length < touchSlop) {
                    val pos = Pair(event.x, event.y)
                    Log.d(TAG, "onTouch: rotation = ${v.rotation}, pos = $pos")
                    onVideoViewClicked(pos.first, pos.second)
                }
            }
        }
        // Returning true consumes every event, including ACTION_DOWN, which Android requires for
        // the ACTION_UP of the same gesture to arrive here.
        true
    }

    /**
     * Property initializers run before init, so touchListener already exists when observeVideoView
     * attaches it.
     */
    init {
        this.videoView = ijkVideoView
        this.listener = listener
        observeVideoView(ijkVideoView)
    }

    override fun onPlayStart() {
        listener?.onPlayStart()
    }

    override fun onPlayStop() {
        listener?.onPlayStop()
    }

    override fun onPlayError(errorCode: Int, errorMsg: String) {
        listener?.onPlayError(errorCode, errorMsg)
    }

    override fun onVideoViewLayoutChanged(layout: VideoLayout) {
        listener?.onVideoViewLayoutChanged(layout)
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        listener?.onVideoSizeChanged(width, height)
    }

    override fun onVideoViewClicked(x: Float, y: Float) {
        listener?.onVideoViewClicked(x, y)
    }

    private fun observeVideoView(ijkVideoView: IjkVideoView) {
        originErrorListener = ijkVideoView.onErrorListener
        originInfoListener = ijkVideoView.onInfoListener
        originPreparedListener = ijkVideoView.onPreparedListener
        originCompletionListener = ijkVideoView.onCompletionListener
        originVideoSizeChangedListener = ijkVideoView.onVideoSizeChangedListener
        ijkVideoView.onErrorListener =
            IMediaPlayer.OnErrorListener { mp: IMediaPlayer?, what: Int, extra: Int ->
                if (originErrorListener != null) {
                    originErrorListener!!.onError(mp, what, extra)
                }
                // The player's what code becomes the error code and extra becomes the message
                // text; returning true marks the error as handled.
                onPlayError(what, extra.toString())
                true
            }
        ijkVideoView.onInfoListener =
            IMediaPlayer.OnInfoListener { mp: IMediaPlayer?, what: Int, extra: Int ->
                if (originInfoListener != null) {
                    originInfoListener!!.onInfo(mp, what, extra)
                }
                // Only the first-frame-rendered info code becomes onPlayStart; every other info
                // code goes only to the saved callback.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    onPlayStart()
                }
                true
            }
        // Preparation is chained to the saved callback but is not forwarded.
        ijkVideoView.onPreparedListener = IMediaPlayer.OnPreparedListener { mp: IMediaPlayer? ->
            if (originPreparedListener != null) {
                originPreparedListener!!.onPrepared(mp)
            }
        }
        ijkVideoView.onCompletionListener =
            IMediaPlayer.OnCompletionListener { mp: IMediaPlayer? ->
                if (originCompletionListener != null) {
                    originCompletionListener!!.onCompletion(mp)
                }
                onPlayStop()
            }
        ijkVideoView.onVideoSizeChangedListener =
            IMediaPlayer.OnVideoSizeChangedListener { mp, width, height, sar_num, sar_den ->
                if (originVideoSizeChangedListener != null) {
                    originVideoSizeChangedListener!!.onVideoSizeChanged(
                        mp,
                        width,
                        height,
                        sar_num,
                        sar_den
                    )
                }
                onVideoSizeChanged(width, height)
            }
        ijkVideoView.mRenderView.view.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            Log.d(
                TAG,
                "onLayoutChange: $left, $top, $right, $bottom, width = ${v.measuredWidth}, height = ${v.measuredHeight}, x = ${v.x}, y = ${v.y}"
            )
            // The layout is recomputed from the render view on every layout pass, even when the
            // bounds did not change.
            onVideoViewLayoutChanged(getVideoViewLayout(v))
        }
        // The render view is made clickable and focusable so it takes touches for touchListener.
        ijkVideoView.mRenderView.view.isFocusable = true
        ijkVideoView.mRenderView.view.isClickable = true
        ijkVideoView.mRenderView.view.setOnTouchListener(touchListener)
    }

    // 判断当前底部是否显示
    // 当前底部按钮显示隐藏状态
    internal var isBottomMenuShowing = false

    /**
     * Defaults to the current render view. If either the view or the render view is null, it
     * returns a fixed 90-degree 1080x1920 layout at the origin.
     */
    internal fun getVideoViewLayout(
        videoViewSurface: View? = videoView?.mRenderView?.view
    ) = videoView?.let { ijkVideoView ->
        videoViewSurface?.let { renderView ->
            val parentWidth = ijkVideoView.width
            val parentHeight = ijkVideoView.height

            // 在窗口中的视频起始位置和宽高
            val videoViewWidth = renderView.width
            val videoViewHeight = renderView.height
            // Vertical gap that centers the render view in its parent. Example: parent height
            // 1080, render height 608 and y 0 give 236.
            val videoViewMarginY = ((parentHeight - videoViewHeight) / 2 + ijkVideoView.y).toInt()
            val videoViewX: Float
            val videoViewY: Float

            if (ScreenUtils.isPortrait()) {
                when (renderView.rotation) {
                    90f, 270f -> {
                        val offset =
                            (parentWidth - videoViewHeight).coerceAtLeast(minimumValue = 0) / 2
                        videoViewX = (ijkVideoView.x + offset)
                    }
                    else -> videoViewX = ijkVideoView.x
                }
            } else {
                when (renderView.rotation) {
                    // In landscape with a 90 or 270 rotation, X is built from the vertical
                    // centering gap plus the render view's own x.
                    90f -> videoViewX = videoViewMarginY + renderView.x
                    270f -> videoViewX = videoViewMarginY + renderView.x
                    else -> videoViewX = 0F
                }
            }

            if (ScreenUtils.isPortrait()) {
                val offset = when (renderView.rotation) {
                    // For 90 and 270 the render width runs vertically. Example: parent height 1920
                    // and render width 1080 give an offset of 420.
                    0f, 180f -> (parentHeight - videoViewHeight).coerceAtLeast(minimumValue = 0) / 2
                    else -> (parentHeight - videoViewWidth).coerceAtLeast(minimumValue = 0) / 2
                }
                videoViewY = (ijkVideoView.y + offset)
            } else {
                when (renderView.rotation) {
                    // In landscape without rotation, Y is the render view's own y, clamped at 0.
                    0f, 180f -> {
                        val offset =
                            renderView.y.coerceAtLeast(minimumValue = 0F) / 1
                        videoViewY = offset
                    }
                    else -> videoViewY = 0F
                }
            }

            // The sides are sorted into long and short, then assigned by compatManager's
            // orientation. Example: for a 1920x1080 view, a vertical screen yields width 1080 and
            // height 1920.
            val horizontalWidth = max(videoViewWidth, videoViewHeight)
            val verticalWidth = min(videoViewWidth, videoViewHeight)

            val (width, height) = compatManager.let {
                if (it.isScreenVertical()) verticalWidth to horizontalWidth
                else horizontalWidth to verticalWidth
            }
            VideoLayout(
                rotation = renderView.rotation.toInt(),
                x = videoViewX,
                y = videoViewY,
                width = width,
                height = height
            )
        }
    } ?: VideoLayout(90, 0f, 0f, 1080, 1920)

    fun release() {
        // Only the player callbacks are restored; the render view's touch and layout listeners
        // stay attached.
        videoView?.apply {
            setOnErrorListener(originErrorListener)
            setOnInfoListener(originInfoListener)
            setOnPreparedListener(originPreparedListener)
            setOnCompletionListener(originCompletionListener)
            setOnVideoSizeChangedListener(originVideoSizeChangedListener)
        }
        // With both fields null, the remaining render-view listeners fall back to the fixed layout
        // and forward to no listener.
        videoView = null
        listener = null
    }
}
