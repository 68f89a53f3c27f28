/*
 * Plugs a SerialBodyCodec into Retrofit by building a request or response converter for each
 * declared type. Both kinds of converter share the factory's codec, and every outgoing body
 * carries the one content type.
 */
package app.net.codec

import java.lang.reflect.Type

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converter.Factory based on a [SerialFormat].
 */
internal class SerialConverterFactory(
    private val contentType: MediaType,
    private val codec: SerialBodyCodec,
) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        // Annotations are ignored, so every body type goes through the codec's serializer for that
        // type.
        val saver = codec.serializerFor(type)
        return RequestConverter(contentType, saver, codec)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        // Never returns null, so this factory claims every response type; an unresolvable type
        // throws from the lookup.
        val loader = codec.serializerFor(type)
        return ResponseConverter(loader, codec)
    }
}
