/*
 * Adapts a Retrofit response converter to a SerialBodyCodec, decoding each body with one fixed
 * strategy.
 */
package app.net.codec

import kotlinx.serialization.DeserializationStrategy

import okhttp3.ResponseBody

import retrofit2.Converter

/** Converter which deserializes instances of [ResponseBody] to objects. */
internal class ResponseConverter(
    private val loader: DeserializationStrategy<Any>,
    private val codec: SerialBodyCodec,
) : Converter<ResponseBody, Any> {
    /**
     * The result is typed Any; the loader chosen by the factory decides the object's real type.
     */
    override fun convert(value: ResponseBody): Any {
        return codec.deserialize(loader, value)
    }
}
