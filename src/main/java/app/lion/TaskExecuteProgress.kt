/*
 * Carries a task's error code; the message and descriptor default to empty, type 0 and
 * CmdTask.Nothing.
 */
package app.lion

import com.evberex.lion.digital.core.tsp.CmdTask

data class TaskExecuteProgress(
    val errorCode: String,
    val errorMessage: String = "",
    val cmdTaskDesc: CmdTaskDesc = CmdTaskDesc(0, "", CmdTask.Nothing)
)
