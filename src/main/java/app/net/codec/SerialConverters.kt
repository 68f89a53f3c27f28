/*
 * Exposes any kotlinx StringFormat, such as Json, as a Retrofit converter factory.
 */
package app.net.codec

import kotlinx.serialization.StringFormat

import okhttp3.MediaType

import retrofit2.Converter

fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory {
    return SerialConverterFactory(contentType, SerialBodyCodec.StringBodyCodec(this))
}
