/*
 * Builds Retrofit services that all share one OkHttp client. An interceptor on that client adds
 * the public key as a bearer token to every request. A blank key is rejected before anything is
 * built.
 */
package com.norbedor.android.core.api

import com.norbedor.android.core.api.core.exceptions.KeyNotFoundException
import com.norbedor.android.core.api.services.transactions.TransactionApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Builds the payment API's services for a merchant's [publicKey], which is sent on every request,
 * at [baseUrl].
 */
class ApiComponent(publicKey: String, baseUrl: String) {

    /**
     * The init block is declared before the properties, so a blank key throws before any client or
     * Retrofit is created.
     */
    init {
        if (publicKey.isBlank()) throw KeyNotFoundException()
    }

    /**
     * header() replaces any Authorization header that the request already carries.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $publicKey").build())
        }
        .build()

    /**
     * ignoreUnknownKeys lets answers with extra fields still parse.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()

    val transactionApi: TransactionApi = retrofit.create(TransactionApi::class.java)
}
