/*
 * Provides a RecyclerView adapter base that keeps its items in one mutable list, which
 * getSourceData, onBindViewHolder and getItemCount all read. Subclasses build holders with
 * createViewHolder, whose lambda gets the binding, position and item on each bind. Data is swapped
 * with updateData, which redraws at once, or with setData followed by refresh. removeItem posts a
 * throttled removal to the main thread.
 */
package com.syralix.common.base

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * @describe 列表适配器的基类
 */
abstract class BaseListAdapter<T : Any> constructor(@get:JvmName("sourceDataList") protected val sourceData: MutableList<T> = mutableListOf()) :
    RecyclerView.Adapter<BaseListAdapter.ViewHolder<*, T>>() {
    private val TAG = javaClass.simpleName

    @get:JvmName("mainHandler")
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * 删除列表中某个数据的标志，为了避免过快点击删除，而未连续删除
     */
    private var isDeleteAble = true

    /**
     * 当前列表绑定的数据集合
     * @return [List] 当前列表绑定的数据集合
     */
    fun getSourceData(): List<T> {
        // Returns the backing list itself, not a copy, so later setData, updateData or removeItem
        // changes show through it.
        return sourceData
    }

    open fun getTAG(): String {
        return TAG
    }

    protected fun getMHandler(): Handler {
        return mHandler
    }

    override fun onBindViewHolder(holder: ViewHolder<*, T>, position: Int) {
        holder.bind(position, sourceData[position])
    }

    override fun getItemCount(): Int {
        return sourceData.size
    }

    /**
     * 通知列表数据发生变化，更新界面
     * @param data [List<T>] 最新的数据集合
     * @return [BaseListAdapter] 附带最新数据并更新了界面的 [BaseListAdapter]
     */
    open fun updateData(data: List<T>): BaseListAdapter<T> {
        Log.d(getTAG(), "updateData: size = ${data.size}, data = $data")
        // The list is cleared and refilled in place, so it stays the same instance that
        // getSourceData handed out.
        sourceData.clear()
        sourceData.addAll(data)
        notifyDataSetChanged()
        return this
    }

    /**
     * 设置当前列表的数据源数据
     * @param data [List<T>] 最新的数据集合
     * @return [BaseListAdapter] 附带最新数据的 [BaseListAdapter]
     */
    open fun setData(data: List<T>): BaseListAdapter<T> {
        Log.d(getTAG(), "updateData: size = ${data.size}, data = $data")
        // Unlike updateData, this sends no notification; call refresh afterwards to redraw.
        sourceData.clear()
        sourceData.addAll(data)
        return this
    }

    /**
     * 刷新界面列表
     * @return [BaseListAdapter]
     */
    open fun refresh(): BaseListAdapter<T> {
        Log.d(getTAG(), "refresh: ")
        notifyDataSetChanged()
        return this
    }

    /**
     * 创建一个 [ViewHolder]
     * @receiver [V : ViewBinding] 指定泛型类型的 [ViewBinding]
     * @param bindBlock [Function3<V, Int, T>] 列表的绑定数据的逻辑块.
     *        第一个参数：当前 [ViewHolder] 瑶持有的 [ViewBinding]
     *        第二个参数：当前的 [ViewHolder] 的绑定位置
     *        第三个参数：当前的 [ViewHolder] 需要绑定的数据
     * @return [ViewHolder] 使用给的的逻辑块创建的 [ViewHolder]
     */
    protected inline fun <reified V : ViewBinding> V.createViewHolder(
        noinline bindBlock: (V, Int, T) -> Unit = { _, _, _ -> }
    ): ViewHolder<V, T> {
        // Each holder made here runs bindBlock with its own binding; the default block leaves the
        // views untouched.
        return object : ViewHolder<V, T>(this@createViewHolder) {
            override fun bind(position: Int, item: T) {
                bindBlock(getBinding(), position, item)
            }
        }
    }

    /**
     * 移除指定位置的列表项
     * @param position [Int] 指定需要移除的列表项的 Postion
     * @return [Boolean] 当前是否允许继续删除
     */
    open fun removeItem(position: Int): Boolean {
        // Calls within 250 ms of an accepted removal are ignored, because only the delayed post
        // raises the flag again. For example, taps at 0 ms and 100 ms remove one item, and a tap
        // at 300 ms removes another.
        if (isDeleteAble) {
            isDeleteAble = false
            doRemoveItem(position)
            mHandler.postDelayed({ isDeleteAble = true }, 250L)
        }
        return isDeleteAble
    }

    private fun doRemoveItem(position: Int) {
        // Position is applied to the list as it stands when the runnable runs; an out-of-range
        // index is caught and logged.
        mHandler.post {
            try {
                sourceData.removeAt(position)
                notifyItemRemoved(position)
                // Rebinding from position onward updates the positions passed to bind for the
                // items that shifted up.
                notifyItemRangeChanged(position, itemCount)
            } catch (e: Exception) {
                Log.e(getTAG(), "doRemoveItem: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * 列表的公共 [ViewHolder]
     * @params binding 当前 [ViewHolder] 持有的 [ViewBinding]
     */
    abstract class ViewHolder<V : ViewBinding, T : Any> constructor(@get:JvmName("binding") val binding: V) :
        RecyclerView.ViewHolder(binding.root) {


        fun getBinding(): V {
            return binding
        }

        /**
         * Called on every bind, including for reused holders, so a view left unset here keeps the
         * previous item's value.
         */
        abstract fun bind(position: Int, item: T)
    }
}
