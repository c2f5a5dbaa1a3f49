/*
 * Base for MLS tasks: passes the protocol and distinct flag to BaseHollyTask and gives subclasses
 * MlsOptionManager as mlsOperator.
 */
package com.syralix.hdp.task.mls

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.device.mls.MlsOptionManager
import com.syralix.hdp.task.BaseHollyTask

abstract class AbstractMlsTask(
    override val cmdProtocol: CmdProtocol,
    override val needDistinct: Boolean,
) : BaseHollyTask(cmdProtocol, needDistinct), IMlsTask {

    internal val mlsOperator = MlsOptionManager
}
