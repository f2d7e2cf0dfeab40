// Stand-in for the payment API that TransactionApi calls: a small in-memory HTTP server on this
// machine (loopback), for local runs and tests. Every answer is computed from the requests it got.
// Also serves POST transaction/initialize (the merchant's own server call) and POST
// simulate/handset (the customer's handset approving or declining a pending charge).
// Run: mvn -q compile exec:java -Dexec.mainClass=com.norbedor.stub.PaymentApiServerKt -Dexec.args=8089
package com.norbedor.stub

import com.norbedor.android.core.api.extensions.ApiResponse
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.core.api.models.MobileMoneyChannelOption
import com.norbedor.android.core.api.models.MobileMoneyChargeRequest
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse.DisplayParams
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse.DisplayType
import com.norbedor.android.core.api.models.SubmitAddressRequest
import com.norbedor.android.core.api.models.TransactionEvent
import com.norbedor.android.core.api.models.TransactionStatus
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Listens on [port] (0 picks a free one; read it back from [port]) from construction until [stop].
 * [payBillNumber] and [timerSeconds] are what offline and online charges show.
 */
class PaymentApiServer(
    port: Int = 8089,
    private val payBillNumber: String = "247247",
    private val timerSeconds: Int = 60,
) {
    private class Transaction(
        val id: String, val accessCode: String, val reference: String,
        val amount: Long, val currency: String, val country: String,
    ) {
        var charge: Charge? = null // the latest charge that awaits the customer or has been settled
        var charges = 0
    }

    private class Charge(val channel: String) {
        var event: TransactionEvent? = null // null while pending
    }

    private class Reply(val code: Int, val body: String)

    @Serializable
    private class InitializeRequest(val amount: Long, val currency: String, val country: String = "US")

    @Serializable
    private class InitializeData(val id: String, @SerialName("access_code") val accessCode: String, val reference: String)

    @Serializable
    private class HandsetRequest(val transaction: String, val approve: Boolean, val message: String? = null)

    private val json = Json { ignoreUnknownKeys = true }
    private val lock = Object() // guards all state below; waiters for events wait on it
    private val byId = mutableMapOf<String, Transaction>()
    private val byCode = mutableMapOf<String, Transaction>()
    private val byChannel = mutableMapOf<String, Charge>()
    private var stopped = false

    private val routes: List<Pair<Regex, (String, List<String>) -> Reply>> = listOf(
        Regex("POST /transaction/initialize") to { body, _ -> initialize(body) },
        Regex("GET /transaction/verify_access_code/([^/]+)") to { _, a -> verifyAccessCode(a[0]) },
        Regex("POST /charge/mobile_money") to { body, _ -> charge(body) },
        Regex("GET /transaction/requery/([^/]+)") to { _, a -> requery(a[0]) },
        Regex("GET /transaction/event/([^/]+)") to { _, a -> awaitEvent(a[0]) },
        Regex("POST /simulate/handset") to { body, _ -> handset(body) },
        Regex("GET /address/([^/]+)/states") to { _, a -> states(a[0]) },
        Regex("POST /checkout/address") to { body, _ -> submitAddress(body) },
    )

    private val executor = Executors.newCachedThreadPool() // event requests hold a thread each
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { exchange -> exchange.use { reply(it, route(it)) } }
        executor = this@PaymentApiServer.executor
        start()
    }

    val port: Int get() = server.address.port

    fun stop() {
        synchronized(lock) { stopped = true; lock.notifyAll() }
        server.stop(0)
        executor.shutdownNow()
    }

    private fun route(exchange: HttpExchange): Reply {
        val key = exchange.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }
        // Any non-blank Bearer key passes this check, whereas the real payment API answers 401 to
        // a key it did not issue.
        if (key == null || key.removePrefix("Bearer ").isBlank()) return fail(401, "Invalid or missing key")
        val line = "${exchange.requestMethod} ${exchange.requestURI.path}"
        val body = exchange.requestBody.readBytes().decodeToString()
        return try {
            routes.firstNotNullOfOrNull { (regex, handler) ->
                regex.matchEntire(line)?.let { handler(body, it.groupValues.drop(1)) }
            } ?: fail(404, "No route for $line")
        } catch (e: SerializationException) {
            fail(400, "Invalid request body: ${e.message}")
        }
    }

    private fun reply(exchange: HttpExchange, reply: Reply) {
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private inline fun <reified T> ok(data: T, message: String) = Reply(200, json.encodeToString(ApiResponse(true, message, data)))

    private fun fail(code: Int, message: String) = Reply(code, json.encodeToString(ApiResponse<String>(false, message, null)))

    private fun initialize(body: String): Reply {
        val request = json.decodeFromString<InitializeRequest>(body)
        if (request.amount <= 0 || request.currency.isBlank()) return fail(400, "Amount and currency are required")
        val transaction = synchronized(lock) {
            Transaction(
                (byId.size + 1000001).toString(), token(15), token(10).uppercase(),
                request.amount, request.currency, request.country.uppercase(),
            ).also { byId[it.id] = it; byCode[it.accessCode] = it }
        }
        return ok(InitializeData(transaction.id, transaction.accessCode, transaction.reference), "Authorization URL created")
    }

    private fun verifyAccessCode(code: String): Reply = synchronized(lock) {
        val t = byCode[code] ?: return fail(404, "Transaction not found")
        ok(AccessCodeData(t.id, t.accessCode, t.amount, t.currency, AccessCodeData.ChannelOptions(MOBILE_MONEY)), "Access code validated")
    }

    private fun charge(body: String): Reply {
        val request = json.decodeFromString<MobileMoneyChargeRequest>(body)
        val offline = request.provider == KEY_MPESA_OFFLINE
        if (!offline && MOBILE_MONEY.none { it.key == request.provider }) {
            return fail(400, "Unsupported provider ${request.provider}")
        }
        val phone = request.phone?.takeIf { it.isNotBlank() }
        return synchronized(lock) {
            val t = byId[request.sessionId] ?: return fail(404, "Transaction not found")
            val channel = "mm_${t.id}_${++t.charges}"
            val display = when {
                offline -> DisplayParams(
                    "Pay ${t.currency} ${String.format(Locale.ROOT, "%.2f", t.amount / 100.0)} with M-PESA: " +
                        "Lipa na M-PESA, Pay Bill $payBillNumber, account ${t.reference}",
                    0, DisplayType.MPESA_OFFLINE_PAYMENT_INSTRUCTIONS, payBillNumber, t.reference,
                )
                phone == null -> DisplayParams("Enter your M-PESA phone number", 0, DisplayType.ENTER_NUMBER)
                else -> DisplayParams(
                    "Please complete authorization on $phone: enter your M-PESA PIN when prompted",
                    timerSeconds, DisplayType.POP,
                )
            }
            if (display.type != DisplayType.ENTER_NUMBER) {
                Charge(channel).also { t.charge = it; byChannel[channel] = it }
            }
            ok(MobileMoneyChargeResponse(channel, display, if (offline) null else phone, request.provider, t.id), "Charge attempted")
        }
    }

    private fun requery(code: String): Reply = synchronized(lock) {
        val t = byCode[code] ?: return fail(404, "Transaction not found")
        ok(t.charge?.event ?: TransactionEvent(TransactionStatus.Requery), "Transaction status")
    }

    /** Holds the request until the channel's charge is settled, or the server stops. */
    private fun awaitEvent(channel: String): Reply = synchronized(lock) {
        val charge = byChannel[channel] ?: return fail(404, "Channel not found")
        while (charge.event == null && !stopped) lock.wait()
        charge.event?.let { ok(it, "Transaction event") } ?: fail(503, "Server stopped")
    }

    private fun handset(body: String): Reply {
        val request = json.decodeFromString<HandsetRequest>(body)
        return synchronized(lock) {
            val t = byId[request.transaction] ?: return fail(404, "Transaction not found")
            val charge = t.charge?.takeIf { it.event == null } ?: return fail(400, "No pending charge")
            val event = if (request.approve) {
                TransactionEvent(TransactionStatus.Success, "Payment successful")
            } else {
                TransactionEvent(TransactionStatus.Failed, request.message ?: "Declined by customer")
            }
            charge.event = event
            lock.notifyAll()
            ok(TransactionEvent(event.status), "Charge settled")
        }
    }

    private fun states(country: String): Reply =
        STATES[country.uppercase()]?.let { ok(it, "States retrieved") } ?: fail(404, "Unknown country $country")

    private fun submitAddress(body: String): Reply {
        val request = json.decodeFromString<SubmitAddressRequest>(body)
        val t = synchronized(lock) { byCode[request.accessCode] } ?: return fail(404, "Transaction not found")
        val known = STATES[t.country].orEmpty().any { it.abbreviation == request.state || it.name == request.state }
        val event = if (known) {
            TransactionEvent(TransactionStatus.Success, "Address verified")
        } else {
            TransactionEvent(TransactionStatus.Failed, "${request.state} is not a state of ${t.country}")
        }
        return ok(event, "Address submitted")
    }

    private fun token(length: Int) = (1..length).map { ALPHANUMERIC.random() }.joinToString("")

    private companion object {
        const val KEY_MPESA_OFFLINE = "MPESA_OFF" // MpesaViewModel.KEY_MPESA_OFFLINE
        const val ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyz0123456789"
        val MOBILE_MONEY = listOf(MobileMoneyChannelOption("MPESA", "^\\+254(7|1)[0-9]{8}$", "M-PESA"))
        val STATES = mapOf(
            "US" to listOf(AddressState("CA", "California"), AddressState("NY", "New York"), AddressState("TX", "Texas")),
            "NG" to listOf(AddressState("LA", "Lagos"), AddressState("FC", "Federal Capital Territory"), AddressState("KN", "Kano")),
        )
    }
}

/** Starts the server on the port given as the first argument (default 8089). */
fun main(args: Array<String>) {
    val server = PaymentApiServer(args.firstOrNull()?.toInt() ?: 8089)
    println("Payment API stand-in listening on http://127.0.0.1:${server.port}/")
}
