package com.norbedor.android.core.api

import com.norbedor.android.core.api.extensions.ApiResponse
import com.norbedor.android.core.api.extensions.RemoteError
import com.norbedor.android.core.api.extensions.RemoteResponse
import com.norbedor.android.core.api.extensions.safeApiResponseCall
import com.norbedor.android.core.api.models.PaystackError
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.Call
import retrofit2.Response

/**
 * A payment API call that is sent only when [execute] runs. Every answer goes through
 * safeApiResponseCall; where the API explains a refusal in its own message, the error is a
 * [PaystackError] with that message.
 */
class ApiRequest<T : Any>(private val call: Call<ApiResponse<T>>) {

    suspend fun execute(): RemoteResponse<T, Throwable> = withContext(Dispatchers.IO) {
        val response = try {
            call.execute()
        } catch (exception: IOException) {
            return@withContext RemoteResponse.createError(RemoteError.general(exception).asException())
        }
        safeApiResponseCall(response) { remoteError ->
            response.apiMessage()?.let { PaystackError(it, response.code()) } ?: remoteError.asException()
        }
    }

    /**
     * The message of an answer whose status is false, read from the body or, for non-2xx codes,
     * from the error body.
     */
    private fun Response<ApiResponse<T>>.apiMessage(): String? {
        body()?.let { return if (it.status) null else it.message }
        val errorJson = errorBody()?.string() ?: return null
        return runCatching {
            Json.parseToJsonElement(errorJson).jsonObject["message"]?.jsonPrimitive?.content
        }.getOrNull()
    }
}

fun <T : Any> Call<ApiResponse<T>>.asApiRequest(): ApiRequest<T> = ApiRequest(this)
