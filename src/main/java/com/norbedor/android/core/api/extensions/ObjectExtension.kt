package com.norbedor.android.core.api.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Converts any object of type [T] into a [Flow].
 *
 * This function emits the current object as the only item in the flow,
 * making it a convenient way to work with single values in reactive streams.
 *
 * @param T The type of the object being converted to a flow.
 * @return A [Flow] that emits the current object.
 */
fun <T> T.toFlow(): Flow<T> = flow { emit(this@toFlow) }
