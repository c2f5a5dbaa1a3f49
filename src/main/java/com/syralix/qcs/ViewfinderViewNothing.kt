/*
 * Scanner viewfinder that draws nothing: its empty onDraw leaves the camera preview free of the
 * library's usual mask and markings.
 */
package com.syralix.qcs

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.journeyapps.barcodescanner.ViewfinderView

class ViewfinderViewNothing(context: Context, attrs: AttributeSet?) :
    ViewfinderView(context, attrs) {

    constructor(context: Context) : this(context, null)

    // Intentionally draws no viewfinder overlay
    override fun onDraw(canvas: Canvas) {

    }
}
