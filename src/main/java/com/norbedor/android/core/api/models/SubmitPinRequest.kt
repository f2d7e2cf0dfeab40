package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request payload for submitting a PIN.
 */
@Serializable
internal data class SubmitPinRequest(

    @SerialName("access_code")
    val accessCode: String,

    val pin: String
)
