/*
 * Reports the current command task as progress, then resets it.
 */
package com.evberex.lion.stsp

import com.evberex.lion.digital.core.tsp.CmdTask

internal class CommandSenderCoroutine(
    private val client: STSPControlClient,
) {
    suspend operator fun invoke() {
        // The task is read before the reset below, so the triple holds the outgoing task.
        client.taskProgressMutable.emit(
            Triple("CV14", "", client.cmdTaskState.value),
        )
        // 复位为默认任务
        client.cmdTaskState.emit(CmdTask.Nothing)
    }
}
