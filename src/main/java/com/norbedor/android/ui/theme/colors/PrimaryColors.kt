package com.norbedor.android.ui.theme.colors

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * A mutable class which defines the primary colors of a Paystack theme.
 *
 * @property stackBlue The main stack blue color.
 * @property navy01 A very dark shade of navy.
 * @property navy02 A dark shade of navy.
 * @property navy03 A shade of navy.
 * @property navy04 A light shade of navy.
 * @property navy05 A very light shade of navy.
 * @property navy06 A whitish shade of navy.
 * @property ceruleanBlue A cerulean blue color.
 * @property blue01 A very dark shade of blue.
 * @property blue02 A dark shade of blue.
 * @property blue03 A shade of blue.
 * @property blue04 A light shade of blue.
 * @property blue05 A very light shade of blue.
 * @property blue06 A whitish shade of blue.
 */
class PrimaryColors(
    stackBlue: Color,
    navy01: Color,
    navy02: Color,
    navy03: Color,
    navy04: Color,
    navy05: Color,
    navy06: Color,
    ceruleanBlue: Color,
    blue01: Color,
    blue02: Color,
    blue03: Color,
    blue04: Color,
    blue05: Color,
    blue06: Color
) {
    /**
     * Each color is separate snapshot state, so a composable recomposes only when a color it read
     * changes. The setter is private, so after construction updateColorsFrom is the only way to
     * change a color.
     */
    var stackBlue by mutableStateOf(stackBlue)
        private set
    var navy01 by mutableStateOf(navy01)
        private set
    var navy02 by mutableStateOf(navy02)
        private set
    var navy03 by mutableStateOf(navy03)
        private set
    var navy04 by mutableStateOf(navy04)
        private set
    var navy05 by mutableStateOf(navy05)
        private set
    var navy06 by mutableStateOf(navy06)
        private set
    var ceruleanBlue by mutableStateOf(ceruleanBlue)
        private set
    var blue01 by mutableStateOf(blue01)
        private set
    var blue02 by mutableStateOf(blue02)
        private set
    var blue03 by mutableStateOf(blue03)
        private set
    var blue04 by mutableStateOf(blue04)
        private set
    var blue05 by mutableStateOf(blue05)
        private set
    var blue06 by mutableStateOf(blue06)
        private set

    /**
     * Returns a copy of this Paystack colors, optionally overriding some of the values. This uses the mutable copy approach.
     */
    fun copy(
        stackBlue: Color = this.stackBlue,
        navy01: Color = this.navy01,
        navy02: Color = this.navy02,
        navy03: Color = this.navy03,
        navy04: Color = this.navy04,
        navy05: Color = this.navy05,
        navy06: Color = this.navy06,
        ceruleanBlue: Color = this.ceruleanBlue,
        blue01: Color = this.blue01,
        blue02: Color = this.blue02,
        blue03: Color = this.blue03,
        blue04: Color = this.blue04,
        blue05: Color = this.blue05,
        blue06: Color = this.blue06
    ): PrimaryColors {
        // Arguments here are positional and must follow the constructor's order. All of them are
        // Color, so a swapped pair would still compile and would silently exchange two colors.
        // Because defaults read the current values, copy() with no arguments gives an independent
        // instance with equal colors.
        return PrimaryColors(
            stackBlue,
            navy01,
            navy02,
            navy03,
            navy04,
            navy05,
            navy06,
            ceruleanBlue,
            blue01,
            blue02,
            blue03,
            blue04,
            blue05,
            blue06
        )
    }

    /**
     * Updates the internal values of this [PrimaryColors] with values from another [PrimaryColors].
     */
    fun updateColorsFrom(other: PrimaryColors) {
        // Every property must be assigned here, because one left out would keep its old color
        // after a theme update. mutableStateOf compares by equality by default, so assigning an
        // equal color triggers no recomposition, and passing this instance as other changes
        // nothing.
        stackBlue = other.stackBlue
        navy01 = other.navy01
        navy02 = other.navy02
        navy03 = other.navy03
        navy04 = other.navy04
        navy05 = other.navy05
        navy06 = other.navy06
        ceruleanBlue = other.ceruleanBlue
        blue01 = other.blue01
        blue02 = other.blue02
        blue03 = other.blue03
        blue04 = other.blue04
        blue05 = other.blue05
        blue06 = other.blue06
    }
}
