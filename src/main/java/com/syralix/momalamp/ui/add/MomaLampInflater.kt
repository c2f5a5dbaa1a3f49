/*
 * Exposes the view-binding inflate call as a function value that takes a LayoutInflater and
 * returns the activity's binding.
 */
package com.syralix.momalamp.ui.add

import android.view.LayoutInflater

import com.syralix.momalamp.databinding.MlActivityMomaLampBinding

internal object MomaLampInflater : (LayoutInflater) -> MlActivityMomaLampBinding {
    override fun invoke(inflater: LayoutInflater): MlActivityMomaLampBinding =
        MlActivityMomaLampBinding.inflate(inflater)
}
