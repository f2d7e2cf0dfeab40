package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request to submit a customer's birthday.
 *
 * Serialized fields, all required:
 * - access_code  (string)
 * - birthday     (string)
 *
 * This data class is serialized with kotlinx.serialization. Properties whose JSON name differs
 * from the Kotlin name are mapped using `@SerialName` (e.g., `@SerialName("access_code")`), because
 * Kotlin properties use `camelCase` while the JSON body uses `snake_case`.
 */
@Serializable
data class SubmitBirthdayRequest(
    @SerialName("access_code")
    val accessCode: String,
    val birthday: String
)
