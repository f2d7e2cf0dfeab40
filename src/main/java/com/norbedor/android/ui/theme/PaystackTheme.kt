package com.norbedor.android.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The SDK's theme values that its screens read directly.
 */
object PaystackTheme {
    val dimensions = PaystackDimensions(spacing = Spacing(double = 16.dp))
}

class PaystackDimensions(val spacing: Spacing)

class Spacing(val double: Dp)
