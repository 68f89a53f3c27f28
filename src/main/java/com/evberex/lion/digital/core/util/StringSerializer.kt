/*
 * Writes strings unchanged but reads them leniently, turning string, integer or floating-point
 * input into text.
 */
package com.evberex.lion.digital.core.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object StringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("lion.string", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }

    override fun deserialize(decoder: Decoder): String {
        // Each attempt is wrapped in runCatching, so a failed read falls through to the next type
        // in order: string, int, double, float.
        var value: String? = runCatching { decoder.decodeString() }.getOrNull()
        if (value == null) {
            value = runCatching { decoder.decodeInt().toString() }.getOrNull()
        }
        if (value == null) {
            value = runCatching { decoder.decodeDouble().toString() }.getOrNull()
        }
        if (value == null) {
            value = runCatching { decoder.decodeFloat().toString() }.getOrNull()
        }

        // When every attempt fails, an empty string is returned instead of throwing.
        return value ?: ""
    }
}
