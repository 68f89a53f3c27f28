/*
 * Supplies a Retrofit call adapter for service methods declared to return Call<Result<T>>,
 * wrapping each call in KotlinResultCall. Retrofit converts the body as T, which is taken from
 * inside Result. Every other return type gets null, so Retrofit moves on to the next factory.
 */
package com.evberex.lion.digital.core

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Retrofit CallAdapterFactory用来讲原始Call适配为自定义Call对象
 * 本项目实现将Call适配为Call<Result<T>>
 */
class KotlinResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // A raw Call with no type arguments is not a ParameterizedType, so it is skipped.
        if (getRawType(returnType) == Call::class.java && returnType is ParameterizedType) {
            // 获取 Call<T> 中的 T
            val containerType = getParameterUpperBound(0, returnType)
            if (containerType is ParameterizedType && containerType.rawType == Result::class.java) {
                return object : CallAdapter<Any, Call<Result<Any>>> {
                    override fun responseType(): Type {
                        // Result<R> 中的 R
                        return getParameterUpperBound(0, containerType)
                    }

                    override fun adapt(call: Call<Any>): Call<Result<Any>> {
                        return KotlinResultCall(call, retrofit)
                    }
                }
            }
        }
        return null
    }
}
