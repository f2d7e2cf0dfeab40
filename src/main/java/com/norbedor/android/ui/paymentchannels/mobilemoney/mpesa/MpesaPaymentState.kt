package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa

/**
 * UI States for the M-PESA payment flow (Online authorize, Offline hand-off, and in-progress / results).
 */
internal sealed class MpesaPaymentState {
    /**
     * Object to represent the first step in the M-Pesa flow - collecting the phone number.
     */
    object EnterNumber : MpesaPaymentState()

    /**
     * Loading state with an optional message.
     */
    data class Loading(val message: String? = null) : MpesaPaymentState()

    /**
     * Error state of the operation
     */
    data class Error(val message: String) : MpesaPaymentState()

    /**
     * Data class to represent the in-progress, waiting state of the payment.
     */
    data class InProgress(
        val instruction: String,
        val phoneNumber: String, val requeryDelayMs: Int, val timeLeftMs: Int
    ) : MpesaPaymentState()

    // Offline (Pay Bill / Lipa) hand-off states

    /**
     * Carries the Pay Bill details for display. [amount] is the display amount.
     */
    data class ShowOfflineDetails(
        val amount: String,
        val paybillNumber: String,
        val accountNumber: String
    ) : MpesaPaymentState()

    /** Shows the steps for paying with Lipa. */
    object ShowPayWithLipaSteps : MpesaPaymentState()

    // Common states

    /** The payment is being verified. */
    object VerifyingPayment : MpesaPaymentState()

    /**
     * Offline-specific error state. [isStatusRequery] indicates whether the failure was from the
     * initial Pay Bill initiation call or from a subsequent transaction status check.
     */
    data class OfflineError(val message: String, val isStatusRequery: Boolean = false) : MpesaPaymentState()
}
