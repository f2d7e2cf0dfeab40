package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A transaction as loaded by its access code. [amount] is in the currency's subunits.
 */
@Serializable
data class AccessCodeData(
    val id: String,
    @SerialName("access_code")
    val accessCode: String,
    val amount: Long,
    val currency: String,
    @SerialName("channel_options")
    val channelOptions: ChannelOptions,
) {
    @Serializable
    data class ChannelOptions(
        @SerialName("mobile_money")
        val mobileMoney: List<MobileMoneyChannelOption>? = null,
    )
}
