package com.norbedor.android.ui.models

import com.norbedor.android.core.api.models.MobileMoneyChargeResponse
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse.DisplayType

/**
 * A mobile-money charge as the payment flow handles it: the [action] to show next, or null for a
 * display type that this SDK does not support.
 */
internal data class MobileMoneyCharge(
    val channelName: String,
    val phone: String?,
    val action: Action?,
) {
    sealed class Action {
        object EnterNumber : Action()

        data class ShowInstruction(val instruction: String, val requeryDelayMs: Int) : Action()

        data class ShowOfflineDetails(val paybillNumber: String?, val accountNumber: String?) : Action()
    }

    companion object {
        private const val MILLIS_PER_SECOND = 1000

        fun from(response: MobileMoneyChargeResponse): MobileMoneyCharge {
            val display = response.displayParams
            val action = when (display.type) {
                DisplayType.ENTER_NUMBER -> Action.EnterNumber
                // The API gives the timer in seconds.
                DisplayType.POP -> Action.ShowInstruction(display.message, display.timer * MILLIS_PER_SECOND)
                DisplayType.MPESA_OFFLINE_PAYMENT_INSTRUCTIONS ->
                    Action.ShowOfflineDetails(display.paybillNumber, display.accountNumber)
                DisplayType.UNSUPPORTED -> null
            }
            return MobileMoneyCharge(response.channelName, response.phone, action)
        }
    }
}
