package com.norbedor.android.core.api.core.exceptions

/**
 * This Exception should be thrown when the API Key is invalid or missing.
 */
class KeyNotFoundException(
    message: String = "Invalid or missing Paystack API Key. API Key is needed to create an instance",
) : IllegalStateException(message)
