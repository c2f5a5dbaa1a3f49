/*
 * Acts as a one-argument function reference to
 * ActivityMaterialPickerBinding.inflate(LayoutInflater), so code that expects a function from an
 * inflater can build the picker activity's view binding.
 */
package com.syralix.controller.materialtransfer.ui.activity

import android.view.LayoutInflater
import com.syralix.controller.materialtransfer.databinding.ActivityMaterialPickerBinding
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arguments give the arity 1, the owning binding class, the method name and its JVM signature.
 */
internal object MaterialPickerBindingInflater :
    FunctionReferenceImpl(
        1,
        ActivityMaterialPickerBinding::class.java,
        "inflate",
        "inflate(Landroid/view/LayoutInflater;)Lcom/syralix/controller/materialtransfer/databinding/ActivityMaterialPickerBinding;",
        0,
    ), Function1<LayoutInflater, Any?> {

    /**
     * The return type narrows the declared Any? result to the concrete binding.
     */
    override fun invoke(inflater: LayoutInflater): ActivityMaterialPickerBinding {
        return ActivityMaterialPickerBinding.inflate(inflater)
    }
}
