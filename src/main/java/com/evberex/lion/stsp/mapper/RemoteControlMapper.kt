/*
 * Converts a remote-control result model into a `SendStatus` wrapped in a `Result`. HTTP results
 * are classified by their `status` string and MQTT results by their `code`. Failures carry an
 * error code built by prefixing that value with `CV_STSP_`. Any other model type yields
 * `UnknownMessage`.
 */
package com.evberex.lion.stsp.mapper

import com.evberex.lion.digital.core.Mapper
import com.evberex.lion.stsp.SendStatus
import com.evberex.lion.stsp.data.model.RemoteControlHttpResult
import com.evberex.lion.stsp.data.model.RemoteControlMqttResult
import com.evberex.lion.stsp.data.model.StspDataModel

class RemoteControlMapper: Mapper<StspDataModel, Result<SendStatus>> {

    /**
     * `runCatching` turns any exception thrown while reading the model or building the status into
     * a failed `Result`, so callers get a failure instead of a thrown exception.
     */
    override fun map(params: StspDataModel): Result<SendStatus> {
        return runCatching {
            when(params) {
                is RemoteControlHttpResult -> {
                    // A missing `sendId` becomes an empty string. Any status not listed falls to
                    // `Failure`; for example, `CMD_TIMEOUT` gives the code `CV_STSP_CMD_TIMEOUT`,
                    // with a fixed prefix stripped from the reason.
                    when (params.status) {
                        "CMD_PROCESSING" -> SendStatus.Processing(params.sendId ?: "")
                        "CMD_SUCCEED", "CMD_START_SUCCEED" -> SendStatus.Success(
                            params.sendId ?: "",
                            "",
                            params.responseTimeStamp.toString()
                        )

                        else -> SendStatus.Failure(
                            params.sendId ?: "",
                            "CV_STSP_${params.status}",
                            params.failedReason?.replace("Tbox上报：", "") ?: ""
                        )
                    }
                }

                is RemoteControlMqttResult -> {
                    // Only the codes "0" and "1000" count as success; every other code, including
                    // null, becomes a `Failure`.
                    if (params.code == "0" || params.code == "1000") {
                        SendStatus.Success(params.sendId.toString(), params.vin ?: "", params.time.toString())
                    } else {
                        // The reason is `filedReason` if it is not blank, otherwise `message`. For
                        // example, a blank `filedReason` with message "x" gives "x". If `message`
                        // is also null, the blank text is kept. A null `filedReason` gives "".
                        SendStatus.Failure(
                            params.sendId.toString(),
                            "CV_STSP_${params.code}",
                            params.filedReason?.let { f ->
                                f.takeIf { it.isNotBlank() } ?: params.message ?: f
                            } ?: ""
                        )
                    }
                }

                else -> {
                    // Model types other than the two handled above produce `UnknownMessage` with
                    // an empty payload.
                    SendStatus.UnknownMessage("")
                }
            }
        }
    }
}
