/*
 * Names three display states, each tied to a fixed integer value from 0 to 2.
 */
package com.syralix.momalamp.ui.add

enum class AddShowType(val value:Int) {
    Scan(0),NoResult(1),ShowList(2)
}
