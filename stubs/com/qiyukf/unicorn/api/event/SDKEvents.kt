// Stand-in for the customer-service SDK's event hooks (com.qiyukf, served by no registry).
package com.qiyukf.unicorn.api.event

class SDKEvents {
    fun interface SDKEventProcessFactory {
        fun eventProcessFactory(eventType: Int): Any?
    }

    var eventProcessFactory: SDKEventProcessFactory? = null
}
