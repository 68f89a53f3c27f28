/*
 * Reads and writes DTSPApiResult as whole JsonElement trees rather than field by field, so that
 * data can arrive either as embedded JSON text or as a plain JSON value. deserialize decodes the
 * whole object and pulls the string fields by key. It chooses how to decode data from its JSON
 * shape and from whether the payload type is itself a string. serialize does the reverse and
 * writes non-primitive data back as JSON text. Both throw SerializationException for any format
 * other than JSON.
 */
package serializers

import com.evberex.lion.dtsp.data.model.DTSPApiResult
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

/**
 * DTSP sends a payload as JSON text in "data", as the SDK sends its own requests' data. A string
 * "data" is parsed before dataSerializer reads it (unless the payload is itself a string); an
 * object is read as is. Absent or null data decodes as null. Only JSON is supported.
 */
class DTSPApiResultSerializer<T>(private val dataSerializer: KSerializer<T>) : KSerializer<DTSPApiResult<T>> {

    /**
     * Describes the fields for the serialization framework; deserialize and serialize don't walk
     * it, since they read and write whole JSON trees.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DTSPApiResult", dataSerializer.descriptor) {
        element<String>("version")
        element<String>("appId")
        element<String>("requestId")
        element<String>("resultCode")
        element<String?>("resultMessage", isOptional = true)
        element("data", dataSerializer.descriptor, isOptional = true)
    }

    /**
     * True when T is itself text; in that case data is never parsed as JSON.
     */
    private val dataIsText get() = dataSerializer.descriptor.kind == PrimitiveKind.STRING

    override fun deserialize(decoder: Decoder): DTSPApiResult<T> {
        // Any format other than JSON fails here, because the tree access below needs a
        // JsonDecoder.
        val input = decoder as? JsonDecoder ?: throw SerializationException("DTSPApiResult is read from JSON only")
        val json = input.decodeJsonElement().jsonObject
        // Non-string primitives yield their content too, so a numeric resultCode 200 reads as
        // "200"; JSON null, or an object or array under the key, reads as null.
        fun text(key: String) = (json[key] as? JsonPrimitive)?.contentOrNull
        val data = when (val element = json["data"]) {
            null, JsonNull -> null
            is JsonPrimitive -> if (element.isString && !dataIsText) {
                input.json.decodeFromString(dataSerializer, element.content)
            } else {
                input.json.decodeFromJsonElement(dataSerializer, element)
            }
            else -> if (dataIsText) {
                // An object or array given for a string payload is handed over as its JSON text:
                // {"id":1} becomes the string {"id":1}.
                input.json.decodeFromJsonElement(dataSerializer, JsonPrimitive(element.toString()))
            } else {
                input.json.decodeFromJsonElement(dataSerializer, element)
            }
        }
        // version, appId and requestId default to empty strings when absent, but a missing
        // resultCode fails the whole decode.
        return DTSPApiResult(
            version = text("version") ?: "",
            appId = text("appId") ?: "",
            requestId = text("requestId") ?: "",
            resultCode = text("resultCode") ?: throw SerializationException("resultCode is missing"),
            resultMessage = text("resultMessage"),
            data = data,
        )
    }

    override fun serialize(encoder: Encoder, value: DTSPApiResult<T>) {
        val output = encoder as? JsonEncoder ?: throw SerializationException("DTSPApiResult is written as JSON only")
        output.encodeJsonElement(buildJsonObject {
            put("version", JsonPrimitive(value.version))
            put("appId", JsonPrimitive(value.appId))
            put("requestId", JsonPrimitive(value.requestId))
            put("resultCode", JsonPrimitive(value.resultCode))
            // A null resultMessage is written as JSON null, since JsonPrimitive(null) gives
            // JsonNull.
            put("resultMessage", JsonPrimitive(value.resultMessage))
            value.data?.let {
                val data = output.json.encodeToJsonElement(dataSerializer, it)
                // Objects and arrays are written as JSON text, mirroring deserialize; absent data
                // leaves the key out altogether.
                put("data", if (data is JsonPrimitive) data else JsonPrimitive(data.toString()))
            }
        })
    }
}
