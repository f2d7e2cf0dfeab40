/*
 * Turns a transaction id, provider and optional phone into a mobile money charge request and sends
 * it through the transaction API. The call's result is returned wrapped as an ApiRequest.
 */
package com.norbedor.android.core.api.services.mobilemoney

import com.norbedor.android.core.api.ApiComponent
import com.norbedor.android.core.api.ApiRequest
import com.norbedor.android.core.api.asApiRequest
import com.norbedor.android.core.api.models.MobileMoneyChargeRequest
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse
import com.norbedor.android.core.api.services.transactions.TransactionApi

class MobileMoneyServiceImpl(private val transactionApi: TransactionApi) : MobileMoneyService {
    /**
     * Lets callers pass only the ApiComponent, from which the transaction API is taken.
     */
    constructor(apiComponent: ApiComponent) : this(apiComponent.transactionApi)

    override fun charge(
        transactionId: String,
        provider: String,
        phone: String?
    ): ApiRequest<MobileMoneyChargeResponse> {
        // Id "42" gives reference "MOBILE_MONEY_42", and the same raw id is also sent as
        // sessionId.
        val reference = "MOBILE_MONEY_$transactionId"
        val request =
            MobileMoneyChargeRequest(
                reference = reference,
                phone = phone,
                provider = provider,
                sessionId = transactionId,
            )

        return transactionApi.chargeMobileMoney(request).asApiRequest()
    }
}
