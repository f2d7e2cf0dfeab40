package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request payload for submitting a phone number.
 */
@Serializable
internal data class SubmitPhoneRequest(

    val phone: String,

    @SerialName("access_code")
    val accessCode: String
)
