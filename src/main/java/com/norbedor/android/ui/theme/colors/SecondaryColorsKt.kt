/*
 * Builds the light secondary palette: lightSecondaryColors passes its arguments to a new
 * SecondaryColors, each defaulting to the matching private green constant, so callers override
 * only the shades they name.
 */
@file:JvmName("SecondaryColorsKt")

package com.norbedor.android.ui.theme.colors

import androidx.compose.ui.graphics.Color

fun lightSecondaryColors(
    green01: Color = Green01,
    green02: Color = Green02,
    green03: Color = Green03,
    green04: Color = Green04,
    green05: Color = Green05,
) = SecondaryColors(
    green01 = green01,
    green02 = green02,
    green03 = green03,
    green04 = green04,
    green05 = green05,
)

/**
 * Opaque ARGB, darkest first.
 */
private val Green01 = Color(0xFF0B5D3B)
private val Green02 = Color(0xFF14A06A)
private val Green03 = Color(0xFF5CC79A)
private val Green04 = Color(0xFFAEE3CB)
private val Green05 = Color(0xFFE5F7EF)
