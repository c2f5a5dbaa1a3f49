/*
 * Holds the command protocol and the dedup flag for one queued command. execute reports the result
 * through callbacks, and nextDelay tells the queue manager whether to wait before the next task.
 */
package com.syralix.hdp.task

import com.syralix.hdp.core.cmd.CmdProtocol

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseHollyTask(
    open val cmdProtocol: CmdProtocol,// 指令协议。一个BaseTask只能包含一个cmdProtocol，如果执行的是一个CmdGroup，需要将它们拆解至多个BaseTask中执行。
    open val needDistinct: Boolean,// 是否需要执行队列去重。
) {
    abstract fun execute(
        onSuccess: ((nextDelay: Boolean) -> Unit)? = null,
        onFailure: ((nextDelay: Boolean, isCanceled: Boolean, msg: String?) -> Unit)? = null,
    )

    open val TAG: String = this.javaClass.simpleName
}
