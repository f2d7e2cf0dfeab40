/*
 * Lays out an M-PESA failure screen: MpesaPaymentErrorUi passes three buttons as the actions of
 * PaymentErrorLayout, which MpesaOfflineErrorUi in this package also uses. PaymentErrorLayout
 * draws a centered column of the error title, the message and then the caller's actions, spaced by
 * the theme's double spacing.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.paymenterror

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norbedor.android.ui.R
import com.norbedor.android.ui.theme.PaystackTheme
import com.norbedor.android.ui.theme.colors.LocalColors

/**
 * An online payment that failed with [message]: try again, use another number, or pay offline.
 */
@Composable
internal fun MpesaPaymentErrorUi(
    message: String,
    onPayOffline: () -> Unit,
    onTryAnotherNumber: () -> Unit,
    onPayOnline: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each button only forwards its click to a callback; the screen keeps no state of its own.
    PaymentErrorLayout(message, modifier) {
        Button(onClick = onTryAnotherNumber, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.pstk_retry_mpesa_payment_with_same_number))
        }
        TextButton(onClick = onPayOnline, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.pstk_try_mpesa_payment_with_another_number))
        }
        TextButton(onClick = onPayOffline, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.pstk_switch_to_mpesa_pay_bill))
        }
    }
}

/**
 * The error title and [message] above the screen's [actions].
 */
@Composable
internal fun PaymentErrorLayout(
    message: String,
    modifier: Modifier,
    actions: @Composable ColumnScope.() -> Unit,
) {
    // fillMaxWidth is added to the caller's modifier, so the column spans the width whatever the
    // caller passes.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title color comes from LocalColors, so it follows the colors the enclosing
        // composition provides.
        Text(stringResource(R.string.pstk_error), color = LocalColors.current.feedbackColors.error02)
        Text(message)
        // The actions run inside this Column's scope, so they stack under the message with the
        // same spacing.
        actions()
    }
}
