/*
 * Inflates a layout chosen by a subclass into a ConstraintLayout and controls whether it is
 * visible. onCreate empties the parent, inflates the layout from getTopViewLayoutId, gives it a
 * fixed id, and adds it with layout params chosen from the orientation. It then passes the view to
 * onViewCreated for binding. show, close and isShowing act on the view kept in topParamView, so
 * until onCreate has run they do nothing or report false.
 */
package com.syralix.cpv.top

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.Utils
import com.syralix.cpv.R
import com.syralix.cpv.listener.CpvItemClickListener
import com.syralix.cpv.model.CpvParamInfo

abstract class TopParamCreator {
    var itemSelectListener: CpvItemClickListener? = null

    /**
     * Read once when the instance is built, so a later rotation does not change this instance. It
     * must stay declared before layoutParams, whose initializer reads it through isLandScape.
     */
    val orientation: Int = Utils.getApp().resources.configuration.orientation
    /**
     * Landscape fills the parent's height and wraps the width, while portrait fills the width and
     * wraps the height. This one params object is reused by every addView call.
     */
    val layoutParams: ConstraintLayout.LayoutParams =
        if (isLandScape()) {
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    var topParamView: View? = null
        private set

    fun isLandScape(): Boolean {
        return orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private fun clearChildView(parent: ConstraintLayout) {
        parent.removeAllViews()
    }

    private fun addView(parent: ConstraintLayout, childView: View) {
        val isLand = isLandScape()
        if (isLand) {
            childView.setPadding(0, 0, 0, 0)
        } else {
            childView.setPadding(0, 0, 0, 0)
        }
        parent.addView(childView, layoutParams)
    }

    open fun onCreate(parent: ConstraintLayout, paramData: CpvParamInfo) {
        clearChildView(parent)
        topParamView = createView(parent, paramData)
        if (topParamView != null) {
            addView(parent, topParamView!!)
        }
        // Binding runs after the view is attached, so subclasses receive a view that is already
        // inside parent.
        onViewCreated(topParamView!!, paramData)
    }

    private fun createView(parent: ConstraintLayout, paramData: CpvParamInfo): View {
        // Inflated with no root, so the layout's own root params are dropped and the shared
        // layoutParams from addView apply instead.
        val view = LayoutInflater.from(parent.context).inflate(getTopViewLayoutId(), null, false)
        view.id = R.id.top_param_view_id
        return view
    }

    abstract fun onViewCreated(view: View, paramData: CpvParamInfo)

    abstract fun getTopViewLayoutId(): Int

    fun show() {
        topParamView?.visibility = View.VISIBLE
    }

    fun close() {
        topParamView?.visibility = View.GONE
    }

    /**
     * Returns false before onCreate. After it, this is true only while the view is VISIBLE, so
     * INVISIBLE counts as closed.
     */
    fun isShowing(): Boolean {
        if (topParamView == null) {
            return false
        }
        return topParamView?.visibility == View.VISIBLE
    }
}
