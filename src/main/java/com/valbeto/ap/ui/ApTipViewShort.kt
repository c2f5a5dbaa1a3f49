/*
 * Builds a title-only tip banner from an ApTipViewAttributeShort by inflating ap_tip_short, with
 * the same behaviour as ApTipViewLong except that there is no action button. Close-icon clicks go
 * to the attribute's callback. A main-dispatcher coroutine started in init removes the view and
 * reports the timeout when DismissTime is Specific.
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
class ApTipViewShort(context: Context,private val apAttribute: ApTipViewAttributeShort) : FrameLayout(context) {
    private val mView = LayoutInflater.from(context).inflate(R.layout.ap_tip_short,null)
    private var title = mView.findViewById<TextView>(R.id.title_tip)!!
    private var closeIcon = mView.findViewById<View>(R.id.image_area_tip)!!
    init {
        title.text = apAttribute.title
        // Visibility and listener are set together: with withCloseIcon false the icon is GONE and
        // onCloseClick is never wired.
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
                    // Specific(0) or a negative time makes delay return at once, so removal
                    // happens on the coroutine's first dispatch after init.
                    val delayTime = dismiss.time.toLong()
                    delay(delayTime)
                    LogUtil.d(TAG,"remove view")
                    (parent as? ViewGroup)?.removeView(this@ApTipViewShort)
                    apAttribute.onTimeoutCallback.invoke()
                }
                // Infinite lets the coroutine finish at once, and the view stays until something
                // else removes it.
                DismissTime.Infinite -> {}
            }
        }
    }

    companion object{
        private const val TAG = "ApTipView"
    }

}
