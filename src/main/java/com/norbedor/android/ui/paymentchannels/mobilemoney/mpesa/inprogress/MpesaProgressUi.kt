/*
 * Shows the waiting state for an authorization. The instruction and the phone number appear above
 * a progress bar that shrinks as timeLeftMs falls toward zero. Under the bar, a minutes:seconds
 * countdown shows the remaining time. The caller supplies and updates both times in milliseconds.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.inprogress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norbedor.android.ui.R
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * Waiting for the customer to authorize the charge on [phoneNumber]; the countdown shows the time
 * left before the status is checked.
 */
@Composable
internal fun MpesaProgressUi(
    phoneNumber: String,
    instruction: String,
    timeLeftMs: Int,
    requeryDelayMs: Int,
    modifier: Modifier = Modifier,
) {
    // Rounds up to whole seconds, so a partial second still counts: 1500 ms gives 2 and 1 ms gives
    // 1; exactly 0 gives 0.
    val secondsLeft = (timeLeftMs + 999) / 1000
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(instruction)
        Text(phoneNumber)
        // The fraction left is timeLeftMs / requeryDelayMs, so 15000 of 30000 fills half the bar;
        // a zero delay gives an empty bar instead of dividing by zero.
        LinearProgressIndicator(
            progress = { if (requeryDelayMs > 0) timeLeftMs.toFloat() / requeryDelayMs else 0f },
            modifier = Modifier.fillMaxWidth(),
        )
        // Seconds are split into minutes and two-digit seconds: 65 gives "1:05".
        Text("${stringResource(R.string.pstk_mpesa_countdown_prefix)} %d:%02d".format(secondsLeft / 60, secondsLeft % 60))
    }
}
