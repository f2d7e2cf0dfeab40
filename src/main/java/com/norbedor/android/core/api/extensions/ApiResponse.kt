package com.norbedor.android.core.api.extensions

import kotlinx.serialization.Serializable

/**
 * A generic wrapper for API responses that includes metadata and the actual data.
 *
 * @property status Indicates whether the request was successful (`true`) or not (`false`).
 * @property message A descriptive message about the response.
 * @property data The data returned by the API, which can be `null` in case of an error.
 */
@Serializable
data class ApiResponse<T>(
    val status: Boolean,
    val message: String,
    val data: T?,
)
