/*
 * Adapts a Retrofit request converter to a SerialBodyCodec, encoding each value with a fixed
 * serialization strategy and content type.
 */
package app.net.codec

import kotlinx.serialization.SerializationStrategy

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Converter

/** Converter which serializes instances of `T` to [RequestBody]. */
internal class RequestConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val codec: SerialBodyCodec,
) : Converter<T, RequestBody> {
    /**
     * The codec encodes value with saver and labels the resulting body with contentType.
     */
    override fun convert(value: T): RequestBody {
        return codec.serialize(contentType, saver, value)
    }
}
