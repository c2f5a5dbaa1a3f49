/*
 * Drives a RecyclerView from one list of unrelated item types. registerHolders fills two parallel
 * lists, data types and holder classes, and their shared index is the view type. getItemViewType
 * maps each item's class to that index, onCreateViewHolder instantiates the holder class found
 * there, and onBindViewHolder hands the item to that holder's bind. The mutating methods below
 * each send the notify call that matches their change.
 */
package com.syralix.cleanadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.cleanadapter.helper.CleanAdapterHelper
import com.syralix.hlog.loggable.LogUtil

/**
 * A RecyclerView adapter over a mixed item list. Each registered holder class serves the data
 * type of its BaseCleanHolder type argument (subclasses of that type too); an item with no holder
 * gets an empty row. Holders are built by reflection through their (View, CleanAdapter)
 * constructor: a first instance on a bare view gives the layout id (IHolderLayoutIdProvider),
 * then each row's holder is built on the inflated layout.
 */
class CleanAdapter(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "CleanAdapter"
    }

    /**
     * Set by the Fragment constructor; holders take their ViewModels from it.
     */
    var attachedFragment: Fragment? = null
        private set

    /**
     * Used when no fragment is attached or the fragment has no context.
     */
    private val initContext = context

    val context: Context?
        get() = attachedFragment?.context ?: initContext

    private val dataTypes = mutableListOf<Class<*>>()
    private val holderClasses = mutableListOf<Class<out BaseCleanHolder<*>>>()
    /**
     * Maps an item's concrete class to its view type, so the assignability search runs once per
     * class.
     */
    private val viewTypeCache = HashMap<Class<*>, Int>()
    /**
     * Layout id per holder class, learned once from a throwaway holder built on a bare View.
     */
    private val layoutIds = HashMap<Class<*>, Int>()
    private val dataList = mutableListOf<Any>()

    constructor(fragment: Fragment) : this(fragment.context) {
        attachedFragment = fragment
    }

    /**
     * The items themselves: callers change them in place, then call a notify method.
     */
    val allData: List<Any>
        @JvmName("allData") get() = dataList

    /**
     * Returns the same live list as allData; the JvmName on allData's getter keeps the two from
     * clashing on the JVM.
     */
    fun getAllData(): List<Any> = dataList

    var data: List<Any>
        @JvmName("dataList") get() = dataList
        /**
         * The JvmName keeps this setter apart from setData(List), whose erased signature would
         * otherwise be the same.
         */
        @JvmName("dataList") set(value) = setData(value)

    /**
     * A later class serving the same data type replaces the earlier one.
     */
    fun registerHolders(vararg holders: Class<out BaseCleanHolder<*>>): CleanAdapter {
        holders.forEach { holder ->
            val dataType = CleanAdapterHelper.findDataRawType(holder) ?: error("$holder has no data type")
            val index = dataTypes.indexOf(dataType)
            if (index >= 0) {
                holderClasses[index] = holder
            } else {
                dataTypes.add(dataType)
                holderClasses.add(holder)
            }
        }
        // Registration can change the index a class resolves to, so cached view types are dropped.
        viewTypeCache.clear()
        return this
    }

    /**
     * Copies the list (null items dropped), so the caller may go on changing its own.
     */
    fun setData(list: List<*>?) {
        val items = list?.filterNotNull() ?: emptyList()
        dataList.clear()
        dataList.addAll(items)
        notifyDataSetChanged()
    }

    fun insertData(position: Int, list: List<*>) {
        val items = list.filterNotNull()
        // The position is clamped into range: with 3 items, 10 inserts at 3 and -2 inserts at 0.
        val index = position.coerceIn(0, dataList.size)
        dataList.addAll(index, items)
        notifyItemRangeInserted(index, items.size)
    }

    fun deleteData(item: Any?) {
        // Matches by identity, not equals, and removes only the first such entry.
        val index = dataList.indexOfFirst { it === item }
        if (index < 0) return
        dataList.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * Rebinds the row showing this very item.
     */
    fun updateItem(item: Any) {
        val index = dataList.indexOfFirst { it === item }
        if (index >= 0) notifyItemChanged(index)
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataList.size

    override fun getItemViewType(position: Int): Int {
        val type = dataList[position].javaClass
        return viewTypeCache.getOrPut(type) {
            // Tries the exact class first, then the first registered supertype. With Number and
            // Int registered in that order, an Int gets 1 and a Long gets 0. No match gives -1,
            // which is cached too.
            dataTypes.indexOf(type).takeIf { it >= 0 } ?: dataTypes.indexOfFirst { it.isAssignableFrom(type) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getOrNull turns -1 into null, so an unmatched item gets the empty row instead of a
        // crash.
        val holderClass = holderClasses.getOrNull(viewType)
        if (holderClass == null) {
            LogUtil.w(TAG, "no holder registered for an item type, showing an empty row")
            return object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
        val layoutId = layoutIds.getOrPut(holderClass) {
            (newHolder(holderClass, View(parent.context)) as? IHolderLayoutIdProvider)?.holderLayoutId()
                ?: error("$holderClass does not implement IHolderLayoutIdProvider")
        }
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // onHolderCreated runs once per holder, right after construction and before any bind.
        return newHolder(holderClass, itemView).also { it.onHolderCreated(itemView) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? BaseCleanHolder<*>)?.bind(dataList[position], position)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? BaseCleanHolder<*>)?.onViewDetachedFromWindow()
    }

    /**
     * The holder class must declare exactly a (View, CleanAdapter) constructor; isAccessible lets
     * that constructor be private.
     */
    private fun newHolder(holderClass: Class<out BaseCleanHolder<*>>, itemView: View): BaseCleanHolder<*> =
        holderClass.getDeclaredConstructor(View::class.java, CleanAdapter::class.java)
            .apply { isAccessible = true }
            .newInstance(itemView, this)
}
