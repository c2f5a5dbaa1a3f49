/*
 * Shows the selectable camera models as a RecyclerView list and opens the matching connection
 * guide screen when a row is tapped. typeList is built once in the constructor. On the inland
 * flavor every entry gets a row; otherwise getItemCount reports one row and onBindViewHolder
 * always hands it typeList[1]. ViewHolder.bind checks the flavor again and sets the title, the
 * image and a click listener that starts a guide activity through ActivityUtils.
 */
package com.syralix.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.syralix.common.R
import com.syralix.common.activity.CameraLiJingGuideActivity
import com.syralix.common.activity.CameraMiniGuideActivity
import com.syralix.common.activity.CameraProGuideActivity
import com.syralix.common.helper.CameraType
import com.syralix.common.helper.StyleName
import com.syralix.common.utils.FlavorUtil

class ConnectNoticeAdapter(
    private val context: Context
) : RecyclerView.Adapter<ConnectNoticeAdapter.ViewHolder>() {

    /**
     * Order matters: index 1 must remain the pro entry, since the non-inland path reads it
     * directly; titles are resolved from the context once, at construction.
     */
    private val typeList = listOf(
        CameraType(
            StyleName.CameraTypeId.TAN_JING_MINI,
            R.mipmap.tanjing_mini,
            context.getString(R.string.camera_mini_title)
        ),
        CameraType(
            StyleName.CameraTypeId.TAN_JING_PRO,
            R.mipmap.tanjing_pro,
            context.getString(R.string.camera_pro_title)
        ),
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_using_camera, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Inland maps position 0 to the mini entry and position 1 to the pro entry; otherwise the
        // single position 0 gets typeList[1].
        val data =  if (FlavorUtil.isInland()){
            typeList[position]
        }else{
            typeList[1]
        }
        holder.bind(data)
    }

    override fun getItemCount(): Int {
        // Must agree with onBindViewHolder: returning 1 here makes the fixed typeList[1] lookup
        // the only bind outside the inland flavor.
        return  if (FlavorUtil.isInland()) {
            typeList.size
        } else {
            1
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(data: CameraType) {
            val isInland = FlavorUtil.isInland()
            when (isInland) {
                true -> {
                    itemView.findViewById<TextView>(R.id.device_type_name)!!.text = data.cameraName
                    itemView.findViewById<ImageView>(R.id.im_type_pic)!!
                        .setImageResource(data.cameraImage ?: 0)
                    itemView.setOnClickListener {
                        when (data.cameraId) {
                            StyleName.CameraTypeId.TAN_JING_MINI -> {
                                ActivityUtils.startActivity(CameraMiniGuideActivity::class.java)
                            }
                            StyleName.CameraTypeId.TAN_JING_PRO -> {
                                ActivityUtils.startActivity(CameraProGuideActivity::class.java)
                            }
                            StyleName.CameraTypeId.LI_JING -> {
                                ActivityUtils.startActivity(CameraLiJingGuideActivity::class.java)
                            }
                        }
                    }

                }
                else -> {
                    val typeName = itemView.findViewById<TextView>(R.id.device_type_name)!!
                    val typeImg = itemView.findViewById<ImageView>(R.id.im_type_pic)!!
                    // Only the pro id is handled here; for any other id the views and click
                    // listener keep whatever a previous bind set on this holder.
                    when (data.cameraId) {
                        StyleName.CameraTypeId.TAN_JING_PRO -> {
                            // Outside the inland flavor the pro entry shows a separate title
                            // string instead of cameraName.
                            typeName.text = context.getString(R.string.camera_oversea_venus_title)
                            typeImg.setImageResource(data.cameraImage ?: 0)
                            itemView.setOnClickListener {
                                ActivityUtils.startActivity(CameraProGuideActivity::class.java)
                            }
                        }
                    }
                }
            }
        }
    }
}
