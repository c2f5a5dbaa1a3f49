/*
 * Binds one RtspUrlInfo row of a CleanAdapter list, showing its name and icon, and showing a
 * selection mark when its name equals the view model's selectName. Tapping a row posts its name to
 * selectName, and long-pressing it hands the row to the view model's onLongClick menu. Each holder
 * observes selectName, so its mark refreshes whenever the selection changes.
 */
package com.syralix.setting.rtsp

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.setting.R

class RtspUrlHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<RtspUrlInfo>(itemView, cleanAdapter), IHolderLayoutIdProvider {
    private val viewModel: RtspUrlViewModel

    init {
        viewModel = getViewModel(RtspUrlViewModel::class.java)
    }

    private var icon: ImageView? = null
    private var title: TextView? = null
    private var select: View? = null
    override fun onHolderCreated(itemView: View) {
        icon = itemView.findViewById(R.id.sl_icon)
        title = itemView.findViewById(R.id.sl_title)
        select = itemView.findViewById(R.id.sl_select_iv)
        val itemLayout = itemView.findViewById<View>(R.id.sl_item_layout)

        // postValue is asynchronous, so observers see the new name on a later main-thread pass,
        // not inside this click.
        itemLayout!!.setOnClickListener { data?.let { viewModel.selectName?.postValue(it.name) } }

        itemLayout!!.setOnLongClickListener {
            this@RtspUrlHolder.data?.let { viewModel.onLongClick(itemView.context, it) }
            true
        }
        // Requires the holder's context to be a LifecycleOwner, or the cast throws; the observer
        // does nothing until the holder has bound data.
        viewModel.selectName?.observe(context as LifecycleOwner) { data?.let { updateSelect(it) } }
    }

    override fun updateItem(data: RtspUrlInfo, position: Int) {
        title?.text = data.name
        icon?.setImageResource(typeToImageRes(data.iconType))
        updateSelect(data)
    }

    /**
     * Selection is matched by name, so two rows with equal names are both marked; a null
     * selectName value hides every mark.
     */
    private fun updateSelect(data: RtspUrlInfo) {
        val name = data.name
        if (name == viewModel.selectName?.value) {
            select?.visibility = View.VISIBLE
        } else {
            select?.visibility = View.GONE
        }
    }

    override fun holderLayoutId(): Int {
        return R.layout.st_layout_rtsp_url
    }
}
