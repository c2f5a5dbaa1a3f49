/*
 * Base for transfer objects. Its toJson simply defers to the interface default.
 */
package com.syralix.hdp.data.dto

abstract class AbstractDataTransObj : IDataTransObj {
    override fun toJson(): String {
        return super.toJson()
    }
}
