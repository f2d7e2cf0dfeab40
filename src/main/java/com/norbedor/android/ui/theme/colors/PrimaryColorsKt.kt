@file:JvmName("PrimaryColorsKt")

package com.norbedor.android.ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Color(Long) reads the value as ARGB, and the leading 0xFF byte makes every default fully opaque.
 * These are private, so callers override them through the parameters of lightPrimaryColors. Each
 * call of lightPrimaryColors builds a new PrimaryColors, and its state is not shared with earlier
 * results.
 */
private val stackBlueDefault = Color(color = 0xFF011B33)
private val Navy01 = Color(color = 0xFF394956)
private val Navy02 = Color(color = 0xFF596A7A)
private val Navy03 = Color(color = 0xFF98A6AD)
private val Navy04 = Color(color = 0xFFCCD1D6)
private val Navy05 = Color(color = 0xFFE6E8EB)
private val Navy06 = Color(color = 0xFFF5F6F7)
private val CeruleanBlue = Color(color = 0xFF09A5DB)
private val Blue01 = Color(color = 0xFF096A8B)
private val Blue02 = Color(color = 0xFF61C5E8)
private val Blue03 = Color(color = 0xFF9DDBF1)
private val Blue04 = Color(color = 0xFFC6E8F7)
private val Blue05 = Color(color = 0xFFEAF6FC)
private val Blue06 = Color(color = 0xFFF5FBFE)

/**
 * Returns the default light flavor of [PrimaryColors].
 *
 * @param stackBlue The main stack blue color.
 * @param navy01 A very dark shade of navy.
 * @param navy02 A dark shade of navy.
 * @param navy03 A shade of navy.
 * @param navy04 A light shade of navy.
 * @param navy05 A very light shade of navy.
 * @param navy06 A whitish shade of navy.
 * @param ceruleanBlue A cerulean blue color.
 * @param blue01 A very dark shade of blue.
 * @param blue02 A dark shade of blue.
 * @param blue03 A shade of blue.
 * @param blue04 A light shade of blue.
 * @param blue05 A very light shade of blue.
 * @param blue06 A whitish shade of blue.
 */
fun lightPrimaryColors(
    stackBlue: Color = stackBlueDefault,
    navy01: Color = Navy01,
    navy02: Color = Navy02,
    navy03: Color = Navy03,
    navy04: Color = Navy04,
    navy05: Color = Navy05,
    navy06: Color = Navy06,
    ceruleanBlue: Color = CeruleanBlue,
    blue01: Color = Blue01,
    blue02: Color = Blue02,
    blue03: Color = Blue03,
    blue04: Color = Blue04,
    blue05: Color = Blue05,
    blue06: Color = Blue06
): PrimaryColors = PrimaryColors(
    stackBlue = stackBlue,
    navy01 = navy01,
    navy02 = navy02,
    navy03 = navy03,
    navy04 = navy04,
    navy05 = navy05,
    navy06 = navy06,
    ceruleanBlue = ceruleanBlue,
    blue01 = blue01,
    blue02 = blue02,
    blue03 = blue03,
    blue04 = blue04,
    blue05 = blue05,
    blue06 = blue06
)
