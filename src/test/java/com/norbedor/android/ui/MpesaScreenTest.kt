/*
 * Launches the payment example activity under Robolectric against the local payment API
 * replacement and steps through the M-Pesa screens by their visible texts. It covers the Pay Bill
 * details with a clipboard copy, the Lipa steps, and then an M-Pesa Express payment that the
 * simulated handset first declines and then approves. Because node waits for each text to appear,
 * each call also checks that the screen has moved on.
 */
package com.norbedor.android.ui

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.norbedor.android.ui.example.ExampleActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MpesaScreenTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()
    private val api = PaymentApiTestServer()

    @After
    fun stop() = api.server.stop()

    /**
     * Waits up to 10 s for a node with the text and returns the first match. With substring set,
     * the text need only be contained in the node's text. A text that never appears fails the test
     * through waitUntil's timeout.
     */
    private fun node(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        composeRule.waitUntil(10_000) {
            composeRule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }
        return composeRule.onAllNodes(hasText(text, substring))[0]
    }

    @Test
    fun `the example pays through each M-Pesa screen`() {
        val transaction = api.newTransaction()
        val intent = Intent(ApplicationProvider.getApplicationContext(), ExampleActivity::class.java)
            .putExtra(ExampleActivity.EXTRA_API_URL, api.baseUrl)
            .putExtra(ExampleActivity.EXTRA_ACCESS_CODE, transaction.accessCode)
        // setup() takes the activity to the resumed state. The empty compose rule then works with
        // the Compose content this activity sets.
        Robolectric.buildActivity(ExampleActivity::class.java, intent).setup()

        // The pay button stays disabled until a phone number is typed further down.
        node("Pay KES 1,500.00").assertIsNotEnabled()
        node("Pay with M-PESA Pay Bill instead").performClick()
        node("247247")
        node("Copy").performClick()
        node("Copied")
        val clipboard = ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSystemService(ClipboardManager::class.java)
        // Checks that the system clipboard really holds the pay bill number, not only that the
        // button label changed to Copied.
        assertEquals("247247", clipboard.primaryClip!!.getItemAt(0).text.toString())
        node("How to pay with Lipa na M-PESA").performClick()
        node("1. Go to the M-PESA menu on your phone")
        node("Back to payment").performClick()
        node("Pay with M-PESA Express instead").performClick()

        // The number field is found as the single node that accepts text input. onNode fails if
        // more than one node matches.
        composeRule.onNode(hasSetTextAction()).performTextInput("0712345678")
        node("Pay KES 1,500.00").assertIsEnabled().performClick()
        // The typed 0712345678 is shown as +254712345678 inside a longer text, hence the substring
        // match.
        node("+254712345678", substring = true)
        // The handset declines with a message. The screen must show that message and the retry
        // options before the second attempt.
        api.handset(transaction.id, approve = false, message = "Insufficient balance")
        node("Insufficient balance")
        node("Use another number")
        node("Try again").performClick()
        // The countdown reappears once Try again restarts the payment, and the second handset call
        // then approves it.
        node("Time left:", substring = true)
        api.handset(transaction.id, approve = true)
        node("Payment successful")
    }
}
