/*
 * Plain holder for the text and container colors a PIN field uses when focused and unfocused.
 */
package com.norbedor.android.ui.components.views.inputs

import androidx.compose.ui.graphics.Color

class PinInputFieldColors(
    val focusedTextColor: Color,
    val unfocusedTextColor: Color,
    val focusedContainerColor: Color,
    val unfocusedContainerColor: Color,
)
