package com.norbedor.android.ui.utilities

/**
 * Lowercases [text] but for its first letter, so "JANUARY" becomes "January".
 */
internal fun capitaliseFirst(text: String): String = text.lowercase().replaceFirstChar { it.uppercase() }
