package com.norbedor.android.ui.utilities

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Counts down a duration: [start] emits the remaining milliseconds once per tick, ending with 0.
 */
internal class CountdownTimer(private val tickMs: Int = 1000) {

    fun start(durationMs: Int): Flow<Int> = flow {
        var remainingMs = durationMs
        while (remainingMs > 0) {
            emit(remainingMs)
            delay(minOf(tickMs, remainingMs).toLong())
            remainingMs -= tickMs
        }
        emit(0)
    }
}
