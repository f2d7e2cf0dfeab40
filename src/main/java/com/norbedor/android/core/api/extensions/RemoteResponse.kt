package com.norbedor.android.core.api.extensions

/**
 * The outcome of a remote call: a [Success] holding the data or an [Error] holding the error.
 *
 * @param R The type of the data on success.
 * @param E The type of the error.
 */
sealed class RemoteResponse<out R, out E> {

    data class Success<R>(val data: R) : RemoteResponse<R, Nothing>()

    data class Error<E>(val error: E) : RemoteResponse<Nothing, E>()

    companion object {
        fun <R, E> createSuccess(data: R): RemoteResponse<R, E> = Success(data)

        fun <R, E> createError(error: E): RemoteResponse<R, E> = Error(error)
    }
}
