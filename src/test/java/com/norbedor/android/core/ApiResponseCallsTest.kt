/*
 * Checks how safeApiResponseCall turns a Retrofit Response holding an ApiResponse into a
 * RemoteResponse: only a true status with data is a Success, and each other case is an Error with
 * its own message. safeApiCall must wrap an exception from the mapper in RemoteError.General.
 */
package com.norbedor.android.core

import com.norbedor.android.core.api.extensions.ApiResponse
import com.norbedor.android.core.api.extensions.RemoteError
import com.norbedor.android.core.api.extensions.RemoteResponse
import com.norbedor.android.core.api.extensions.safeApiCall
import com.norbedor.android.core.api.extensions.safeApiResponseCall
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

class ApiResponseCallsTest {

    /**
     * The cast makes the test fail if the call returns a Success.
     */
    private fun error(response: Response<ApiResponse<String>>) =
        (safeApiResponseCall(response) as RemoteResponse.Error).error

    @Test
    fun successfulAnswerCarriesItsData() {
        assertEquals(RemoteResponse.Success("tx"), safeApiResponseCall(Response.success(ApiResponse(true, "OK", "tx"))))
    }

    @Test
    fun everyOtherAnswerBecomesAnException() {
        // A false status, null data and a null body each put their message on the cause.
        assertEquals("ApiResponse error is null", error(Response.success(ApiResponse(false, "Declined", "tx"))).cause?.message)
        assertEquals("ApiResponse body is null!", error(Response.success(ApiResponse<String>(true, "OK", null))).cause?.message)
        assertEquals("empty response", error(Response.success<ApiResponse<String>>(null)).cause?.message)
        // For an HTTP error the message is on the error itself, here for code 404.
        assertEquals(
            "Request failed with response code: 404",
            error(Response.error(404, """{"status":false,"message":"Not found"}""".toResponseBody())).message,
        )
    }

    @Test
    fun throwingMapperBecomesGeneralError() {
        val failure = IllegalStateException("bad body")
        // The first lambda is the mapper; its exception must arrive wrapped as the very same
        // object.
        val result = safeApiCall<String, String, RemoteError>(Response.success("body"), { throw failure }, { it })
        assertEquals(RemoteResponse.Error(RemoteError.General(failure)), result)
    }
}
