/*
 * The two statistics back ends a caller can pick in Options.
 */
package com.syralix.stat

enum class HollyStatType{
    UMENG , SYRALIX
}
