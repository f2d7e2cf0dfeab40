/*
 * Immutable state for a mobile money number form; validation takes the selected provider's regex,
 * swaps in a fixed pattern for the MPESA key, and matches it against the phone number.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.numberform

import com.norbedor.android.core.api.models.MobileMoneyChannelOption
import com.norbedor.android.ui.utilities.CurrencyFormatter

data class MpesaNumberFormState(
    val amount: Long,
    val currency: String,
    val providers: List<MobileMoneyChannelOption>,
    val providerKey: String,
    val phoneNumber: String = "",
    val formattedPhoneNumber: String? = null,
    val isProcessing: Boolean = false
) {

    val amountText: String
        get() = CurrencyFormatter.format(amount, currency)

    // M-Pesa numbers are validated against the Kenyan phone number pattern
    private fun getChannelOption() = providers.first { it.key == providerKey }.let { option ->
        option.copy(
            phoneNumberRegex = if (providerKey.equals(MPESA_KEY, true)) {
                // Chosen when providerKey equals MPESA ignoring case, e.g. "mpesa".
                KE_PHONE_NUMBER_REGEX
            } else {
                option.phoneNumberRegex
            }
        )
    }

    /**
     * The regex must match the whole phone number, not just part of it; this throws if providerKey
     * names no entry in providers.
     */
    fun isPhoneNumberValid() = getChannelOption().phoneNumberRegex.toRegex().matches(phoneNumber)

    companion object {
        private const val MPESA_KEY = "MPESA"
        private const val KE_PHONE_NUMBER_REGEX =
            "(\\+254|254|0|^)([7][0-9]|[1][0-1]){1}[0-9]{1}[0-9]{6}"
    }
}
