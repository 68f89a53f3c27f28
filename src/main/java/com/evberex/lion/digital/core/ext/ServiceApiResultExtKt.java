/*
 * Unwraps a boxed kotlin Result of a DigitalApiResult into a Result of its body, turning a missing
 * body into a ServiceApiException built from the response code and msg while passing any existing
 * failure through.
 */
package com.evberex.lion.digital.core.ext;

import com.evberex.lion.digital.core.data.model.DigitalApiResult;
import com.evberex.lion.digital.core.exception.ServiceApiException;

import kotlin.Result;
import kotlin.ResultKt;

public final class ServiceApiResultExtKt {
    public static final <T> Object successful(Object receiver) {
        if (Result.isSuccess_impl(receiver)) {
            DigitalApiResult result = (DigitalApiResult)(Result.isFailure_impl(receiver) ? null : receiver);
            if (result != null) {
                Object body = result.getBody();
                if (body != null) {
                    return Result.constructor_impl(body);
                }
                return Result.constructor_impl(ResultKt.createFailure(new ServiceApiException(result.getCode(), result.getMsg())));
            }
            // A successful Result holding null becomes an illegal_remote_data failure.
            return Result.constructor_impl(ResultKt.createFailure(new ServiceApiException("illegal_remote_data", null, 2, null)));
        }
        Throwable e = Result.exceptionOrNull_impl(receiver);
        if (e != null) {
            // The original throwable is kept, not wrapped.
            return Result.constructor_impl(ResultKt.createFailure(e));
        }
        return Result.constructor_impl(ResultKt.createFailure(new ServiceApiException("illegal_remote_data", null, 2, null)));
    }
}
