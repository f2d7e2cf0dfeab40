/*
 * Shows the Lipa na M-PESA instruction, then every entry of the pstk_lipa_steps string array on
 * its own line, then a full-width button that calls onBackClick. The rows are spaced by the
 * theme's double spacing.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.offline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import com.norbedor.android.ui.R
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * The numbered steps for paying with Lipa na M-PESA, and the way back to the Pay Bill details.
 */
@Composable
internal fun PayWithLipaSteps(onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double)) {
        Text(stringResource(R.string.pstk_mpesa_offline_with_lipa_instruction))
        // forEachIndexed counts from 0, so index + 1 numbers the first entry "1." and the third
        // "3."; an empty array shows no steps at all.
        stringArrayResource(R.array.pstk_lipa_steps).forEachIndexed { index, step ->
            Text("${index + 1}. $step")
        }
        Button(onClick = onBackClick, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.pstk_from_lipa_steps_back_to_payment))
        }
    }
}
