/*
 * Holds eight neutral theme colors as Compose snapshot state, in the same pattern as the feedback
 * palette. copy makes an independent instance with new holders, and updateColorsFrom overwrites
 * this instance's values in place.
 */
package com.norbedor.android.ui.theme.colors

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Each property starts from the constructor parameter of the same name. After that, only
 * updateColorsFrom, inside the class, can assign it.
 */
class NeutralColors(
    black: Color,
    grease: Color,
    charcoal: Color,
    gray01: Color,
    gray02: Color,
    silver: Color,
    cloud: Color,
    white: Color,
) {
    // Each color is snapshot state so composables observing it recompose on theme updates
    var black by mutableStateOf(black)
        private set
    var grease by mutableStateOf(grease)
        private set
    var charcoal by mutableStateOf(charcoal)
        private set
    var gray01 by mutableStateOf(gray01)
        private set
    var gray02 by mutableStateOf(gray02)
        private set
    var silver by mutableStateOf(silver)
        private set
    var cloud by mutableStateOf(cloud)
        private set
    var white by mutableStateOf(white)
        private set

    /**
     * Defaults read the current values at call time, so copy(white = c) differs from this instance
     * only in white. It does not follow later updates to either object.
     */
    fun copy(
        black: Color = this.black,
        grease: Color = this.grease,
        charcoal: Color = this.charcoal,
        gray01: Color = this.gray01,
        gray02: Color = this.gray02,
        silver: Color = this.silver,
        cloud: Color = this.cloud,
        white: Color = this.white,
    ) = NeutralColors(
        black = black,
        grease = grease,
        charcoal = charcoal,
        gray01 = gray01,
        gray02 = gray02,
        silver = silver,
        cloud = cloud,
        white = white,
    )

    /**
     * Assigns all eight colors from other in turn. A value equal to the current one is not
     * recorded as a change under the default state policy.
     */
    fun updateColorsFrom(other: NeutralColors) {
        black = other.black
        grease = other.grease
        charcoal = other.charcoal
        gray01 = other.gray01
        gray02 = other.gray02
        silver = other.silver
        cloud = other.cloud
        white = other.white
    }
}
