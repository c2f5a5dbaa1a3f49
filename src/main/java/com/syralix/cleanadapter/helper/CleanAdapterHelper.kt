/*
 * Companion extension helpers for an adapter library. They look up ViewModels scoped to a fragment
 * or to the activity behind a context, throwing when called off the main thread. They turn off
 * change animations on a RecyclerView. They also read, by reflection, the generic type arguments
 * that holder subclasses pass to their superclass.
 */
package com.syralix.cleanadapter.helper

import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.hlog.loggable.LogUtil
import java.lang.reflect.ParameterizedType

class CleanAdapterHelper {

    companion object {
        private const val TAG = "CleanAdapterHelper"

        /**
         * A null fragment returns null before the thread check. Otherwise the ViewModel is scoped
         * to that fragment, so each fragment instance gets its own.
         */
        fun <T : ViewModel> Fragment?.getModel(viewModel: Class<T>): T? {
            if (this != null) {
                return if (Thread.currentThread() != Looper.getMainLooper().thread) {
                    throw RuntimeException("getModel must call in mainThread")
                } else {
                    ViewModelProvider(this).get(viewModel)
                }
            }
            return null
        }

        /**
         * A null receiver matches neither branch and throws. A ContextWrapper has only its direct
         * base context cast to FragmentActivity, so one level is unwrapped. The ViewModel is
         * activity-scoped, so fragments of the same activity share it.
         */
        fun <T : ViewModel> Context?.getModel(viewModel: Class<T>): T {
            return if (Thread.currentThread() != Looper.getMainLooper().thread) {
                throw RuntimeException("getModel must call in mainThread")
            } else {
                val activity = when (this) {
                    is FragmentActivity -> this
                    is ContextWrapper -> {
                        LogUtil.i(TAG, "getModel from ContextWrapper BaseContext ")
                        baseContext as FragmentActivity
                    }

                    else -> {
                        throw RuntimeException("context or ContextWrapper BaseContext must a FragmentActivity instance")
                    }
                }
                ViewModelProvider(activity).get(viewModel)
            }
        }

        /**
         * Turning off change animations stops a changed item from being cross-faded. A null
         * receiver or a different animator is left untouched.
         */
        fun RecyclerView?.closeUpdateAnimator() {
            if (this?.itemAnimator is SimpleItemAnimator) {
                (this?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }

        /**
         * 沿继承链查找 holder 的第一个泛型参数（数据类型），找不到时返回 null
         */
        internal fun findDataRawType(holderClass: Class<out BaseCleanHolder<*>>): Class<*>? {
            // Example: for H : Mid<Foo>() with Mid<T> : BaseCleanHolder<T>, H's superclass carries
            // Foo, which is returned on the first pass. A type-variable argument is skipped and
            // the search moves up. A parameterized argument such as List<Foo> returns null. The
            // loop ends once it climbs past BaseCleanHolder.
            var currentCls: Class<*> = holderClass
            while (BaseCleanHolder::class.java.isAssignableFrom(currentCls)) {
                val types = (currentCls.genericSuperclass as? ParameterizedType)
                    ?.actualTypeArguments
                    ?.takeIf { it.isNotEmpty() }
                val type = types?.get(0)
                if (type != null) {
                    when (type) {
                        is Class<*> -> return type
                        is ParameterizedType -> {
                            return null
                        }
                    }
                }
                currentCls = currentCls.superclass
            }
            return null
        }

        /**
         * 取 holder 父类的前两个泛型参数（数据类型、被嵌套的 holder 类型），取不到时抛出异常
         */
        internal fun findNestHolderRawType(holderCLs: Class<out BaseCleanHolder<*>>): Pair<Class<*>, Class<out BaseCleanHolder<*>>> {
            // Only the direct superclass is read. Fewer than two type arguments makes error()
            // throw IllegalStateException naming the class. Each argument is cast to Class, so a
            // parameterized or variable argument throws ClassCastException.
            var pair: Pair<Class<*>, Class<out BaseCleanHolder<*>>>? = null
            (holderCLs.genericSuperclass as? ParameterizedType)
                ?.actualTypeArguments
                ?.takeIf { it.isNotEmpty() && it.size > 1 }
                ?.let {
                    pair = it[0] as Class<*> to it[1] as Class<out BaseCleanHolder<*>>
                }
            return pair ?: error("$holderCLs bind fail ")
        }

    }

}
