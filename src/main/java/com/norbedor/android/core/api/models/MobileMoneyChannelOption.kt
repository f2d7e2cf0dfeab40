package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A mobile-money provider that a transaction can be paid with, and the phone numbers it takes.
 */
@Serializable
data class MobileMoneyChannelOption(
    val key: String,
    @SerialName("phone_number_regex")
    val phoneNumberRegex: String,
    val name: String,
)
