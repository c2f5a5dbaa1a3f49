/*
 * Singleton task manager for MLS tasks that overrides only the default task delay.
 */
package com.syralix.hdp.task.mls

import com.syralix.hdp.task.BaseHollyTaskManager

object MlsTaskManager : BaseHollyTaskManager() {

    override val defaultTaskDelayTime: Long = 100L
}
