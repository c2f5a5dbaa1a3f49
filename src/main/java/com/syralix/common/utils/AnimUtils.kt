/*
 * Rotates a view about its center with a linear ObjectAnimator on its rotation property.
 * centerRotateBy adds a signed amount to the current rotation. The overload of centerRotateTo that
 * takes a direction sets an absolute angle, negated for left. The other overload takes the
 * shortest turn to the target. Every call starts a new animator from the view's current rotation.
 */
package com.syralix.common.utils

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.IntRange

/**
 * Desc: 动画辅助类
 */
object AnimUtils {

    const val DIRECTION_L = -1
    const val DIRECTION_R = 1

    const val DEGREE_90 = 90f
    const val DEGREE_180 = 180f
    const val DEGREE_0 = 0f

    /**
     * 中心点旋转一定角度
     * @param view 旋转的view
     * @param degree 旋转的角度
     * @param duration 动画的时间
     * @param direction 方向（-1-左 1-右）
     */
    fun centerRotateBy(
        view: View,
        degree: Float,
        @IntRange(from = -1, to = 1) direction: Int,
        duration: Long = 250
    ) {
        // The signed amount is added to the current rotation. For example, rotation 30, degree 90
        // and DIRECTION_L give -60. Any other direction value, such as 0, adds nothing.
        val targetRotate = (when (direction) {
            DIRECTION_L -> -degree
            DIRECTION_R -> degree
            else -> {
                .0f
            }
        }) + view.rotation
        // With direction 0 the target equals the current rotation, so no animator is started.
        if (view.rotation == targetRotate) {
            return
        }
        val animator = ObjectAnimator.ofFloat(
            view, "rotation",
            view.rotation, targetRotate
        )
        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * 中心点旋转到一定角度
     * @param view 旋转的view
     * @param targetDegree 旋转到目标的角度
     * @param duration 动画的时间
     * @param direction 方向（-1-左 1-右）
     */
    fun centerRotateTo(
        view: View,
        targetDegree: Float,
        @IntRange(from = -1, to = 1) direction: Int,
        duration: Long = 250
    ) {
        // The current rotation is not added here. With DIRECTION_L a target of 90 becomes -90, and
        // direction 0 rotates the view back to 0.
        val targetRotate = when (direction) {
            DIRECTION_L -> -targetDegree
            DIRECTION_R -> targetDegree
            else -> {
                .0f
            }
        }
        if (view.rotation == targetRotate) {
            return
        }
        val animator = ObjectAnimator.ofFloat(
            view, "rotation",
            view.rotation, targetRotate
        )
        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * 中心点旋转到一定角度
     * @param view 旋转的view
     * @param targetDegree 旋转到目标的角度
     * @param duration 动画的时间
     */
    fun centerRotateTo(view: View, targetDegree: Float, duration: Long = 250) {
        val currentRotation = view.rotation
        val changeDegree = targetDegree - currentRotation
        // This maps the change into [-180, 180) so the view takes the shorter way round. For
        // example, from 350 to 10 the change is -340, which becomes 20, so the view animates from
        // 350 to 370. A change of exactly 180 becomes -180.
        val normalizedChangeDegree = ((changeDegree + 180) % 360 + 360) % 360 - 180

        // There is no early return, so a zero change still runs an animator whose start and end
        // values are the same.
        ObjectAnimator.ofFloat(
            view, "rotation",
            currentRotation, currentRotation + normalizedChangeDegree
        ).apply {
            this.duration = duration
            this.interpolator = LinearInterpolator()
            start()
        }
    }
}
