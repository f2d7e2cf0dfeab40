/*
 * Exercises the card example activity's input formatting. It types into the EditTexts one
 * character at a time at the cursor, as a keyboard does, then checks the formatted text, the
 * cursor position and the echo shown in payuInputShown. It also opens the bank-down bottom sheet
 * and closes it with its close icon. JUnit builds a new instance for each test, so each test gets
 * a freshly set-up activity.
 */
package com.payu.ui.example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.payu.ui.R
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExampleActivityTest {
    private val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
    private val card = activity.findViewById<EditText>(R.id.et_add_card)
    private val expiry = activity.findViewById<EditText>(R.id.etExpiry)
    /**
     * A getter, so each read picks up the echo's current text.
     */
    private val shown get() = activity.findViewById<TextView>(R.id.payuInputShown).text.toString()

    // One keystroke per character, at the cursor, as a keyboard types.
    private fun EditText.type(keys: String) = keys.forEach { text.insert(selectionStart, it.toString()) }
    /**
     * Deletes the character just before the cursor, so the cursor must not be at position 0.
     */
    private fun EditText.backspace(times: Int) = repeat(times) { text.delete(selectionStart - 1, selectionStart) }

    @Test
    fun cardNumberIsGroupedAsTyped() {
        card.type("4111111111111111")
        // Sixteen digits are grouped 4-4-4-4, and the cursor stays at the end after each inserted
        // space.
        assertEquals("4111 1111 1111 1111", card.text.toString())
        assertEquals(card.length(), card.selectionStart)
        // The echo names the edited view's id before its text.
        assertEquals("et_add_card: 4111 1111 1111 1111", shown)

        card.text.clear()
        card.type("378282246310005")
        // This 15-digit number is grouped 4-6-5, not 4-4-4-3.
        assertEquals("3782 822463 10005", card.text.toString())
        assertEquals(card.length(), card.selectionStart)
    }

    @Test
    fun expiryGetsItsSlashAndRejectsBadMonths() {
        expiry.type("1225")
        assertEquals("12/25", expiry.text.toString())
        assertEquals("etExpiry: 12/25", shown)
        // Three backspaces remove 5, 2 and the slash. Typing 3 afterwards adds the slash again,
        // giving "12/3".
        expiry.backspace(3)
        assertEquals("12", expiry.text.toString())
        expiry.type("3")
        assertEquals("12/3", expiry.text.toString())

        expiry.text.clear()
        expiry.type("13")
        // The month 13 is not kept, leaving the field empty, and a 2 typed next is refused as
        // well.
        assertEquals("", expiry.text.toString())
        expiry.type("2")
        assertEquals("", expiry.text.toString())
    }

    @Test
    fun bankDownSheetShowsAndItsCloseIconDismissesIt() {
        activity.findViewById<TextView>(R.id.payuBankDownButton).performClick()
        // Idling runs the pending fragment transaction so the sheet's dialog is showing.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("bankDown") as RoundedCornerBottomSheet
        assertTrue(sheet.dialog!!.isShowing)
        val view = sheet.requireView() as ViewGroup
        // The sheet's second child holds the bank-down message.
        assertEquals(activity.getString(R.string.payu_bank_down), (view.getChildAt(1) as TextView).text.toString())
        view.findViewById<View>(R.id.ivBankDownClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // isAdded becomes false, so the close icon removed the fragment and did not just hide it.
        assertFalse(sheet.isAdded)
    }
}
