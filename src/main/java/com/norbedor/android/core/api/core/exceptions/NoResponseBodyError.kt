package com.norbedor.android.core.api.core.exceptions

/**
 * An error that occurs when an expected response body is missing or empty.
 *
 * @property message A message describing the error, defaulted to "Response body is empty".
 */
class NoResponseBodyError(
    override val message: String = "Response body is empty",
) : Throwable()
