/*
 * Lists shutter values as text rows whose highlight is read from ShutterValueManager rather than
 * stored here. A row is selected only when isAuto is false and its index equals
 * chooseItemPosition. A tap only reports the row index to the listener, and repainting is left to
 * updateOldAndNewItem or updateData, called from outside.
 */
package com.syralix.cpv.top.select

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralix.cpv.R
import com.syralix.cpv.model.CpvParamInfo

class ShutterParamAdapter(private var items: List<CpvParamInfo>) :
    RecyclerView.Adapter<ShutterParamAdapter.ViewHolder>() {

    private var onClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.holder, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: CpvParamInfo = items[position]
        holder.textView.text = item.cur
        // The lambda captures the bound position. The listener is null until setOnClickListener is
        // called, so taps before then do nothing.
        holder.textView.setOnClickListener { onClickListener?.invoke(position) }
        holder.setSelected(
            !ShutterValueManager.isAuto && position == ShutterValueManager.chooseItemPosition
        )
    }

    override fun getItemCount(): Int = items.size


    /**
     * Rebinds two rows so the highlight moves, for example from 3 to 7. ShutterValueManager must
     * already hold the new state, because binding reads it.
     */
    fun updateOldAndNewItem(oldPos: Int, newPos: Int) {
        notifyItemChanged(oldPos)
        notifyItemChanged(newPos)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newItems: List<CpvParamInfo>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun setOnClickListener(onClickListener: (Int) -> Unit) {
        this.onClickListener = onClickListener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Throws when the holder is created if R.layout.holder has no shutter_text view.
         */
        val textView: TextView = itemView.findViewById<TextView>(R.id.shutter_text)!!

        fun setSelected(isSelected: Boolean) {
            textView.isSelected = isSelected
        }
    }
}
