package com.norbedor.android.core.api.services.mobilemoney

import com.norbedor.android.core.api.ApiRequest
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse

/**
 * Charges a transaction through a mobile-money provider.
 */
interface MobileMoneyService {

    /**
     * Builds the charge of [transactionId] with [provider]; a null [phone] asks for the number.
     */
    fun charge(
        transactionId: String,
        provider: String,
        phone: String?
    ): ApiRequest<MobileMoneyChargeResponse>
}
