/*
 * onCreate sets up in a fixed order: binding and content view, optional hiding of the system bars,
 * EventBus registration, then the subclass's initView and initData, so both of those can use
 * binding. onDestroy unregisters and drops the binding, so binding is null after destruction.
 */
package com.syralix.momalamp

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.event.MomaEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.ParameterizedType

/**
 * Base of the lamp screens. The binding comes from the given inflate function, or, when none is
 * given, from the static inflate(LayoutInflater) of the binding class named by the type argument.
 * Every lamp screen closes on MomaEvent.EVENT_ID_FINISH_MOMA_LAMP.
 */
abstract class MomaLampActivity<T : ViewBinding>(private val onBinding: ((LayoutInflater) -> T)? = null) :
    AppCompatActivity() {
    protected var binding: T? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = onBinding?.invoke(layoutInflater) ?: inflateByType()
        setContentView(binding!!.root)
        if (disableSystemUi()) {
            WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
        }
        EventBus.getDefault().register(this)
        LogUtil.d(javaClass.simpleName, "onCreate")
        initView()
        initData()
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateByType(): T {
        // Reads the type argument from the runtime class's direct superclass, so a screen must
        // extend MomaLampActivity directly with a concrete binding class; otherwise this cast
        // fails.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        // Calls the binding class's static inflate(LayoutInflater), hence the null receiver.
        return type.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as T
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMomaEvent(event: MomaEvent) {
        // Other event ids are ignored.
        if (event.eventId == MomaEvent.EVENT_ID_FINISH_MOMA_LAMP) finish()
    }

    override fun onDestroy() {
        // EventBus keeps registered subscribers, so each register in onCreate is paired with this
        // call.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        binding = null
    }

    /**
     * True hides the system bars while the screen shows.
     */
    open fun disableSystemUi(): Boolean = true

    abstract fun initView()
    abstract fun initData()
}
