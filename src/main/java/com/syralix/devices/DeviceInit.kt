/*
 * Registers the device types to search for and sets up image loading once, when the application
 * starts. onCreate first appends four DeviceType values to the shared searchDeviceTypeList, then
 * builds a GlideBuilder with a memory cache and a disk cache and hands it to Glide.init.
 */
package com.syralix.devices

import android.app.Application
import android.os.Environment
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.syralix.protocol.device.DeviceType

object DeviceInit {
    const val TAG = "DeviceInit"
    /**
     * Each onCreate call appends the same four types again, so calling it twice leaves every type
     * in the list twice.
     */
    var searchDeviceTypeList: MutableList<DeviceType> = mutableListOf()
    fun onCreate(application: Application) {
        initSearchDeviceTypeList()
        initGlide(application)
    }

    private fun initSearchDeviceTypeList() {
        searchDeviceTypeList.add(DeviceType.C4702)
        searchDeviceTypeList.add(DeviceType.C4703_INLAND)
        searchDeviceTypeList.add(DeviceType.C4703_OVERSEA)
        searchDeviceTypeList.add(DeviceType.C4902)
    }

    private fun initGlide(application: Application) {
        val builder = GlideBuilder()
        // 1024 * 1024 * 30 = 31,457,280 bytes, i.e. 30 MiB.
        builder.setMemoryCache(LruResourceCache(1024 * 1024 * 30))
        val getSdCardPath = Environment.getExternalStorageState()
        val diskSize = 1024 * 1024 * 100
        // When external storage is mounted, the external-preferred factory is used; otherwise the
        // app's internal cache is used. Both use the folder Glide_images and a limit of
        // 104,857,600 bytes (100 MiB).
        if (getSdCardPath == Environment.MEDIA_MOUNTED) {
            builder.setDiskCache(ExternalPreferredCacheDiskCacheFactory(application, "Glide_images", diskSize.toLong()))
        } else {
            builder.setDiskCache(InternalCacheDiskCacheFactory(application, "Glide_images", diskSize.toLong()))
        }
        Glide.init(application, builder)
    }
}
