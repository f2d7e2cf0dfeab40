package com.norbedor.android.core.api.models

/**
 * An error that the payment API reported with its own [message], for the user to act on.
 * [statusCode] is the HTTP status of the answer that carried it.
 */
class PaystackError(
    override val message: String,
    val statusCode: Int,
) : Throwable(message)
