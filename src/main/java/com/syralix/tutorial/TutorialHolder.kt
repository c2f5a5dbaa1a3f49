/*
 * Binds one TutorialInfo into an item view, showing its name, its subtitle and a rounded image
 * loaded with Glide. Tapping the image opens the item's jumpUrl through WebViewManager. Views are
 * looked up once in onHolderCreated, and updateItem rebinds them each time the holder is reused.
 */
package com.syralix.tutorial

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.common.activity.WebViewManager
import com.syralix.common.utils.dpToPx
import com.syralix.http.tutorial.TutorialInfo

class TutorialHolder(itemView: View, cleanAdapter: CleanAdapter) : BaseCleanHolder<TutorialInfo>(itemView, cleanAdapter), IHolderLayoutIdProvider {
    private var bgImage: ImageView? = null
    private var title: TextView? = null
    private var duration: TextView? = null

    override fun onHolderCreated(itemView: View) {
        bgImage = itemView.findViewById(R.id.bg_image)
        title = itemView.findViewById(R.id.title)
        duration = itemView.findViewById(R.id.duration)

        // Created once per holder; it reads data at click time, so a recycled holder opens the URL
        // of the item it currently shows.
        val itemClickListener = object : TutorialClickListener {
            override fun onItemClick(data: TutorialInfo) {
                WebViewManager.go(data.jumpUrl ?: "", true)
            }
        }

        bgImage?.setOnClickListener {
            // Before the first bind, data is null and the tap is ignored.
            data?.let {
                itemClickListener.onItemClick(it)
            }
        }
    }

    override fun updateItem(data: TutorialInfo, position: Int) {
        title?.let {
            it.text = data.name ?: ""
        }
        duration?.let {
            it.text = data.subtitle ?: ""
        }
        bgImage?.let {
            // Visibility is reset in both branches because recycled holders may carry the previous
            // item's state.
            if (data.iconUrl != null) {
                it.visibility = View.VISIBLE
                Glide.with(itemView.context)
                    .load(data.iconUrl!!)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(itemView.context.dpToPx(12).toInt())))
                    .into(it)
            } else {
                it.visibility = View.GONE
            }
        }

    }

    override fun holderLayoutId() = R.layout.item_tutorial_item
}
