/*
 * Built only through Builder.create, since both constructors are private. build copies the list,
 * so infos added to the builder afterward don't change a config already built.
 */
package com.syralix.stat

/**
 * The channels StatManager sets up, one StatPreInitInfo each.
 */
class StatPreInitConfig private constructor(val infos: List<StatPreInitInfo>) {

    class Builder private constructor() {
        private val infos = mutableListOf<StatPreInitInfo>()

        fun addStatPreInitInfo(info: StatPreInitInfo): Builder {
            infos.add(info)
            return this
        }

        fun build(): StatPreInitConfig = StatPreInitConfig(infos.toList())

        companion object {
            @JvmStatic
            fun create(): Builder = Builder()
        }
    }
}
