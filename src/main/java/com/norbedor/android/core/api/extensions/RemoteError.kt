package com.norbedor.android.core.api.extensions

/**
 * A sealed class representing possible errors in remote operations.
 *
 * @property General Represents a general error with a throwable instance.
 * @property Failed Represents a failed operation with a specific HTTP response code.
 */
sealed class RemoteError {

    /**
     * Represents a general error that occurred during a remote operation.
     *
     * @property throwable The underlying throwable that caused this error.
     */
    data class General(val throwable: Throwable) : RemoteError()

    /**
     * Represents a failure in a remote operation with a specific HTTP response code.
     *
     * @property responseCode The HTTP status code associated with this failure.
     */
    data class Failed(val responseCode: Int) : RemoteError()

    /**
     * Converts the current `RemoteError` to an [Exception].
     *
     * For [General], the underlying throwable is wrapped in an [Exception].
     * For [Failed], a new [Exception] is created with a descriptive message
     * that includes the HTTP response code.
     *
     * @return An [Exception] representation of this [RemoteError].
     */
    fun asException(): Exception = when (this) {
        is General -> Exception(throwable)
        is Failed -> Exception("Request failed with response code: $responseCode")
    }

    /**
     * The factories return the RemoteError supertype rather than General or Failed, so a call site
     * infers the sealed type. asException on a General keeps the throwable as its cause, so the
     * original stays reachable. Failed keeps only the status code in its message text.
     */
    companion object {

        /**
         * Creates a [General] instance of [RemoteError] from a given [Throwable].
         *
         * @param throwable The underlying throwable that caused the error.
         * @return A [General] representation of a [RemoteError].
         */
        fun general(throwable: Throwable): RemoteError = General(throwable)

        /**
         * Creates a [Failed] instance of [RemoteError] from a specific HTTP response code.
         *
         * @param responseCode The HTTP status code associated with the failure.
         * @return A [Failed] representation of a [RemoteError].
         */
        fun failed(responseCode: Int): RemoteError = Failed(responseCode)
    }
}
