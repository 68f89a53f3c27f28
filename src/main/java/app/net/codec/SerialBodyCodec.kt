/*
 * Turns values into OkHttp request bodies and response bodies back into values through a
 * kotlinx.serialization format. The sealed base lets callers look up serializers from the format,
 * and the nested string codec does both directions through text.
 */
package app.net.codec

import java.lang.reflect.Type

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

sealed class SerialBodyCodec {
    protected abstract val format: SerialFormat

    /**
     * Looks up a serializer by reflected type in the format's serializers module, so contextual
     * serializers registered there are used.
     */
    fun serializerFor(type: Type): KSerializer<Any> =
        format.serializersModule.serializer(type)

    abstract fun <T> serialize(
        contentType: MediaType,
        saver: SerializationStrategy<T>,
        value: T,
    ): RequestBody

    abstract fun deserialize(loader: DeserializationStrategy<Any>, body: ResponseBody): Any

    internal class StringBodyCodec(override val format: StringFormat) : SerialBodyCodec() {
        override fun <T> serialize(
            contentType: MediaType,
            saver: SerializationStrategy<T>,
            value: T,
        ): RequestBody {
            // With no charset in contentType, OkHttp encodes the string as UTF-8.
            return RequestBody.create(contentType, format.encodeToString(saver, value))
        }

        override fun deserialize(loader: DeserializationStrategy<Any>, body: ResponseBody): Any {
            // string() reads the whole body into memory and consumes it.
            return format.decodeFromString(loader, body.string())
        }
    }
}
