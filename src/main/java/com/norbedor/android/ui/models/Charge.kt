package com.norbedor.android.ui.models

import com.norbedor.android.core.api.models.TransactionStatus

/**
 * The status of a charge, with the API's message where it gave one.
 */
internal data class Charge(
    val status: TransactionStatus,
    val message: String?,
)
