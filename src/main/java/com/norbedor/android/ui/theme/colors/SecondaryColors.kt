package com.norbedor.android.ui.theme.colors

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * A mutable class which defines the secondary colors of a Paystack theme: a green scale from
 * darkest (green01) to lightest (green05). Colors change only through updateColorsFrom.
 */
class SecondaryColors(
    green01: Color,
    green02: Color,
    green03: Color,
    green04: Color,
    green05: Color,
) {
    // Each color is snapshot state so composables observing it recompose on theme updates
    var green01 by mutableStateOf(green01)
        private set
    var green02 by mutableStateOf(green02)
        private set
    var green03 by mutableStateOf(green03)
        private set
    var green04 by mutableStateOf(green04)
        private set
    var green05 by mutableStateOf(green05)
        private set

    /**
     * Returns an independent copy, optionally overriding some of the values.
     */
    fun copy(
        green01: Color = this.green01,
        green02: Color = this.green02,
        green03: Color = this.green03,
        green04: Color = this.green04,
        green05: Color = this.green05,
    ) = SecondaryColors(
        green01 = green01,
        green02 = green02,
        green03 = green03,
        green04 = green04,
        green05 = green05,
    )

    /**
     * Updates the internal values of this [SecondaryColors] with values from another one.
     */
    fun updateColorsFrom(other: SecondaryColors) {
        green01 = other.green01
        green02 = other.green02
        green03 = other.green03
        green04 = other.green04
        green05 = other.green05
    }
}
