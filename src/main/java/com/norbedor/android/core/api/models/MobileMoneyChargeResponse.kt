/*
 * Models a mobile money charge response decoded with kotlinx.serialization, with JSON keys mapped
 * to Kotlin names through SerialName. The nested DisplayParams carries a DisplayType, which a
 * custom serializer writes as a lowercase string and reads case-insensitively, so an unknown type
 * from the server does not fail the whole decode.
 */
package com.norbedor.android.core.api.models

import com.norbedor.android.core.logging.Logger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

@Serializable
data class MobileMoneyChargeResponse(
    @SerialName("channel_name") val channelName: String,
    @SerialName("display") val displayParams: DisplayParams,
    val phone: String? = null,
    val provider: String,
    @SerialName("transaction") val transactionId: String
) {

    @Serializable
    data class DisplayParams(
        val message: String,
        val timer: Int,
        val type: DisplayType,
        @SerialName("gatewayAccount") val paybillNumber: String? = null,
        @SerialName("gatewayReference") val accountNumber: String? = null
    )

    @Serializable(with = DisplayType.Serializer::class)
    enum class DisplayType {
        ENTER_NUMBER,
        POP,
        MPESA_OFFLINE_PAYMENT_INSTRUCTIONS,
        UNSUPPORTED;

        object Serializer : KSerializer<DisplayType> {
            /**
             * The enum borrows the String descriptor, so formats treat it as a plain string.
             */
            override val descriptor: SerialDescriptor
                get() = serializer<String>().descriptor

            override fun serialize(encoder: Encoder, value: DisplayType) {
                // For example, MPESA_OFFLINE_PAYMENT_INSTRUCTIONS is written as
                // "mpesa_offline_payment_instructions".
                encoder.encodeString(value.name.lowercase())
            }

            // Values not known to this enum are logged and mapped to UNSUPPORTED.
            override fun deserialize(decoder: Decoder): DisplayType {
                // Uppercasing first means "pop", "Pop" and "POP" all resolve to POP.
                val value = decoder.decodeString().uppercase()

                return try {
                    enumValueOf(value)
                } catch (e: IllegalArgumentException) {
                    // enumValueOf throws IllegalArgumentException for a name with no matching
                    // constant, so only that case is caught.
                    Logger.error(e, e.message ?: "Unknown enum value: $value")

                    UNSUPPORTED
                }
            }
        }
    }
}
