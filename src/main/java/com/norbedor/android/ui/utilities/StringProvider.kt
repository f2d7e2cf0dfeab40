package com.norbedor.android.ui.utilities

import android.content.Context
import androidx.annotation.StringRes

/**
 * Reads strings from the app's resources, so view models can show them without holding a Context
 * of their own.
 */
internal class StringProvider(context: Context) {
    private val resources = context.applicationContext.resources

    fun getString(@StringRes resId: Int): String = resources.getString(resId)
}
