/*
 * Supplies MpesaViewModel to the ViewModelProvider with everything that view model needs: the
 * transaction, the chosen provider, the repository, the completion and error callbacks, strings,
 * and the dispatcher for the countdown. The constructor's values are passed unchanged to each
 * instance it creates. Only Dispatchers.Default is used for the countdown unless the caller passes
 * another dispatcher.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.MpesaViewModel
import com.norbedor.android.ui.utilities.StringProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Creates the mobile-money view models of one transaction.
 */
internal class MobileMoneyViewModelProviderFactory(
    private val accessCodeData: AccessCodeData,
    private val providerKey: String,
    private val transactionRepository: TransactionRepository,
    private val onPaymentComplete: (Charge) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val stringProvider: StringProvider,
    private val countdownDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches the class exactly, so any other class, including a subclass, fails with
        // IllegalArgumentException.
        require(modelClass == MpesaViewModel::class.java) { "Unknown view model: ${modelClass.name}" }
        // The unchecked cast cannot fail at runtime, because require has already confirmed that T
        // is MpesaViewModel.
        return MpesaViewModel(
            accessCodeData,
            providerKey,
            transactionRepository,
            onPaymentComplete,
            onError,
            stringProvider,
            countdownDispatcher,
        ) as T
    }
}
