/*
 * Renders the phone number step of a mobile-money payment. The caller's state gives the amount
 * text, the number typed so far and the processing flag. Each edit goes back through
 * onPhoneNumberChanged. The pay button calls onPayOnline, and the text button below it always lets
 * the customer switch to paying offline.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.numberform

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.views.inputs.PrimaryTextInputField
import com.norbedor.android.ui.theme.PaystackTheme

/** "+254" and nine digits. */
private const val PHONE_NUMBER_MAX_LENGTH = 13

/**
 * The M-Pesa phone number form: pay online with the number, or switch to paying offline.
 */
@Composable
internal fun MpesaNumberFormUi(
    state: MpesaNumberFormState,
    onPhoneNumberChanged: (String) -> Unit,
    onPayOnline: () -> Unit,
    onPayOffline: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The items are spaced with the theme's double spacing, and the caller's modifier applies to
    // the whole form.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double)) {
        Text(state.amountText)
        Text(stringResource(R.string.pstk_mpesa_phone_number_instruction))
        // Input longer than PHONE_NUMBER_MAX_LENGTH is capped by the field. The phone keyboard is
        // a hint only, so validity is still decided by state.isPhoneNumberValid().
        PrimaryTextInputField(
            text = state.phoneNumber,
            onTextChanged = onPhoneNumberChanged,
            label = stringResource(R.string.pstk_phone_number_label),
            placeholder = stringResource(R.string.pstk_phone_number_placeholder_ke),
            maxLength = PHONE_NUMBER_MAX_LENGTH,
            keyboardType = KeyboardType.Phone,
        )
        // Stays disabled while the number is invalid or a charge is processing, so a second tap
        // cannot start another charge until processing ends.
        Button(
            onClick = onPayOnline,
            enabled = state.isPhoneNumberValid() && !state.isProcessing,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The same amount text appears both in the heading and inside the button's label.
            Text(stringResource(R.string.pstk_component_pay_button_pay_amount, state.amountText))
        }
        // This text button has no enabled condition, so switching to offline is possible even
        // while processing.
        TextButton(onClick = onPayOffline, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.pstk_switch_to_mpesa_pay_bill))
        }
    }
}
