/*
 * Static helpers for a settings UI: turning an aperture setting into its display label, enlarging
 * a view's tap area through its parent's TouchDelegate, and shifting indices by one when a list
 * starts with an AUTO entry. For the same flag, fixIndexOnWrite undoes fixIndexOnRead.
 */
package com.syralix.cpv.utils

import android.content.Context
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import com.syralix.cpv.R

class Utils {

    companion object {

        /**
         *  将光圈值（"AUTO" 或数组下标）转换为显示名称
         */
        fun apertureValueToName(context: Context?, curValue: String): String {
            if (curValue.equals("AUTO", true)) {
                return "AUTO"
            }
            // Unparsable input stays 0. With no context, or an index past the array end, the
            // number text itself is returned; for example "12" against 10 names gives "12".
            var value = 0
            try {
                value = curValue.toInt()
            } catch (e: Exception) {

            }
            val nameArray = context?.resources?.getStringArray(R.array.cpv_aperture_name)
            return if (nameArray == null || value >= nameArray.size) {
                value.toString()
            } else {
                nameArray[value]
            }
        }

        fun expendTouchArea(view: View?, expendSize: Int) {
            view?.apply {
                val parent = parent as View
                // Posted so the hit rect is read after the parent has laid the view out. Each call
                // replaces any delegate the parent already had.
                parent.post {
                    val rect = Rect()
                    this@apply.getHitRect(rect)
                    rect.left -= expendSize
                    rect.top -= expendSize
                    rect.right += expendSize
                    rect.bottom += expendSize

                    parent.touchDelegate = TouchDelegate(rect, this@apply)
                }
            }
        }

        fun fixIndexOnRead(hasAuto: Boolean, index: Int): Int {
            return if (hasAuto) {
                index + 1
            } else {
                index
            }
        }

        fun fixIndexOnWrite(hasAuto: Boolean, index: Int): Int {
            return if (hasAuto) {
                index - 1
            } else {
                index
            }
        }
    }
}
