package com.norbedor.android.ui.utilities

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Formats amounts given in a currency's subunits, e.g. 150000 KES as "KES 1,500.00".
 */
internal object CurrencyFormatter {
    private const val SUBUNIT_DIGITS = 2

    fun format(amount: Long, currency: String): String =
        "$currency ${DecimalFormat("#,##0.00").format(BigDecimal.valueOf(amount, SUBUNIT_DIGITS))}"
}
