/*
 * Shows a fixed list of install-kind options as a grid and marks the one equal to the current
 * choice. Tapping a row makes that model the new choice and redraws every row, so the marked row
 * moves with it. The current choice can be read from outside, but only this adapter changes it.
 */
package com.syralix.devices.detail.installkind

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralix.devices.R

class InstallKindAdapter(
    private val dataList: List<InstallKindModel>,
    nowChooseInstallKindModel: InstallKindModel,
) : RecyclerView.Adapter<InstallKindAdapter.MyViewHolder>() {

    /**
     * Starts as the choice passed in and changes only when a row is tapped. The dialog reads it
     * when the user confirms.
     */
    var nowChooseInstallKindModel = nowChooseInstallKindModel
        private set

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title = itemView.findViewById<TextView>(R.id.kind_title)!!
        private val hint = itemView.findViewById<TextView>(R.id.kind_hint)!!
        private val img = itemView.findViewById<ImageView>(R.id.kind_img)!!

        fun bind(data: InstallKindModel, isSelected: Boolean, onClickSure: (InstallKindModel) -> Unit) {
            title.text=itemView.context.getString(data.title)
            hint.text=itemView.context.getString(data.hint)
            img.setImageResource(data.iconId)

            // This sets the view's selected state, which drawables in the row layout can react to.
            // It is reset on every bind because holders are reused.
            itemView.isSelected = isSelected
            itemView.setOnClickListener {
                onClickSure.invoke(data)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstallKindAdapter.MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.dialog_install_kind_holder, parent, false)
        )
    }

    override fun onBindViewHolder(holder: InstallKindAdapter.MyViewHolder, position: Int) {
        val data = dataList[position]
        // Models are singleton objects, so == matches only the same kind.
        holder.bind(data, data==nowChooseInstallKindModel){
            nowChooseInstallKindModel=data
            // The row that was selected before is not tracked, so a full refresh is needed to
            // clear its mark and set the new one.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
