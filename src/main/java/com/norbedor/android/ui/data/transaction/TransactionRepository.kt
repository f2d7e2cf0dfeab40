/*
 * Turns each API call into a Kotlin Result. Each call is wrapped with asApiRequest, run through
 * execute, and mapped from RemoteResponse by toResult. Transaction events come from a long-poll
 * that is repeated on timeouts. Answers that carry a TransactionEvent are reduced to a Charge of
 * status and message. Mobile-money charges go through the injected service and are then converted
 * by MobileMoneyCharge.from.
 */
package com.norbedor.android.ui.data.transaction

import com.norbedor.android.core.api.ApiComponent
import com.norbedor.android.core.api.ApiRequest
import com.norbedor.android.core.api.asApiRequest
import com.norbedor.android.core.api.extensions.RemoteResponse
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.core.api.models.SubmitAddressRequest
import com.norbedor.android.core.api.models.TransactionEvent
import com.norbedor.android.core.api.services.mobilemoney.MobileMoneyService
import com.norbedor.android.core.api.services.mobilemoney.MobileMoneyServiceImpl
import com.norbedor.android.core.api.services.transactions.TransactionApi
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.models.MobileMoneyCharge
import java.net.SocketTimeoutException

/**
 * The payment flows' access to the payment API. Every call gives a [Result]; an error that the API
 * explained is a PaystackError with its message.
 */
internal class TransactionRepository(
    private val transactionApi: TransactionApi,
    private val mobileMoneyService: MobileMoneyService,
) {
    /**
     * Lets a caller build the repository from an ApiComponent alone; the mobile-money service then
     * shares that component's client and key.
     */
    constructor(apiComponent: ApiComponent) : this(apiComponent.transactionApi, MobileMoneyServiceImpl(apiComponent))

    suspend fun getAccessCodeData(accessCode: String): Result<AccessCodeData> =
        transactionApi.verifyAccessCode(accessCode).asApiRequest().toResult()

    /**
     * A failed charge stays a failure; only a successful answer is mapped, so
     * MobileMoneyCharge.from never sees an error.
     */
    suspend fun chargeMobileMoney(
        transactionId: String,
        providerKey: String,
        phone: String?,
    ): Result<MobileMoneyCharge> =
        mobileMoneyService.charge(transactionId, providerKey, phone).toResult().map(MobileMoneyCharge::from)

    /**
     * Waits until the channel's event comes: the API holds the request open, and a wait that
     * times out is asked again.
     */
    suspend fun awaitTransactionEvent(channelName: String?): Result<TransactionEvent> {
        // A charge without a channel fails at once, with no request sent.
        if (channelName == null) return Result.failure(IllegalStateException("The charge has no event channel"))
        // The loop has no counter; it ends only when a result arrives whose failure cause is not a
        // timeout.
        while (true) {
            val result = transactionApi.awaitTransactionEvent(channelName).asApiRequest().toResult()
            // A success has no exception, so `?.cause` is null and it is returned; a failure is
            // retried only when its cause is a SocketTimeoutException.
            if (result.exceptionOrNull()?.cause !is SocketTimeoutException) return result
        }
    }

    /**
     * Gives the charge's current status; a caller that sees it still pending calls again.
     */
    suspend fun checkPendingCharge(accessCode: String): Result<Charge> =
        transactionApi.checkPendingCharge(accessCode).asApiRequest().toResult().map { it.toCharge() }

    suspend fun getAddressStateList(countryCode: String): Result<List<AddressState>> =
        transactionApi.getAddressStates(countryCode).asApiRequest().toResult()

    suspend fun authenticateWithAddress(
        accessCode: String,
        address: String,
        city: String,
        state: String,
        zipCode: String,
    ): Result<Charge> =
        transactionApi.submitAddress(SubmitAddressRequest(accessCode, address, city, state, zipCode))
            .asApiRequest().toResult().map { it.toCharge() }

    /**
     * Only the status and the message of the event are kept.
     */
    private fun TransactionEvent.toCharge() = Charge(status, message)

    /**
     * Execution happens here, so no request goes out until a repository method is called from a
     * coroutine.
     */
    private suspend fun <T : Any> ApiRequest<T>.toResult(): Result<T> = when (val response = execute()) {
        is RemoteResponse.Success -> Result.success(response.data)
        is RemoteResponse.Error -> Result.failure(response.error)
    }
}
