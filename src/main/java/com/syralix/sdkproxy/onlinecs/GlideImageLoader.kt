/*
 * Adapts Glide to the customer-service SDK's image loader interface. Loads run as asynchronous
 * bitmap requests whose results go to the SDK's listener, and synchronous loads are not supported.
 */
package com.syralix.sdkproxy.onlinecs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader

class GlideImageLoader(context: Context) : UnicornImageLoader {
    /**
     * Holds the application context, so Glide requests are not tied to the lifecycle of an
     * Activity passed in.
     */
    private val context = context.applicationContext

    /**
     * 异步加载图片
     */
    override fun loadImage(uri: String, width: Int, height: Int, listener: ImageLoaderListener) {
        // Uses the requested size only when both dimensions are positive; for example, 200x0 falls
        // back to SIZE_ORIGINAL for both. Only a successful load reaches the listener, while
        // failures and clears are ignored.
        val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>((if (width > 0 && height > 0) width else Target.SIZE_ORIGINAL), (if (width > 0 && height > 0) height else Target.SIZE_ORIGINAL)) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener?.onLoadComplete(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onLoadStarted(placeholder: Drawable?) {}
            override fun onLoadFailed(errorDrawable: Drawable?) {}
        }
        Glide.with(context).asBitmap().load(uri).into(target)
    }

    /**
     * 不支持同步加载图片，始终返回 null
     */
    override fun loadImageSync(uri: String, width: Int, height: Int): Bitmap? {
        return null
    }

}
