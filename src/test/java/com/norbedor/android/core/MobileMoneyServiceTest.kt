/*
 * Runs MobileMoneyServiceImpl against a local PaymentApiServer. A transaction is first created
 * with the secret key over plain OkHttp, then charged through ApiComponent with the public key.
 * The test checks the decoded charge, a refusal carrying the API's message and status code, an IO
 * failure once the server stops, and that a blank key is refused.
 */
package com.norbedor.android.core

import com.norbedor.android.core.api.ApiComponent
import com.norbedor.android.core.api.core.exceptions.KeyNotFoundException
import com.norbedor.android.core.api.extensions.RemoteResponse
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse.DisplayType
import com.norbedor.android.core.api.models.PaystackError
import com.norbedor.android.core.api.services.mobilemoney.MobileMoneyServiceImpl
import com.norbedor.stub.PaymentApiServer
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class MobileMoneyServiceTest {

    /**
     * Port 0 leaves the choice of port to the stub, and baseUrl reads the actual one back.
     */
    private val server = PaymentApiServer(port = 0)
    private val baseUrl = "http://127.0.0.1:${server.port}/"

    @After
    fun stop() = server.stop()

    /** The merchant's own server starts the transaction. */
    private fun initialize(): String {
        // This call uses the secret key, as the merchant's server would; the service under test
        // holds only the public key.
        val request = Request.Builder().url(baseUrl + "transaction/initialize").header("Authorization", "Bearer sk_test")
            .post("""{"amount":150000,"currency":"KES"}""".toRequestBody()).build()
        val answer = OkHttpClient().newCall(request).execute().body!!.string()
        // The !! operators make a missing data or id field fail the test at once.
        return Json.parseToJsonElement(answer).jsonObject["data"]!!.jsonObject["id"]!!.jsonPrimitive.content
    }

    @Test
    fun chargeGoesToTheApiAndItsAnswerIsDecoded() = runBlocking {
        val id = initialize()
        val service = MobileMoneyServiceImpl(ApiComponent("pk_test_key", baseUrl))

        val charge = (service.charge(id, "MPESA", "+254712345678").execute() as RemoteResponse.Success).data
        // The expected POP type and 60-second timer are what the stub returns for this charge; the
        // id and phone must come back unchanged.
        assertEquals(listOf(DisplayType.POP, 60, id, "+254712345678"),
            listOf(charge.displayParams.type, charge.displayParams.timer, charge.transactionId, charge.phone))

        // A refusal carries the API's own message; a dead server gives the IO failure as the cause.
        val refused = (service.charge("unknown", "MPESA", null).execute() as RemoteResponse.Error).error as PaystackError
        assertEquals("Transaction not found" to 404, refused.message to refused.statusCode)
        // Stopping the server mid-test makes the next charge fail to connect.
        server.stop()
        val failed = (service.charge(id, "MPESA", null).execute() as RemoteResponse.Error).error
        assertTrue(failed.cause is IOException)
    }

    @Test
    fun blankKeyIsRefused() {
        // A key of one space is blank, so the refusal covers whitespace and not just an empty key.
        assertThrows(KeyNotFoundException::class.java) { ApiComponent(" ", baseUrl) }
    }
}
