/*
 * Holds a transaction's status, decoded through a custom serializer, and an optional message.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.Serializable

@Serializable
data class TransactionEvent (
    @Serializable(with = TransactionStatusSerializer::class)
    val status : TransactionStatus,
    val message : String? = null
)
