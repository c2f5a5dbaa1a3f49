/*
 * Builds a tip banner from an ApTipViewAttributeLong: it inflates ap_tip_long, fills the title and
 * button text, and routes button and optional close-icon clicks to the attribute's callbacks. A
 * coroutine on the main dispatcher, started in init, then applies the attribute's DismissTime.
 */
package com.valbeto.ap.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syralix.hlog.loggable.LogUtil
import com.valbeto.ap.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class ApTipViewLong(context: Context,private val apAttribute: ApTipViewAttributeLong) : FrameLayout(context) {
    /**
     * With a null root, the layout_ attributes on the XML root are dropped, and addView below
     * gives the view default FrameLayout params instead.
     */
    private val mView = LayoutInflater.from(context).inflate(R.layout.ap_tip_long,null)
    private var title = mView.findViewById<TextView>(R.id.title_tip)!!
    private var button = mView.findViewById<TextView>(R.id.button_tip)!!
    private var closeIcon = mView.findViewById<View>(R.id.image_area_tip)!!
    init {
        title.text = apAttribute.title
        button.text = apAttribute.buttonText
        button.setOnClickListener {
            apAttribute.onButtonClick.invoke()
        }
        // When withCloseIcon is false, the icon is GONE, so it takes no space, and no listener is
        // attached, so onCloseClick can never fire.
        if (apAttribute.withCloseIcon){
            closeIcon.visibility = View.VISIBLE
            closeIcon.setOnClickListener {
                apAttribute.onCloseClick.invoke()
            }
        }else{
            closeIcon.visibility = View.GONE
        }
        addView(mView)
        CoroutineScope(Dispatchers.Main).launch {
            when(val dismiss = apAttribute.dismissTime){
                is DismissTime.Specific -> {
                    // delay reads the value as milliseconds: Specific(3000) removes the view about
                    // three seconds after construction, counted from init rather than from when it
                    // is shown.
                    val delayTime = dismiss.time.toLong()
                    delay(delayTime)
                    LogUtil.d(TAG,"remove view")
                    (parent as? ViewGroup)?.removeView(this@ApTipViewLong)
                    apAttribute.onTimeoutCallback.invoke()
                }
                DismissTime.Infinite -> {}
            }
        }

    }

    companion object{
        private const val TAG = "ApTipView"
    }
}
