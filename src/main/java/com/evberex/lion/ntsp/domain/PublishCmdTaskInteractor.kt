/*
 * Publishes one command task to the server and emits the outcome once as a Result. The mapper
 * turns the CmdTask into a Result whose payload pair holds an id and the two request arguments;
 * these go through repository.requestJson under a timeout. Mapping errors, timeouts and rejected
 * response codes are caught, logged and emitted as failures instead of being thrown. doWork only
 * delegates to publishCmdTask.
 */
package com.evberex.lion.ntsp.domain

import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.ntsp.data.repository.ServiceHttpParamBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

/**
 * 发送指令任务给服务端
 */
class PublishCmdTaskInteractor(
    private val timeoutSeconds: Int,
    private val cmdTaskPayloadMapper: CmdTaskPayloadMapper,
    val repository: ServiceHttpParamBuilder
) : UniversalInteractor<CmdTask, Result<Pair<String?, CmdTask>>>() {

    /**
     * 向服务端发布 NTSP 指令任务
     *
     * 请求受 [timeoutSeconds] 秒的超时限制，超时或出错时返回 [Result.failure]。
     *
     * @param[params] 指令任务
     *
     * @return 成功时，返回服务端的系统消息ID（msgId）和指令任务 [Pair]，失败时，返回 [Result.failure]
     */
    protected fun publishCmdTask(params: CmdTask) = flow {
        val result = runCatching {
            val request = cmdTaskPayloadMapper.map(params)
            // withTimeout throws TimeoutCancellationException when the seconds run out; the
            // enclosing runCatching turns it into a failure instead of letting it escape the flow.
            val response = withTimeout(timeoutSeconds.toDuration(DurationUnit.SECONDS)) {
                if (request.isSuccess) {
                    val payload = request.getOrNull()
                    if (payload != null) {
                        // payload.second carries the two arguments for requestJson; payload.first
                        // is kept for the success value.
                        repository.requestJson(payload.second.first, payload.second.second)
                    } else {
                        Result.failure(Exception("inner value error"))
                    }
                } else {
                    Result.failure(request.exceptionOrNull() ?: Exception("inner exception error"))
                }
            }.getOrThrow()
            // Only the code A00079 counts as success; any other code becomes a ServiceApiException
            // with the server's code and msg.
            if (response.code == "A00079") {
                // The success value is the mapped id, or "" when it is missing, paired with the
                // original task.
                request.getOrNull()?.first.orEmpty() to params
            } else {
                throw ServiceApiException(response.code, response.msg)
            }
        }
        // A failure is logged and then still emitted, so collectors always receive exactly one
        // Result.
        result.exceptionOrNull()
            ?.also { Timber.tag("PublishNTSPCmdTask").e(it) }
        emit(result)
    }

    override fun doWork(params: CmdTask): Flow<Result<Pair<String?, CmdTask>>> =
        publishCmdTask(params)
}
