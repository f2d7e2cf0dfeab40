package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.paymenterror

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norbedor.android.ui.R

/**
 * An offline payment that failed with [message]. After a status check that found no payment
 * ([isStatusRequery]) the customer checks again; otherwise the Pay Bill charge is tried again.
 */
@Composable
internal fun MpesaOfflineErrorUi(
    message: String,
    isStatusRequery: Boolean,
    onCheckStatus: () -> Unit,
    onPayOnline: () -> Unit,
    onTryAgain: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PaymentErrorLayout(message, modifier) {
        if (isStatusRequery) {
            Button(onClick = onCheckStatus, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.pstk_mpesa_offline_completed_payment_button_text))
            }
        } else {
            Button(onClick = onTryAgain, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.pstk_mpesa_retry_offline))
            }
        }
        TextButton(onClick = onPayOnline, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.pstk_switch_to_mpesa_express))
        }
    }
}
