package com.norbedor.android.core.api.services.transactions

import com.norbedor.android.core.api.extensions.ApiResponse
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.core.api.models.MobileMoneyChargeRequest
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse
import com.norbedor.android.core.api.models.SubmitAddressRequest
import com.norbedor.android.core.api.models.TransactionEvent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The payment API's transaction endpoints.
 */
interface TransactionApi {

    @GET("transaction/verify_access_code/{accessCode}")
    fun verifyAccessCode(@Path("accessCode") accessCode: String): Call<ApiResponse<AccessCodeData>>

    @POST("charge/mobile_money")
    fun chargeMobileMoney(@Body request: MobileMoneyChargeRequest): Call<ApiResponse<MobileMoneyChargeResponse>>

    /**
     * The status of the charge pending on the transaction; requery while the customer has not
     * yet answered.
     */
    @GET("transaction/requery/{accessCode}")
    fun checkPendingCharge(@Path("accessCode") accessCode: String): Call<ApiResponse<TransactionEvent>>

    /**
     * Held open by the API until the channel's charge is settled.
     */
    @GET("transaction/event/{channelName}")
    fun awaitTransactionEvent(@Path("channelName") channelName: String): Call<ApiResponse<TransactionEvent>>

    @GET("address/{countryCode}/states")
    fun getAddressStates(@Path("countryCode") countryCode: String): Call<ApiResponse<List<AddressState>>>

    @POST("checkout/address")
    fun submitAddress(@Body request: SubmitAddressRequest): Call<ApiResponse<TransactionEvent>>
}
