/*
 * RecyclerView adapter for a banner strip. Each item shows a rounded Glide image and a title, and
 * tapping it opens the item's target URL through WebViewManager. updateData replaces the whole
 * list and refreshes every row. onCreateViewHolder sizes the image width once per holder. After
 * that, onBindView fills in the content for each position.
 */
package com.syralix.devices.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syralix.common.activity.WebViewManager
import com.syralix.common.utils.dpToPx
import com.syralix.devices.R
import com.syralix.devices.databinding.HeaderDeviceBannerItemBinding
import com.syralix.http.devbanner.DevBannerResponse

class DeviceBannerAdapter : RecyclerView.Adapter<DeviceBannerAdapter.DeviceBannerViewHolder>() {

    /**
     * Private backing list that only updateData changes, so getItemCount and onBindViewHolder read
     * the same snapshot.
     */
    private val dataList = mutableListOf<DevBannerResponse.Data.Item>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceBannerViewHolder {
        val holder = DeviceBannerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.header_device_banner_item,
                null,
                false
            )
        )
        // Width sizing happens once at creation, not per bind, because it depends only on the
        // screen and not on the item.
        holder.onCreateView()
        return holder
    }

    override fun onBindViewHolder(holder: DeviceBannerViewHolder, position: Int) {
        holder.onBindView(dataList[position], position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun updateData(items: List<DevBannerResponse.Data.Item>) {
        dataList.clear()
        dataList.addAll(items)
        // A full data-set refresh, so every visible row rebinds and no per-item change animations
        // run.
        notifyDataSetChanged()
    }

    class DeviceBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var headerDeviceBannerBinding: HeaderDeviceBannerItemBinding? = null

        init {
            headerDeviceBannerBinding = DataBindingUtil.bind(itemView)
        }

        fun onBindView(item: DevBannerResponse.Data.Item, position: Int) {
            headerDeviceBannerBinding?.headerItemImage?.let {
                if (!item.imgUrl.isNullOrEmpty()) {
                    val imgUrl=item.imgUrl!!
                    Glide.with(itemView.context)
                        .load(imgUrl)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(itemView.context.dpToPx(8).toInt())))//圆角图片，需要把图片资源转化成bitmap
                        .into(it)
                }
            }
            // A tap does nothing when targetUrl is null or empty, and only a non-empty URL reaches
            // WebViewManager.go.
            headerDeviceBannerBinding?.headerItemLayout?.setOnClickListener {
                item.targetUrl?.let {
                    if(item.targetUrl!!.isNotEmpty()){
                        WebViewManager.go(item.targetUrl ?: "")
                    }
                }
            }
            // A missing title is written as an empty string rather than skipped, so that a
            // recycled row does not keep the previous banner's title.
            if (!item.title.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.header_item_title)?.text = item.title
            } else {
                itemView.findViewById<TextView>(R.id.header_item_title)?.text = ""
            }
        }

        fun onCreateView() {

            val pxW =
                itemView.context?.resources?.displayMetrics?.widthPixels ?: 0
            val margin =
                itemView.context?.resources?.getDimension(R.dimen.common_margin_lr)
                    ?.toInt() ?: 0
            // Screen width minus the horizontal margin on both sides. For example, 1080 px wide
            // with a 48 px margin gives 1080 - 96 = 984.
            val maxWidth = pxW - margin * 2

            // Skips resizing when the width lookup fell back to 0 or the margins use up the whole
            // screen.
            if (maxWidth > 0) {
                headerDeviceBannerBinding?.headerItemImage?.layoutParams?.width = maxWidth
            }


        }

    }


}
