/*
 * Pairs a CmdTask with an integer type code and a text description.
 */
package app.lion

import com.evberex.lion.digital.core.tsp.CmdTask

data class CmdTaskDesc(
    val type: Int,
    val desc: String,
    val task: CmdTask
)
