/*
 * Enlarges the touch area of small views by putting a delegate on their parent. Each
 * expandClickArea call posts to the parent, so it runs after pending layout, when hit rects are
 * known. It then adds a TouchDelegate for the enlarged rect to the parent's HLTouchDelegate,
 * creating and installing one when the parent has none of that type. A plain TouchDelegate already
 * on the parent is replaced. HLTouchDelegate routes each gesture to the first stored delegate that
 * accepts its ACTION_DOWN.
 */
package com.syralix.common.utils

import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.SizeUtils
import kotlin.math.max

object ClickUtils {

    /**
     * This value is in dp and is converted to pixels in walkChildExpandClickArea.
     */
    private const val EXPAND_TARGET_SIZE = 48

    fun expandClickArea(view: View, expandSize: Int) {
        (view.parent as? View)?.run {
            post {
                val touchDelegates = touchDelegate
                var hlTouchDelegate = if (touchDelegates is HLTouchDelegate) touchDelegates else null
                Rect().apply {
                    view.getHitRect(this)
                    // A negative inset grows the rect by expandSize on every side. For example, a
                    // 20x20 view with expandSize 10 gets a 40x40 area.
                    inset(-expandSize, -expandSize)
                }.apply {
                    TouchDelegate(this, view).also {
                        if (hlTouchDelegate != null) {
                            hlTouchDelegate?.addTouchDelegate(it)
                        } else {
                            // The parent is the view here, but the bounds passed here are not used
                            // for dispatch, because onTouchEvent never calls super.
                            hlTouchDelegate = HLTouchDelegate(this, this@run).apply {
                                addTouchDelegate(it)
                            }
                            touchDelegate = hlTouchDelegate
                        }
                    }
                }
            }
        }
    }

    fun expandClickArea(view: View, expandX: Int, expandY: Int) {
        // Half of the growth goes to each side, so the total grows by about expandX. For example,
        // 28 gives 14 per side, while an odd 27 gives 13 per side and only 26 in all.
        val expandLeft = expandX / 2
        val expandTop = expandY / 2
        (view.parent as? View)?.run {
            post {
                val touchDelegates = touchDelegate
                var hlTouchDelegate = if (touchDelegates is HLTouchDelegate) touchDelegates else null
                Rect().apply {
                    view.getHitRect(this)
                    inset(-expandLeft, -expandTop)
                }.apply {
                    TouchDelegate(this, view).also {
                        if (hlTouchDelegate != null) {
                            hlTouchDelegate?.addTouchDelegate(it)
                        } else {
                            hlTouchDelegate = HLTouchDelegate(this, this@run).apply {
                                addTouchDelegate(it)
                            }
                            touchDelegate = hlTouchDelegate
                        }
                    }
                }
            }
        }
    }

    /**
     * The bounds of the given delegate are read from its private mBounds field only when a new
     * HLTouchDelegate must be made. If that read fails, nothing is installed.
     */
    fun expandClickArea(view: View, touchDelegate: TouchDelegate) {
        (view.parent as? View)?.run {
            post {
                val touchDelegates = this.touchDelegate
                var hlTouchDelegate = if (touchDelegates is HLTouchDelegate) touchDelegates else null
                if (hlTouchDelegate != null) {
                    hlTouchDelegate.addTouchDelegate(touchDelegate)
                } else {
                    val rect = try {
                        ReflectUtils.reflect(touchDelegate).field("mBounds").get() as? Rect
                    } catch (e: Exception) {
                        null
                    } ?: return@post
                    hlTouchDelegate = HLTouchDelegate(rect, this).apply {
                        addTouchDelegate(touchDelegate)
                    }
                    this.touchDelegate = hlTouchDelegate
                }
            }
        }
    }

    /**
     * The walk recurses into every ViewGroup, so clickable containers are never expanded
     * themselves. Sizes are read at call time, so a tree that has not been laid out yet has 0x0
     * leaves, and these are skipped.
     */
    fun walkChildExpandClickArea(root: ViewGroup, debug: Boolean = false) {
        val expand = SizeUtils.dp2px(EXPAND_TARGET_SIZE.toFloat())
        root.children.forEach { child ->
            if (child is ViewGroup) {
                walkChildExpandClickArea(child, debug)
            } else if (child.isClickable) {
                val childWidth = child.width
                val childHeight = child.height
                // A view is skipped if both sides are at most zero or both already reach the
                // target. For example, with 144px as the target, a 100x160 child gets expandX 44
                // and expandY 0.
                if ((childWidth <= 0 && childHeight <= 0) || childWidth >= expand && childHeight >= expand) return@forEach
                val expandX = max(0, expand - childWidth)
                val expandY = max(0, expand - childHeight)
                expandClickArea(child, expandX, expandY)
                if (debug) {
                    Log.i(
                        "ClickUtils",
                        "walkChild: $child ${child.width.toFloat()}x${child.height.toFloat()} expandX=$expandX expandY=$expandY"
                    )
                }
            }
        }
    }

    fun clearViewClickArea(view: View) {
        (view.parent as? View)?.run {
            // This empties the parent's whole list, which also drops the enlarged areas of sibling
            // views. The HLTouchDelegate itself stays installed.
            post { (touchDelegate as? HLTouchDelegate)?.clearTouchDelegate() }
        }
    }

    class HLTouchDelegate(bounds: Rect, view: View) :
        TouchDelegate(bounds, view) {
        /**
         * This is set on ACTION_DOWN, receives MOVE events and is cleared on UP or CANCEL.
         */
        private var currentTouchDelegate: TouchDelegate? = null
        private val lock = Any()
        private val delegates = arrayListOf<TouchDelegate>()
        override fun onTouchEvent(event: MotionEvent): Boolean {
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The list is iterated over a copy taken under the lock, so adding or removing
                    // delegates meanwhile does not disturb the loop. Where areas overlap, the
                    // earliest added delegate wins.
                    synchronized(lock) { delegates.toMutableList() }.forEach {
                        if (it.onTouchEvent(event)) {
                            currentTouchDelegate = it
                            return true
                        }
                    }
                    false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // The field is cleared before forwarding, so the next gesture starts fresh.
                    // The result is false when no delegate took the DOWN event.
                    currentTouchDelegate.also {
                        currentTouchDelegate = null
                    }?.onTouchEvent(event) ?: false
                }
                MotionEvent.ACTION_MOVE -> {
                    currentTouchDelegate?.onTouchEvent(event) ?: false
                }
                else -> false
            }
        }

        fun addTouchDelegate(target: TouchDelegate) {
            synchronized(lock) { delegates.add(target) }
        }

        /**
         * Removing the delegate that holds the current gesture also stops forwarding the rest of
         * that gesture.
         */
        fun removeTouchDelegate(target: TouchDelegate) {
            synchronized(lock) { delegates.remove(target) }.also {
                if (currentTouchDelegate == target) {
                    currentTouchDelegate = null
                }
            }
        }

        /**
         * This does not reset currentTouchDelegate, so a gesture in progress still reaches its
         * delegate until UP or CANCEL.
         */
        fun clearTouchDelegate() {
            synchronized(lock) { delegates.clear() }
        }
    }
}
