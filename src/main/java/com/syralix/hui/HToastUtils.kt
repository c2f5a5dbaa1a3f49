/*
 * Shows toasts through the utilcode ToastUtils library with one shared look: a background
 * drawable, white text, and a position at the top of the screen 6dp down. The plain show and
 * showLong calls reuse the library's default maker and restyle it on every call. build and
 * setLeftIcon create a fresh maker with the same styling plus dark mode, which the caller then
 * configures and shows. The deprecated overloads choose between these two paths depending on
 * whether an icon id is given.
 */
package com.syralix.hui

import android.graphics.Color
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils

class HToastUtils {
    companion object {

        /**
         * 显示toast
         * @param resId resId
         */
        @JvmStatic
        fun show(@StringRes resId: Int) {
            // The default maker is shared across calls, so the duration is set explicitly on every
            // show; otherwise a previous showLong would leave it long.
            buildDefault().setDurationIsLong(false).show(resId)
        }

        /**
         * 显示toast
         * @param msg String
         */
        @JvmStatic
        fun show(msg: String) {
            buildDefault().setDurationIsLong(false).show(msg)
        }

        /**
         * 显示toast
         * @param resId resId
         */
        @JvmStatic
        fun showLong(@StringRes resId: Int) {
            buildDefault().setDurationIsLong(true).show(resId)
        }

        /**
         * 显示toast
         * @param msg String
         */
        @JvmStatic
        fun showLong(msg: String) {
            buildDefault().setDurationIsLong(true).show(msg)
        }

        /**
         * 设置左边图标
         *
         * @param iconId 图标
         */
        @JvmStatic
        fun setLeftIcon(@DrawableRes iconId: Int): ToastUtils {
            // Returns a new maker that has not been shown yet, so the caller must call show on it.
            // The icon does not affect later show calls, which use the default maker.
            return build().setLeftIcon(iconId)
        }


        /**
         * 显示toast
         *
         * @param resId  resId
         * @param iconId 图标
         */
        @Deprecated("Use show(resId: Int) instead", ReplaceWith("show(resId: Int)", "com.syralix.hui.HToastUtils.show"))
        @JvmStatic
        fun showShort(@StringRes resId: Int, @DrawableRes iconId: Int = 0) {
            // Zero means no icon and is also the default, so the call falls through to the plain
            // toast. Any other id goes through a fresh maker that carries that icon.
            if (iconId == 0) {
                show(resId)
            } else {
                setLeftIcon(iconId).show(resId)
            }
        }

        /**
         * 显示toast
         *
         * @param resId  resId
         * @param iconId 图标
         */
        @Deprecated("Use showLong(resId: Int) instead", ReplaceWith("showLong(resId: Int)", "com.syralix.hui.HToastUtils.showLong"))
        @JvmStatic
        fun showLong(@StringRes resId: Int, @DrawableRes iconId: Int = 0) {
            if (iconId == 0) {
                showLong(resId)
            } else {
                // The duration is set here because nothing on the fresh maker from setLeftIcon
                // makes it long.
                setLeftIcon(iconId).setDurationIsLong(true).show(resId)
            }
        }

        /**
         * 显示toast
         *
         * @param msg    String
         * @param iconId 图标
         */
        @Deprecated("Use show(msg: String) instead", ReplaceWith("show(msg: String)", "com.syralix.hui.HToastUtils.show"))
        @JvmStatic
        fun showShort(msg: String, @DrawableRes iconId: Int = 0) {
            if (iconId == 0) {
                show(msg)
            } else {
                setLeftIcon(iconId).show(msg)
            }
        }

        /**
         * 显示toast
         *
         * @param msg    String
         * @param iconId 图标
         */
        @Deprecated("Use showLong(msg: String) instead", ReplaceWith("showLong(msg: String)", "com.syralix.hui.HToastUtils.showLong"))
        @JvmStatic
        fun showLong(msg: String, @DrawableRes iconId: Int = 0) {
            if (iconId == 0) {
                showLong(msg)
            } else {
                setLeftIcon(iconId).setDurationIsLong(true).show(msg)
            }
        }

        @JvmStatic
        fun build(): ToastUtils {
            // make() returns a new instance, so these settings, dark mode included, stay off the
            // shared default maker used by show and showLong.
            val maker = ToastUtils.make()
            buildDefaultInner(maker)
            maker.setMode("dark")
            return maker
        }

        @JvmStatic
        private fun buildDefault(): ToastUtils {
            val defaultMaker = ToastUtils.getDefaultMaker()
            buildDefaultInner(defaultMaker)
            return defaultMaker
        }

        @JvmStatic
        private fun buildDefaultInner(toastUtils: ToastUtils) {
            toastUtils.setBgResource(R.drawable.hui_toast_bg)
            // Uses top gravity with no horizontal shift and a vertical offset of 6dp in pixels; on
            // a screen with density 3.0 that is 18px.
            toastUtils.setGravity(Gravity.TOP, 0, SizeUtils.dp2px(6f))
            toastUtils.setTextColor(Color.WHITE)
        }
    }
}
