/*
 * Keeps the last connected MomaDevice process-wide; onConnected replaces it, onDestroy clears it.
 */
package com.syralix.hcpp

import com.syralix.protocol.device.MomaDevice

 object LastConnectManager{
     var lastMomaDevice:MomaDevice? = null
         private set
     fun onConnected(deviceInfo:MomaDevice){
         lastMomaDevice =deviceInfo
     }

     fun onDestroy(){
         lastMomaDevice=null
     }
}
