package com.norbedor.android.core.api.models

import kotlinx.serialization.Serializable

/**
 * The status of a transaction as the payment API reports it; TransactionStatusSerializer maps the
 * wire strings to these values.
 */
@Serializable
enum class TransactionStatus {
    Success,
    Failed,
    Pending,
    Timeout,
    SentOtp,
    SendBirthday,
    SendPin,
    SendAddress,
    SendPhone,
    OpenUrl,
    Requery,
}
