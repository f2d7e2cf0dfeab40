/*
 * Checks self-contained SDK UI rules that need no server. These are the date-of-birth view model's
 * month list, validation and timed demo submission, the card status parser's exact matching, how
 * colour sets are copied and updated in place, and the text field's length limit. The view model
 * tests move the main looper clock by hand. The text-field test hosts the composable in a bare
 * ComponentActivity that the empty compose rule can reach.
 */
package com.norbedor.android.ui

import android.os.Looper.getMainLooper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.norbedor.android.ui.components.views.inputs.PrimaryTextInputField
import com.norbedor.android.ui.paymentchannels.card.dateofbirth.views.DateOfBirthViewModel
import com.norbedor.android.ui.paymentchannels.card.model.local.TransactionStatus
import com.norbedor.android.ui.theme.colors.lightColors
import com.norbedor.android.ui.theme.colors.lightSecondaryColors
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SdkUiRulesTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun `date of birth lists the months and enables authorizing only for a whole date`() {
        val viewModel = DateOfBirthViewModel()
        assertEquals(12, viewModel.monthList.value.size)
        assertEquals("January", viewModel.monthList.value.first())
        assertEquals("December", viewModel.monthList.value.last())

        viewModel.setSelectedMonthIndex(6)
        viewModel.setDay("7")
        viewModel.setBirthYear("1990")
        // With "7" the button stays off and with "07" it turns on, so the day needs two digits.
        // The three-digit year "199" turns it off again.
        assertFalse(viewModel.isAuthorizationButtonEnabled.value)
        viewModel.setDay("07")
        assertTrue(viewModel.isAuthorizationButtonEnabled.value)
        viewModel.setBirthYear("199")
        assertFalse(viewModel.isAuthorizationButtonEnabled.value)
    }

    @Test
    fun `date of birth demo submission gives its result after the delay`() {
        val viewModel = DateOfBirthViewModel()
        viewModel.submitData()
        assertTrue(viewModel.isSubmitting.value)
        // Moving the looper clock forward 3 s runs the delayed completion without real waiting, so
        // the demo result arrives within 3 s of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(viewModel.isSubmitting.value)
        assertTrue(viewModel.result.value)
    }

    @Test
    fun `card transaction status is read from its exact wire string`() {
        assertEquals(TransactionStatus.SEND_OTP, TransactionStatus.from("send_otp"))
        assertEquals(TransactionStatus.REDIRECT, TransactionStatus.from("redirect"))
        // from compares against the lowercase wire string exactly. Both the capitalized "SUCCESS"
        // and the unlisted "refunded" fall back to UNKNOWN.
        assertEquals(TransactionStatus.UNKNOWN, TransactionStatus.from("SUCCESS"))
        assertEquals(TransactionStatus.UNKNOWN, TransactionStatus.from("refunded"))
    }

    @Test
    fun `colour copies are independent and updateColorsFrom restyles in place`() {
        val colors = lightColors()
        // The copy is taken before the update, and it later still holds the default green01. So
        // copy does not share the secondary colour holder with the original.
        val copy = colors.copy()
        val secondary = colors.secondaryColors
        // The new values are written into the existing secondaryColors object, as the identity
        // check below confirms, rather than replacing that object.
        colors.updateColorsFrom(lightColors(secondaryColors = lightSecondaryColors(green01 = Color.Red)))

        assertEquals(Color.Red, colors.secondaryColors.green01)
        assertTrue(secondary === colors.secondaryColors)
        assertEquals(lightSecondaryColors().green01, copy.secondaryColors.green01)
        // Both sets start from lightColors defaults and only green01 changes, so stackBlue must
        // match.
        assertEquals(copy.primaryColors.stackBlue, colors.primaryColors.stackBlue)
    }

    @Test
    fun `text field drops an entry longer than its limit whole`() {
        var text by mutableStateOf("")
        // The content is set on a plain activity built by Robolectric, and the empty compose rule
        // finds that content.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            PrimaryTextInputField(text = text, onTextChanged = { text = it }, label = "Code", placeholder = "", maxLength = 6)
        }
        composeRule.onNode(hasSetTextAction()).performTextInput("1234")
        assertEquals("1234", text)
        // Seven characters exceed maxLength 6. The whole replacement is dropped, so the text stays
        // "1234" instead of being cut to "123456".
        composeRule.onNode(hasSetTextAction()).performTextReplacement("1234567")
        assertEquals("1234", text)
    }
}
