package com.payu.ui.model.utils

object Utils {
    // A non-empty run of ASCII digits, so toInt() can read it.
    fun isValidNumberFormat(text: String): Boolean = text.isNotEmpty() && text.all { it in '0'..'9' }
}
