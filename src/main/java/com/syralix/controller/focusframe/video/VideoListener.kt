package com.syralix.controller.focusframe.video

import com.syralix.controller.focusframe.data.VideoLayout

/**
 * 接受视频尺寸和位置
 */
interface VideoListener {
    //视频大小和位置
    fun onVideoSizeChanged(width: Int,height: Int)

    //视频播放开始
    fun onPlayStart()

    //视频播放结束
    fun onPlayStop()

    //视频播放出错
    fun onPlayError(errorCode:Int,errorMsg: String)

    //视频被点击了
    fun onVideoViewClicked(x:Float,y:Float)

    //视频布局变化
    fun onVideoViewLayoutChanged(layout: VideoLayout)
}
