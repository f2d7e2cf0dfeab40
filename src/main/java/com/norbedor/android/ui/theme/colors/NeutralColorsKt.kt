/*
 * Builds the light neutral palette from file-private constants, any of which a caller can override
 * by name. @file:JvmName keeps the JVM class named NeutralColorsKt rather than NeutralColorsKtKt.
 */
@file:JvmName("NeutralColorsKt")

package com.norbedor.android.ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Each call returns a new NeutralColors. For example, lightNeutralColors(black = c) changes only
 * black.
 */
fun lightNeutralColors(
    black: Color = Black,
    grease: Color = Grease,
    charcoal: Color = Charcoal,
    gray01: Color = Gray01,
    gray02: Color = Gray02,
    silver: Color = Silver,
    cloud: Color = Cloud,
    white: Color = White,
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

private val Black = Color(0XFF010B14)
private val Grease = Color(0XFF343C43)
private val Charcoal = Color(0XFF676D72)
private val Gray01 = Color(0XFF999DA1)
private val Gray02 = Color(0XFFCCCED0)
private val Silver = Color(0XFFE6E7E7)
private val Cloud = Color(0XFFF2F3F3)
private val White = Color(0XFFFFFFFF)
