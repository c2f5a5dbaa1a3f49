package com.syralix.device
object DeviceInit { fun onCreate(app: android.app.Application) {} }
