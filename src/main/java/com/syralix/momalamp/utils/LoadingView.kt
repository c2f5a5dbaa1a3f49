/*
 * An image view that spins in place as a loading indicator. show makes it visible and starts an
 * endless one-second rotation, building the animator on first use and reusing it afterwards. hide
 * makes it GONE and cancels the animation but keeps the animator for the next show.
 */
package com.syralix.momalamp.utils

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView

class LoadingView : AppCompatImageView {

    private var objectAnimatorLoading: ObjectAnimator? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun show() {
        visibility = View.VISIBLE
        // Built only once, so repeated show calls restart the same animator.
        if (objectAnimatorLoading == null) {
            objectAnimatorLoading = ObjectAnimator.ofFloat(this, "rotation", 0.0f, 360.0f).apply {
                interpolator = DecelerateInterpolator()
                duration = 1000
                // The view spins until hide cancels it.
                repeatCount = ObjectAnimator.INFINITE
            }
        }
        objectAnimatorLoading?.start()
    }

    fun hide() {
        visibility = View.GONE
        objectAnimatorLoading?.cancel()

    }
}
