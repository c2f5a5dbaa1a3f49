package com.syralix.common.helper

/**
 * One entry of the connection guide list: which camera, its picture and its title.
 */
data class CameraType(val cameraId: Int, val cameraImage: Int?, val cameraName: String)
