package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request to submit a customer's address.
 *
 * Serialized fields, all required:
 * - access_code  (string)
 * - address      (string)
 * - city         (string)
 * - state        (string)
 * - zip_code     (string)
 *
 * This data class is serialized with kotlinx.serialization. Properties whose JSON name differs
 * from the Kotlin name are mapped using `@SerialName` (e.g., `@SerialName("zip_code")`), because
 * Kotlin properties use `camelCase` while the JSON body uses `snake_case`.
 */
@Serializable
data class SubmitAddressRequest(
    @SerialName("access_code")
    val accessCode: String,
    val address: String,
    val city: String,
    val state: String,
    @SerialName("zip_code")
    val zipCode: String
)
