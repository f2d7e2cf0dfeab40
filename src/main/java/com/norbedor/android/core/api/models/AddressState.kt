package com.norbedor.android.core.api.models

import kotlinx.serialization.Serializable

/**
 * A state of a country, as the address form lists it.
 */
@Serializable
data class AddressState(
    val abbreviation: String,
    val name: String,
)
