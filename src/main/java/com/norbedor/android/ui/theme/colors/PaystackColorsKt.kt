@file:JvmName("PaystackColorsKt")

package com.norbedor.android.ui.theme.colors

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * This is used when no value is provided. Because it is a static local, providing a different
 * instance recomposes the whole subtree below the provider. In-place updates through
 * updateColorsFrom keep the instance unchanged.
 */
val LocalColors: ProvidableCompositionLocal<PaystackColors> = staticCompositionLocalOf { lightColors() }

/**
 * Returns a [PaystackColors] using the provided [PrimaryColors], [SecondaryColors], [NeutralColors] and [FeedbackColors] respectively.
 *
 * @param primaryColors The primary colors to be applied to the UI elements.
 * @param secondaryColors The secondary colors to be applied to the UI elements.
 * @param neutralColors The neutral colors to be applied to the UI elements.
 * @param feedbackColors The feedback colors to be applied to the UI elements.
 * @see PrimaryColors
 * @see SecondaryColors
 * @see NeutralColors
 * @see FeedbackColors
 * */
fun lightColors(
    primaryColors: PrimaryColors = lightPrimaryColors(),
    secondaryColors: SecondaryColors = lightSecondaryColors(),
    neutralColors: NeutralColors = lightNeutralColors(),
    feedbackColors: FeedbackColors = lightFeedbackColors(),
): PaystackColors = PaystackColors(
    primaryColors = primaryColors,
    secondaryColors = secondaryColors,
    neutralColors = neutralColors,
    feedbackColors = feedbackColors,
)
