/*
 * Shows DebugInfo lines in a RecyclerView, coloring each row's text by its Log level. The private
 * itemList backs every row: setDatas replaces it, addData appends to it, and onBindViewHolder
 * passes the entry at each position to the holder's updateUi. Neither setDatas nor addData
 * notifies the adapter, so the caller has to trigger a refresh after changing the data.
 */
package com.syralix.momalamp.debug

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syralix.momalamp.R
import com.syralix.momalamp.databinding.MlItemDebugBinding

class DebugAdapter : RecyclerView.Adapter<DebugAdapter.ViewHoldAdder>() {
    private val itemList = mutableListOf<DebugInfo>()

    class ViewHoldAdder(itemView: View, val adapter: DebugAdapter) :
        RecyclerView.ViewHolder(itemView) {
        // The binding is created once per holder, so every later updateUi call reuses the same
        // view references.
        private val _binding: MlItemDebugBinding? = MlItemDebugBinding.bind(itemView)
        fun updateUi(info: DebugInfo, position: Int) {
            _binding?.deviceTitle?.text = info.text
            // Levels other than DEBUG, INFO, WARN and ERROR set no color, so a recycled row keeps
            // whatever color it last had.
            when (info.debugLevel) {
                Log.DEBUG -> {
                    _binding?.deviceTitle?.setTextColor(Color.BLUE)
                }
                Log.INFO -> {
                    _binding?.deviceTitle?.setTextColor(Color.GREEN)
                }
                Log.WARN -> {
                    _binding?.deviceTitle?.setTextColor(Color.YELLOW)
                }
                Log.ERROR -> {
                    _binding?.deviceTitle?.setTextColor(Color.RED)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHoldAdder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.ml_item_debug, parent, false)
        return ViewHoldAdder(view, this)
    }

    override fun getItemCount(): Int {
        return itemList.size

    }

    override fun onBindViewHolder(holder: ViewHoldAdder, position: Int) {
        holder.updateUi(itemList[position], position)
    }

    fun setDatas(itemList: List<DebugInfo>) {
        this.itemList.clear()
        this.itemList.addAll(itemList)
    }

    fun addData(item: DebugInfo) {
        this.itemList.add(item)
    }

    /**
     * Returns the live backing list rather than a copy, so later setDatas or addData calls show
     * through it.
     */
    fun getDatas(): List<DebugInfo> {
        return this.itemList
    }
}
