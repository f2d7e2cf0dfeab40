package com.norbedor.android.core.api.extensions

import retrofit2.Response

/**
 * Executes a safe HTTP call and processes the response using the provided transformations.
 * This function is a generic utility that handles exceptions and decouples response body
 * transformation from error handling.
 *
 * @param T The type of the raw body returned from the API response.
 * @param R The type of the successfully extracted body.
 * @param E The type of the mapped error.
 * @param response The raw HTTP response from the API.
 * @param bodyToRemote A lambda that processes the body of a successful API response and transforms it
 * into a `RemoteResponse` containing the success or error type.
 * @param remoteError A lambda that maps a `RemoteError` into the custom error type `E`.
 * @return A `RemoteResponse<R, E>` representing the result of the API call, with error handling applied.
 */
fun <T : Any, R, E> safeApiCall(
    response: Response<T>,
    bodyToRemote: (T) -> RemoteResponse<R, E>,
    remoteError: (RemoteError) -> E,
): RemoteResponse<R, E> = try {
    response.toRemoteResponse(
        bodyToRemote = bodyToRemote,
        remoteError = remoteError,
    )
} catch (exception: Exception) {
    // Any Exception thrown while mapping becomes a General error, including one thrown by
    // bodyToRemote. If remoteError throws here, that exception is not caught and propagates.
    // Throwables that are not Exceptions also propagate.
    RemoteResponse.createError(
        remoteError(
            RemoteError.general(exception),
        ),
    )
}

/**
 * Executes a safe API call and handles `ApiResponse<T>` with a default remote error handler.
 *
 * @param T The type of the data contained in the API response.
 * @param response The raw HTTP response to process.
 * @return A `RemoteResponse<T, Exception>` representing the success or error state.
 */
fun <T : Any> safeApiResponseCall(
    response: Response<ApiResponse<T>>,
): RemoteResponse<T, Exception> = safeApiResponseCall(
    response = response,
    remoteError = { it.asException() },
)

/**
 * Executes a safe API call and handles `ApiResponse<T>` with a custom remote error handler.
 *
 * @param T The type of the data contained in the API response.
 * @param E The type of the error when the remote call fails.
 * @param response The raw HTTP response to process.
 * @param remoteError A lambda that maps `RemoteError` to the custom error type `E`.
 * @return A `RemoteResponse<T, E>` representing the success or error state.
 */
fun <T : Any, E> safeApiResponseCall(
    response: Response<ApiResponse<T>>,
    remoteError: (RemoteError) -> E,
): RemoteResponse<T, E> = safeApiCall(
    response = response,
    bodyToRemote = { body ->
        body.toRemoteResponse(remoteError)
    },
    remoteError = remoteError,
)

/**
 * Transforms an `ApiResponse<T>` into a `RemoteResponse<T, E>`.
 *
 * @param T The type of the data contained in the API response.
 * @param E The type of the error when the response is invalid.
 * @param remoteError A lambda that maps `RemoteError` to the custom error type `E`.
 * @return A `RemoteResponse<T, E>` representing the success or error state.
 */
fun <T : Any, E> ApiResponse<T>.toRemoteResponse(
    remoteError: (RemoteError) -> E,
): RemoteResponse<T, E> {
    // Copied to a local so the null check below smart-casts it to T.
    val data = data
    // When status is false, the error path is taken even if data is present, and the server's
    // message is not carried into the error.
    return if (status) {
        // A true status with null data is still treated as an error, so a success always carries a
        // non-null T.
        if (data == null) {
            RemoteResponse.createError(
                remoteError(
                    RemoteError.general(Exception("ApiResponse body is null!")),
                ),
            )
        } else {
            RemoteResponse.createSuccess(data)
        }
    } else {
        RemoteResponse.createError(
            remoteError(
                RemoteError.general(Exception("ApiResponse error is null")),
            ),
        )
    }
}

/**
 * Converts an HTTP `Response` into a `RemoteResponse`.
 *
 * @param T The type of the raw body returned from the API response.
 * @param R The type of the successfully extracted body.
 * @param E The type of the mapped error.
 * @param bodyToRemote A lambda that processes the body of a successful API response and transforms it
 * into a `RemoteResponse` containing the success or error type.
 * @param remoteError A lambda that maps a `RemoteError` into the custom error type `E`.
 * @return A `RemoteResponse<R, E>` representing the success or error state.
 */
fun <T : Any, R, E> Response<T>.toRemoteResponse(
    bodyToRemote: (T) -> RemoteResponse<R, E>,
    remoteError: (RemoteError) -> E,
): RemoteResponse<R, E> = if (isSuccessful) {
    // Retrofit counts only 2xx codes as successful. A 2xx response can still have a null body, for
    // example a 204 or a converter that returns null.
    val body = body()
    if (body == null) {
        RemoteResponse.createError(
            remoteError(
                RemoteError.general(Exception("empty response")),
            ),
        )
    } else {
        bodyToRemote(body)
    }
} else {
    // For non-2xx responses only the status code is kept; errorBody is never read.
    RemoteResponse.createError(
        remoteError(
            RemoteError.failed(code()),
        ),
    )
}
