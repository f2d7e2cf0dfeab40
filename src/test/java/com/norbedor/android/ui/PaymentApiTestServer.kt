package com.norbedor.android.ui

import android.os.Looper.getMainLooper
import com.norbedor.android.core.api.ApiComponent
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.stub.PaymentApiServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * The payment API replacement on a free port, with the merchant's and the handset's calls.
 */
class PaymentApiTestServer {
    val server = PaymentApiServer(port = 0)
    val baseUrl = "http://127.0.0.1:${server.port}/"
    internal val repository = TransactionRepository(ApiComponent("pk_test_key", baseUrl))

    /** Initializes a transaction of KES 1,500.00 and loads it as the SDK does. */
    internal fun newTransaction(country: String = "US"): AccessCodeData {
        val data = post("transaction/initialize", """{"amount":150000,"currency":"KES","country":"$country"}""")
        return runBlocking { repository.getAccessCodeData(data.getValue("access_code").jsonPrimitive.content) }.getOrThrow()
    }

    fun handset(transactionId: String, approve: Boolean, message: String = "") =
        post("simulate/handset", """{"transaction":"$transactionId","approve":$approve,"message":"$message"}""")

    private fun post(path: String, body: String) = (URL(baseUrl + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Authorization", "Bearer sk_test_key")
        outputStream.use { it.write(body.toByteArray()) }
        Json.parseToJsonElement(inputStream.use { it.readBytes().decodeToString() }).jsonObject.getValue("data").jsonObject
    }
}

/** Runs the main looper, advancing its clock by [stepMs] a turn, until [done] or 20 s pass. */
fun awaitMain(stepMs: Long = 0, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done()) {
        if (System.currentTimeMillis() > deadline) fail("Timed out")
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        Thread.sleep(10)
    }
}
