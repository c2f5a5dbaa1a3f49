/*
 * Auto flag shared by the int and float step and array values.
 */
package com.syralix.protocol.wifi

interface IAutoValue {

    val auto: Boolean
}
