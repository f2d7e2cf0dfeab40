/*
 * Maps the status strings in transaction responses to typed constants, and folds any unrecognised
 * string into UNKNOWN.
 */
package com.norbedor.android.ui.paymentchannels.card.model.local

/**
 * Enum class for the transaction statuses.
 */
internal enum class TransactionStatus(val value: String) {
    SUCCESS("success"),
    FAILED("failed"),
    PENDING("pending"),
    TIMEOUT("timeout"),
    SEND_OTP("send_otp"),
    SEND_BIRTHDAY("send_birthday"),
    SEND_PIN("send_pin"),
    SEND_PHONE("send_phone"),
    SEND_ADDRESS("send_address"),
    REDIRECT("redirect"),
    UNKNOWN("unknown_payment_type");

    companion object {
        /**
         * The match is exact and case-sensitive: "send_pin" gives SEND_PIN, while "SEND_PIN" or ""
         * gives UNKNOWN, and so does "unknown_payment_type".
         */
        fun from(status: String): TransactionStatus {
            return values().firstOrNull {
                it.value == status
            } ?: UNKNOWN
        }
    }
}
