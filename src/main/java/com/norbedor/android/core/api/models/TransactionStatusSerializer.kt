/*
 * Converts TransactionStatus values to and from wire strings using one lookup table. Decoding
 * reads a string and looks it up, falling back to the type's own serializer. Encoding searches the
 * same table in reverse, matching on the status.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

internal object TransactionStatusSerializer : KSerializer<TransactionStatus> {

    /**
     * Both "failed" and "0" decode to Failed. Encoding takes the first match in insertion order,
     * so Failed is always written as "failed".
     */
    private val mapping = mapOf(
        "success" to TransactionStatus.Success,
        "failed" to TransactionStatus.Failed,
        "0" to TransactionStatus.Failed,
        "pending" to TransactionStatus.Pending,
        "timeout" to TransactionStatus.Timeout,
        "send_otp" to TransactionStatus.SentOtp,
        "send_birthday" to TransactionStatus.SendBirthday,
        "send_pin" to TransactionStatus.SendPin,
        "send_address" to TransactionStatus.SendAddress,
        "send_phone" to TransactionStatus.SendPhone,
        "open_url" to TransactionStatus.OpenUrl,
        "requery" to TransactionStatus.Requery
    )

    /**
     * Describes the field as a plain string, which matches what both directions read and write.
     */
    override val descriptor: SerialDescriptor = serializer<String>().descriptor

    override fun deserialize(decoder: Decoder): TransactionStatus {
        val rawValue = decoder.decodeString()
        // Unmapped values fall back to the enum's generated serializer, which reads the enum name
        return mapping[rawValue] ?: Json.decodeFromJsonElement(TransactionStatus.serializer(), JsonPrimitive(rawValue))
    }

    /**
     * first throws NoSuchElementException when the value has no entry in the table.
     */
    override fun serialize(encoder: Encoder, value: TransactionStatus) {
        // Writes the first wire string mapped to the value, for example SentOtp becomes "send_otp".
        encoder.encodeString(mapping.entries.first { it.value == value }.key)
    }
}
