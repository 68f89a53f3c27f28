/*
 * Callbacks for command task progress: onResponse must be implemented, while onMessage and
 * onCommandError default to doing nothing.
 */
package com.evberex.lion.sdk

import app.lion.CmdTaskDesc

interface CmdTaskListener {

    fun onResponse(cmdTaskDesc: CmdTaskDesc, assemblyId: String, response: String)

    fun onMessage(cmdTaskDesc: CmdTaskDesc, message: String) {}

    fun onCommandError(cmdTaskDesc: CmdTaskDesc, code: Int, errorCode: String, message: String, codeList: List<Map<String, String>>){}

}
