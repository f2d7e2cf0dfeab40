package com.norbedor.android.ui.utilities

import com.norbedor.android.core.api.models.PaystackError
import java.net.HttpURLConnection

/**
 * A fatal error ends the payment: the API refused the merchant's key or failed itself, which the
 * customer cannot mend. Other errors are shown for the customer to act on.
 */
internal fun PaystackError.isFatal(): Boolean =
    statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR
