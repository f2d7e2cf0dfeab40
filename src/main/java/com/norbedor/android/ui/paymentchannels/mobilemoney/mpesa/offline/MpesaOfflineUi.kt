/*
 * Lays out the Pay Bill details for paying offline: the amount, the business number and the
 * account number. Each number has a copy control. The caller owns the copy flags, so tapping a
 * control copies its value and calls back, and the caller decides when the label returns. Further
 * buttons lead to the payment steps, to the status check after paying, and back to paying online.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.offline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.norbedor.android.ui.R
import com.norbedor.android.ui.theme.PaystackTheme
import com.norbedor.android.ui.theme.colors.LocalColors

/**
 * The Pay Bill details for paying offline, each number with a control that copies it.
 */
@Composable
internal fun MpesaOfflineUi(
    amount: String,
    paybillNumber: String,
    accountNumber: String,
    showPaybillNumberCopyText: Boolean,
    showAccountNumberCopyText: Boolean,
    onPayWithLipaSteps: () -> Unit,
    onCheckStatus: () -> Unit,
    onPayOnline: () -> Unit,
    onCopyPaybillNumber: () -> Unit,
    onCopyAccountNumber: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double)) {
        Text(stringResource(R.string.pstk_mpesa_offline_instruction))
        // The amount row passes no action, so it alone has no copy control.
        DetailRow(stringResource(R.string.pstk_mpesa_offline_amount_label), amount)
        // The trailing lambda fills DetailRow's action slot, placing the copy control after the
        // number.
        DetailRow(stringResource(R.string.pstk_paybill_business_number), paybillNumber) {
            CopyControl(paybillNumber, showPaybillNumberCopyText, onCopyPaybillNumber)
        }
        DetailRow(stringResource(R.string.pstk_paybill_account_number), accountNumber) {
            CopyControl(accountNumber, showAccountNumberCopyText, onCopyAccountNumber)
        }
        TextButton(onClick = onPayWithLipaSteps) {
            Text(stringResource(R.string.pstk_how_to_lipa_steps))
        }
        Button(onClick = onCheckStatus, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.pstk_mpesa_offline_completed_payment_button_text))
        }
        TextButton(onClick = onPayOnline, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.pstk_switch_to_mpesa_express))
        }
    }
}

/**
 * Lays out the label, the value and an optional action in one row. The label is drawn in the
 * charcoal neutral colour, and the empty default action adds nothing.
 */
@Composable
private fun DetailRow(label: String, value: String, action: @Composable () -> Unit = {}) {
    Row(horizontalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double)) {
        Text(label, color = LocalColors.current.neutralColors.charcoal)
        Text(value)
        action()
    }
}

/**
 * Puts [number] on the clipboard; while [showCopyText] is false its label gives way to the
 * copied message.
 */
@Composable
private fun CopyControl(number: String, showCopyText: Boolean, onCopy: () -> Unit) {
    // The clipboard manager is read during composition; the click handler uses the captured
    // instance later.
    val clipboardManager = LocalClipboardManager.current
    // While the flag is true, the control is a clickable copy label; once the caller sets it
    // false, it shows a plain copied message that does not respond to taps.
    if (showCopyText) {
        Text(
            stringResource(R.string.pstk_icon_copy),
            color = LocalColors.current.primaryColors.ceruleanBlue,
            modifier = Modifier.clickable {
                // The text is put on the clipboard before onCopy runs, so the caller can change
                // its flag knowing the number has already been copied.
                clipboardManager.setText(AnnotatedString(number))
                onCopy()
            },
        )
    } else {
        // This branch has no click handler, so a second copy is possible only after the caller
        // sets the flag back to true.
        Text(stringResource(R.string.pstk_clipboard_copy_message), color = LocalColors.current.neutralColors.gray01)
    }
}
