/*
 * Provides a base for dialog fragments that inflate a view binding, set the dialog up from
 * constructor flags and subclass hooks, and pass back-press, outside-touch, show, cancel and
 * dismiss events to optional callbacks. The fragment builds its own dialog in onCreateDialog,
 * fills binding in onCreateView and then runs configDialog, configWindow, initObserver and
 * initData in onViewCreated. Showing and dismissing fall back to transactions that allow state
 * loss when the normal path throws. Most lifecycle overrides only log before calling through.
 */
package com.syralix.common.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Field
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The inflater lambda is called once per view creation; the two flags are applied to the dialog in
 * onViewCreated rather than through DialogFragment's own setCancelable.
 */
abstract class BaseDialogFragment<V : ViewBinding>(
    private val inflater: (LayoutInflater) -> V,
    private val isCancelable: Boolean = true,
    private val isCancelableOnTouchOutside: Boolean = true
) : DialogFragment(), IUi {

    /**
     * Open so subclasses can choose the log tag; by default it is the runtime class's simple name.
     */
    open val TAG: String = javaClass.simpleName

    /** 视图绑定 */
    protected lateinit var binding: V

    /**
     * Each event has a single listener slot, so a later setter call replaces the earlier callback.
     */
    private var onShowListener: ((BaseDialogFragment<V>) -> Unit)? = null
    private var onCancelListener: ((BaseDialogFragment<V>) -> Unit)? = null
    private var onDismissListener: ((BaseDialogFragment<V>) -> Unit)? = null
    /**
     * The Boolean results of this listener and the next one mean "consumed"; returning true stops
     * the dialog's default handling.
     */
    private var onBackPressedListener: ((BaseDialogFragment<V>) -> Boolean)? = null
    private var onTouchOutsideListener: ((BaseDialogFragment<V>) -> Boolean)? = null

    /**
     * Created lazily on first use and bound to the main looper, so posted work runs on the UI
     * thread.
     */
    protected val mHandler by lazy { Handler(Looper.getMainLooper()) }

    abstract fun initData()

    abstract fun initView()

    abstract fun initObserver()

    abstract fun configWindow(window: Window)

    abstract fun configDialog(dialog: Dialog)

    /**
     * 设置Dialog为全屏模式：窗口宽高都为match_parent
     */
    protected fun setFullScreen() = apply {
        // Does nothing while dialog is null, that is, before onCreateDialog has run; apply makes
        // the call return this fragment.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onAttach(context: Context) {
        Log.i(TAG, "onAttach: $this")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate: $this")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i(TAG, "onCreateDialog: $this")
        // An anonymous ComponentDialog lets the back key and outside touches reach this fragment
        // before the dialog's default cancel behaviour.
        return object : ComponentDialog(requireContext(), theme) {
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                // A true result from onBackPressed swallows the key; otherwise super handles it
                // and may cancel the dialog if it is cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && this@BaseDialogFragment.onBackPressed(this)) {
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }

            override fun onTouchEvent(event: MotionEvent): Boolean {
                // An outside touch is either an ACTION_OUTSIDE event or an ACTION_UP that lands
                // beyond the decor view; handled touches return before super can apply
                // cancel-on-touch-outside.
                if (isShowing && (event.action == MotionEvent.ACTION_OUTSIDE || (event.action == MotionEvent.ACTION_UP && isOutOfBounds(context, event)))) {
                    if (onTouchOutside(this)) {
                        return true
                    }
                }
                return super.onTouchEvent(event)
            }

            private fun isOutOfBounds(context: Context, event: MotionEvent): Boolean {
                val x = event.x
                val y = event.y
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                val decorView = window?.decorView ?: return false
                // The touch slop widens the bounds; with a slop of 16 and a decor width of 1080, x
                // = 1090 still counts as inside, while x = 1100 (above 1096) is outside.
                return (x < -slop) || (y < -slop) || (x > decorView.width + slop)
                        || (y > decorView.height + slop)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.i(TAG, "onCreateView: $this")
        // Uses the fragment's layoutInflater property instead of the parameter, and assigns
        // binding before initView so that initView can read it.
        val dialogSelf = this.inflater.invoke(layoutInflater)
        this.binding = dialogSelf
        initView()
        return this.binding.root
    }

    open fun onBackPressed(dialog: Dialog): Boolean {
        // With no listener set, the null result compares unequal to true, so this returns false
        // and default handling runs.
        return onBackPressedListener?.invoke(this) == true
    }

    open fun onTouchOutside(dialog: Dialog): Boolean {
        return onTouchOutsideListener?.invoke(this) == true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated: $this")
        super.onViewCreated(view, savedInstanceState)
        // The dialog already exists here because DialogFragment creates it before the view, so the
        // cancel flags and show listener can be applied to it.
        dialog?.let { dialog ->
            dialog.setCancelable(this.isCancelable)
            dialog.setCanceledOnTouchOutside(this.isCancelableOnTouchOutside)
            dialog.setOnShowListener { onShow() }
            configDialog(dialog)
            dialog.window?.let { window ->
                window.setBackgroundDrawableResource(android.R.color.transparent)
                configWindow(window)
            }
        }
        // Observers are registered before initData runs, so they are in place for anything
        // initData triggers.
        initObserver()
        initData()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewStateRestored: $this")
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onStart() {
        Log.i(TAG, "onStart: $this")
        super.onStart()
    }

    override fun onResume() {
        Log.i(TAG, "onResume: $this")
        super.onResume()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        Log.i(TAG, "show: $tag")
        if (manager.isDestroyed) {
            return
        }
        try {
            // Removing the fragment first clears any earlier instance of it from this manager
            // before super.show adds it again.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            Log.e(TAG, "show: ${e.message}")
            e.printStackTrace()
            // The fallback runs only when the fragment did not get added, or was added under
            // another tag.
            if (!isAdded || this.tag != tag) {
                showAllowingStateLoss(manager, tag)
            }
        }
    }

    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        Log.i(TAG, "showAllowingStateLoss: $tag")
        try {
            // Sets DialogFragment's private dismissed and shown-by-me fields by reflection, the
            // same state show would set, before the plain add below; if a field is not found or
            // cannot be written, the exception is printed and the add still goes ahead.
            val dismissed: Field =
                DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shown: Field =
                DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        // Commits even after the manager has saved its state, at the cost of that transaction
        // being lost if the state is restored.
        ft.commitAllowingStateLoss()
    }

    open fun onShow() {
        Log.i(TAG, "onShow: ")
        // Called from the dialog's show listener set in onViewCreated.
        onShowListener?.invoke(this)
    }

    open fun isShowing(): Boolean {
        // False when no dialog exists yet.
        val isShow = dialog?.isShowing == true
        Log.i(TAG, "isShowing: $isShow")
        return isShow
    }

    open fun cancel() {
        Log.i(TAG, "cancel: $this")
        // Goes through the dialog, so onCancel and the cancel listener run as they would for a
        // back press or outside touch.
        dialog?.cancel()
    }

    override fun onCancel(dialog: DialogInterface) {
        Log.i(TAG, "onCancel: $this")
        super.onCancel(dialog)
        // The listener runs after DialogFragment's own cancel handling.
        onCancelListener?.invoke(this)
    }

    override fun dismiss() {
        Log.i(TAG, "dismiss: $this")
        // If the normal dismiss throws, the fragment is removed without saving state, so the
        // dialog still closes.
        try {
            super.dismiss()
        } catch (e: Exception) {
            Log.e(TAG, "dismiss: ${e.message}")
            e.printStackTrace()
            // parentFragmentManager throws when the fragment is not attached, hence the isAdded
            // check.
            if (isAdded) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        Log.i(TAG, "dismissAllowingStateLoss: ")
        super.dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        Log.i(TAG, "onDismiss: $this")
        super.onDismiss(dialog)
        // The listener runs after DialogFragment has done its own dismiss work.
        onDismissListener?.invoke(this)
    }

    override fun onPause() {
        Log.i(TAG, "onPause: $this")
        super.onPause()
    }

    override fun onStop() {
        Log.i(TAG, "onStop: $this")
        super.onStop()
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView: $this")
        super.onDestroyView()
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy: $this")
        super.onDestroy()
    }

    override fun onDetach() {
        Log.i(TAG, "onDetach: $this")
        super.onDetach()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.i(TAG, "onConfigurationChanged: $this")
        super.onConfigurationChanged(newConfig)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Log.i(TAG, "onSaveInstanceState: $this")
        super.onSaveInstanceState(outState)
    }

    /**
     * Each setter stores the callback and returns this fragment, so calls can be chained before
     * show.
     */
    open fun setOnShowListener(onShowListener: (dialog: BaseDialogFragment<V>) -> Unit): BaseDialogFragment<V> {
        this.onShowListener = onShowListener
        return this
    }

    open fun setOnCancelListener(onCancelListener: (dialog: BaseDialogFragment<V>) -> Unit): BaseDialogFragment<V> {
        this.onCancelListener = onCancelListener
        return this
    }

    open fun setOnDismissListener(onDismissListener: (dialog: BaseDialogFragment<V>) -> Unit): BaseDialogFragment<V> {
        this.onDismissListener = onDismissListener
        return this
    }

    open fun setOnBackPressedListener(onBackPressedListener: (dialog: BaseDialogFragment<V>) -> Boolean): BaseDialogFragment<V> {
        this.onBackPressedListener = onBackPressedListener
        return this
    }

    open fun setOnTouchOutsideListener(onTouchOutsideListener: (dialog: BaseDialogFragment<V>) -> Boolean): BaseDialogFragment<V> {
        this.onTouchOutsideListener = onTouchOutsideListener
        return this
    }

    /**
     * 启动主线程的协程
     */
    protected fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job =
        lifecycleScope.launch {
            block()
        }

    /**
     * 启动 IO 线程的协程
     */
    protected fun launchOnIo(block: suspend CoroutineScope.() -> Unit): Job =
        lifecycleScope.launch(Dispatchers.IO) {
            block()
        }

    /**
     * 启动公共线程的协程
     */
    protected fun launchOnDefault(block: suspend CoroutineScope.() -> Unit): Job =
        lifecycleScope.launch(Dispatchers.Default) {
            block()
        }

}
