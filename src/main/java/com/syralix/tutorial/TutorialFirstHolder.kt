/*
 * Binds a TutorialFirstInfo item to a card showing a title, a subtitle and a rounded cover image,
 * and opens the tutorial's jumpUrl in a web view when the image is tapped. onHolderCreated looks
 * up the views once and sets the click handling; each updateItem call then reuses those views, and
 * its null-safe calls do nothing before they are found.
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

class TutorialFirstHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<TutorialFirstInfo>(itemView, cleanAdapter),
    IHolderLayoutIdProvider {
    private var bgImage: ImageView? = null
    private var title: TextView? = null
    private var duration: TextView? = null

    override fun onHolderCreated(itemView: View) {
        bgImage = itemView.findViewById(R.id.bg_image)
        title = itemView.findViewById(R.id.title)
        duration = itemView.findViewById(R.id.duration)
        // The listener maps a null jumpUrl to an empty string before calling WebViewManager.go.
        val itemClickListener = TutorialClickListener { data ->
            WebViewManager.go(data.jumpUrl ?: "", true)
        }
        bgImage?.setOnClickListener {
            // Reads the holder's data at click time, so the tap follows whichever item is
            // currently bound; nothing happens if none is.
            data?.let { itemClickListener.onItemClick(it.tutorialInfo) }

        }
    }


    override fun updateItem(tutorialFirstInfo: TutorialFirstInfo, position: Int) {
        val info = tutorialFirstInfo.tutorialInfo
        title?.text = info.name ?: ""
        duration?.text = info.subtitle ?: ""
        // With an iconUrl, the image is shown and loaded with 12 dp corners, converted to pixels;
        // without one it is hidden, which also removes the only click target.
        info.iconUrl?.let {
            bgImage?.apply {
                visibility = View.VISIBLE
                Glide.with(itemView.context).load(info.iconUrl).apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            itemView.context.dpToPx(12).toInt()
                        )
                    )

                ).into(this)
            }
        } ?: kotlin.run {
            // This branch also runs when bgImage is null, and there the safe call does nothing.
            bgImage?.visibility = View.GONE
        }
    }

    /**
     * Supplies the layout whose view ids onHolderCreated looks up.
     */
    override fun holderLayoutId(): Int {
        return R.layout.item_tutorial_item_first
    }

}
