package com.norbedor.android.ui.theme.colors

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A mutable color class which defines the [PaystackColors] that will be used, for a specific theme of the Paystack SDK.
 *
 * @property primaryColors The primary colors to be applied to the UI elements.
 * @property secondaryColors The secondary colors to be applied to the UI elements.
 * @property neutralColors The neutral colors to be applied to the UI elements.
 * @property feedbackColors The feedback colors to be applied to the UI elements.
 * @see PrimaryColors
 * @see NeutralColors
 * @see SecondaryColors
 * @see FeedbackColors
 * @see LocalColors
 * @see lightColors
 */
class PaystackColors(
    primaryColors: PrimaryColors,
    secondaryColors: SecondaryColors,
    neutralColors: NeutralColors,
    feedbackColors: FeedbackColors
) {
    /**
     * Each group is held in its own snapshot state with a private setter, so outside code cannot
     * swap a group; colors change through updateColorsFrom instead.
     */
    var primaryColors by mutableStateOf(primaryColors)
        private set
    var secondaryColors by mutableStateOf(secondaryColors)
        private set
    var neutralColors by mutableStateOf(neutralColors)
        private set
    var feedbackColors by mutableStateOf(feedbackColors)
        private set

    /**
     * Returns a copy of this Paystack colors, optionally overriding some of the values.
     * This uses the mutable copy approach.
     */
    fun copy(
        primaryColors: PrimaryColors = this.primaryColors.copy(),
        secondaryColors: SecondaryColors = this.secondaryColors.copy(),
        neutralColors: NeutralColors = this.neutralColors.copy(),
        feedbackColors: FeedbackColors = this.feedbackColors.copy(),
    ): PaystackColors {
        // The defaults copy every group, so the result shares no mutable group with this instance.
        // A group passed in explicitly is used as it is, and later updates to it affect both.
        return PaystackColors(
            primaryColors = primaryColors,
            secondaryColors = secondaryColors,
            neutralColors = neutralColors,
            feedbackColors = feedbackColors
        )
    }

    /**
     * Updates the internal values of this [primaryColors], [secondaryColors], [neutralColors] and [feedbackColors] with
     * values from another [PaystackColors].
     */
    fun updateColorsFrom(other: PaystackColors) {
        // The existing group objects are mutated in place, never replaced. Readers of single
        // colors recompose while group references stay the same. other is only read.
        primaryColors.updateColorsFrom(other.primaryColors)
        secondaryColors.updateColorsFrom(other.secondaryColors)
        neutralColors.updateColorsFrom(other.neutralColors)
        feedbackColors.updateColorsFrom(other.feedbackColors)
    }
}
