/*
 * Checks how the API models map to JSON with kotlinx serialization. An unknown display type must
 * decode to UNSUPPORTED and log an error, transaction statuses must decode from their wire
 * spellings, and each request body must encode with snake_case keys in a fixed order.
 */
package com.norbedor.android.core

import android.util.Log
import com.norbedor.android.core.api.models.MobileMoneyChargeRequest
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse.DisplayType
import com.norbedor.android.core.api.models.SubmitAddressRequest
import com.norbedor.android.core.api.models.SubmitBirthdayRequest
import com.norbedor.android.core.api.models.SubmitOtpRequest
import com.norbedor.android.core.api.models.SubmitPhoneRequest
import com.norbedor.android.core.api.models.SubmitPinRequest
import com.norbedor.android.core.api.models.TransactionEvent
import com.norbedor.android.core.api.models.TransactionStatus
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ApiModelsJsonTest {

    @Test
    fun unknownDisplayTypeIsUnsupportedAndLogged() {
        // "ussd" is not a supported display type, so decoding must not fail but fall back and log.
        val charge = Json.decodeFromString<MobileMoneyChargeResponse>(
            """{"channel_name":"c1","display":{"message":"Dial","timer":0,"type":"ussd"},"provider":"MPESA","transaction":"7"}""",
        )
        assertEquals(DisplayType.UNSUPPORTED, charge.displayParams.type)
        // The log message must contain "USSD" in capitals, at error level.
        assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR && "USSD" in it.msg })
    }

    @Test
    fun transactionEventStatusesFromWireValues() {
        // Local helper decoding an object that holds only a status.
        fun status(wire: String) = Json.decodeFromString<TransactionEvent>("""{"status":"$wire"}""").status
        // The wire values differ in form: "0" is Failed, "send_otp" is SentOtp and "Requery" keeps
        // its capital.
        assertEquals(TransactionStatus.Failed, status("0"))
        assertEquals(TransactionStatus.SentOtp, status("send_otp"))
        assertEquals(TransactionStatus.Requery, status("Requery"))
    }

    @Test
    fun requestBodiesUseSnakeCaseNames() {
        // Each expected string pairs with the encoding at the same position; keys follow the order
        // of the constructor parameters, so SubmitPhoneRequest writes phone before access_code,
        // and the null phone is written as an explicit null.
        assertEquals(
            listOf(
                """{"access_code":"ac","otp":"123456"}""",
                """{"phone":"0712345678","access_code":"ac"}""",
                """{"access_code":"ac","pin":"1234"}""",
                """{"access_code":"ac","birthday":"1990-01-31"}""",
                """{"access_code":"ac","address":"1 Main St","city":"Austin","state":"TX","zip_code":"73301"}""",
                """{"reference":"MOBILE_MONEY_7","phone":null,"provider":"MPESA","session_id":"7"}""",
            ),
            listOf(
                Json.encodeToString(SubmitOtpRequest("ac", "123456")),
                Json.encodeToString(SubmitPhoneRequest("0712345678", "ac")),
                Json.encodeToString(SubmitPinRequest("ac", "1234")),
                Json.encodeToString(SubmitBirthdayRequest("ac", "1990-01-31")),
                Json.encodeToString(SubmitAddressRequest("ac", "1 Main St", "Austin", "TX", "73301")),
                Json.encodeToString(MobileMoneyChargeRequest("MOBILE_MONEY_7", null, "MPESA", "7")),
            ),
        )
    }
}
