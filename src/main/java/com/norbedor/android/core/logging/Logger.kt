package com.norbedor.android.core.logging

import android.util.Log

/**
 * Writes the SDK's log lines to android.util.Log under one tag.
 */
object Logger {
    private const val TAG = "PaystackSdk"

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun error(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }
}
