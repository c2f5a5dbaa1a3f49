/*
 * Base fragment that inflates a view binding, runs subclass setup hooks and tracks lifecycle and
 * app-foreground flags. onCreateView builds the binding and calls initView, then onViewCreated
 * registers a back handler and calls initObserver and initData in that order. Flags are set in the
 * lifecycle callbacks, while isForeground comes from an AppUtils listener registered in onCreate
 * and removed in onDestroy. Coroutine helpers launch work scoped either to the fragment or to its
 * current view.
 */
package com.syralix.common.base

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * doInflate is always called with attachToParent false, because the fragment manager attaches the
 * returned root to the container itself.
 */
abstract class BaseFragment<V : ViewBinding>(private val doInflate: (LayoutInflater, ViewGroup?, Boolean) -> V) :Fragment(),ITag,IUi,
    Utils.OnAppStatusChangedListener {

    /**
     * Assigned in onCreateView before initView runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: V

    protected var isStart: Boolean = false      //  是否onStart
        private set

    protected var isResume: Boolean = false     //  是否onResume
        private set

    protected var isForeground: Boolean = true  //  是否在前台显示
        private set

    /**
     * True from onDestroyView until the next onDestroy, so a view rebuilt after a back-stack
     * return sees true in initView.
     */
    protected var isRecreateView: Boolean = false
        private set

    /**
     * Never reset, unlike isStart, so it separates a first start from later ones.
     */
    protected var hasStarted: Boolean = false //是否已经onStart过
        private set

    protected var hasResumed: Boolean = false //是否已经onResume过
        private set

    private var onBackPressedCallback: OnBackPressedCallback? = null

    /**
     * The trace also includes this method's own frame at the top.
     */
    protected fun getCallStackTrace(): String{
        return  Throwable().stackTraceToString()
    }

    abstract fun initView()

    abstract fun initObserver()

    abstract fun initData()

    /**
     * Compares class names only, so two instances of the same activity class count as on top, and
     * a detached fragment (null activity) gives false.
     */
    fun isActivityOnTop(): Boolean {
        val isActivityOnTop = ActivityUtils.getTopActivity().javaClass.name.equals(activity?.javaClass?.name)
        Log.d(TAG, "isActivityOnTop: $isActivityOnTop")
        return isActivityOnTop
    }

    override fun onAttach(context: Context) {
        Log.i(TAG, "onAttach: $this")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate: $this")
        super.onCreate(savedInstanceState)
        AppUtils.registerAppStatusChangedListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.i(TAG, "onCreateView: $this")

        binding = doInflate.invoke(inflater, container, false)
        initView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "onViewCreated: $this")
        // Tied to the view lifecycle so each recreated view registers a fresh callback.
        onBackPressedCallback = activity?.addOnBackPressed(viewLifecycleOwner) { onBackPressed() }
        initObserver()
        initData()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewStateRestored: $this")
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onStart() {
        Log.i(TAG, "onStart: $this")
        isStart = true
        hasStarted = true
        super.onStart()
    }

    override fun onResume() {
        Log.i(TAG, "onResume: $this")
        isResume = true
        hasResumed = true
        super.onResume()
    }

    override fun onForeground(activity: Activity?) {
        Log.i(TAG, "onForeground: $activity")
        isForeground = true
    }

    /**
     * Returning true consumes the press; the default false lets it fall through to the activity's
     * other handlers.
     */
    open fun onBackPressed(): Boolean {
        Log.i(TAG, "onBackPressed: $this")
        return false
    }

    private fun ComponentActivity.addOnBackPressed(
        owner: LifecycleOwner, onBackPressed: () -> Boolean
    ): OnBackPressedCallback {
        // addCallback with an owner adds the callback only while the owner is at least STARTED and
        // removes it when the owner is destroyed.
        return backPressedCallback(onBackPressed).also { onBackPressedDispatcher.addCallback(owner, it) }
    }

    private fun ComponentActivity.backPressedCallback(onBackPressed: () -> Boolean): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling first stops the dispatcher from picking this same callback again,
                // which would recurse; it is re-enabled so the next press reaches the fragment.
                if (!onBackPressed()) {
                    // Not consumed: pass the back press on to the remaining callbacks
                    isEnabled = false
                    this@backPressedCallback.onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }
    }

    override fun onPause() {
        Log.i(TAG, "onPause: $this")
        isResume = false
        super.onPause()
    }

    override fun onStop() {
        Log.i(TAG, "onStop: $this")
        isStart = false
        super.onStop()
    }

    override fun onBackground(activity: Activity?) {
        Log.i(TAG, "onBackground: $activity")
        isForeground = false
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView: $this")
        isRecreateView = true
        // The callback reference is kept only so it can be removed here as the view goes away.
        onBackPressedCallback?.remove()
        super.onDestroyView()
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy: $this")
        // Cleared because the instance is being destroyed and will not rebuild a view.
        isRecreateView = false
        AppUtils.unregisterAppStatusChangedListener(this)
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
     * Hooks for a host that pages between fragments; here they only log.
     */
    open fun onPageSelected() {
        Log.i(TAG, "onPageSelected: $this")
    }

    open fun onPageUnSelected() {
        Log.i(TAG, "onPageUnSelected: $this")
    }

    /**
     * lifecycleScope runs on the main dispatcher and is cancelled when the fragment is destroyed,
     * so this work can outlive the view.
     */
    protected fun launchOnMain(block: suspend CoroutineScope.() -> Unit) =
        lifecycleScope.launch {
            block()
        }

    protected fun launchOnIo(block: suspend CoroutineScope.() -> Unit) =
        lifecycleScope.launch(Dispatchers.IO) {
            block()
        }

    protected fun launchOnDefault(block: suspend CoroutineScope.() -> Unit) =
        lifecycleScope.launch(Dispatchers.Default) {
            block()
        }

    /**
     * Work here is cancelled at onDestroyView; viewLifecycleOwner throws IllegalStateException if
     * called when no view exists.
     */
    protected fun launchOnMainWithView(block: suspend CoroutineScope.() -> Unit) =
        viewLifecycleOwner.lifecycleScope.launch {
            block()
        }

    protected fun launchOnIoWithView(block: suspend CoroutineScope.() -> Unit) =
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            block()
        }

    protected fun launchOnDefaultWithView(block: suspend CoroutineScope.() -> Unit) =
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            block()
        }
}
