/*
 * Fills its space with a spinner and a message under it, centred as one group.
 */
package com.norbedor.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * A progress indicator with a message under it, centred on the screen.
 */
@Composable
internal fun LoadingScreen(message: String, modifier: Modifier = Modifier) {
    // spacedBy with CenterVertically both puts the spacing between the two items and centres the
    // pair vertically.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        Text(message)
    }
}
