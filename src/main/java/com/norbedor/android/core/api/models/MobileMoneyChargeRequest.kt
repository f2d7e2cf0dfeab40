package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request to charge a transaction through a mobile-money provider. A null phone asks the API for
 * the number or, for the offline provider, for the Pay Bill details.
 */
@Serializable
data class MobileMoneyChargeRequest(
    val reference: String,
    val phone: String?,
    val provider: String,
    @SerialName("session_id")
    val sessionId: String,
)
