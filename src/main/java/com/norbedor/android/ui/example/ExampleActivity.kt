/*
 * Runs a mobile-money checkout screen in Compose. It builds the API component and the repository
 * once in onCreate. It starts loading the transaction in the lifecycle scope, and then renders
 * from two observable state fields. The loaded data switches the screen from loading to the
 * payment screen. Any outcome text, whether a load error, a payment error or success, takes over
 * the whole screen. That outcome is written either by the load or by the view model's callbacks
 * through the factory.
 */
package com.norbedor.android.ui.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.dratatix.movie.R as AppR
import com.norbedor.android.core.api.ApiComponent
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.LoadingScreen
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.paymentchannels.mobilemoney.MobileMoneyViewModelProviderFactory
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.MpesaScreen
import com.norbedor.android.ui.theme.PaystackTheme
import com.norbedor.android.ui.utilities.StringProvider
import kotlinx.coroutines.launch

/**
 * The merchant app's part of an M-Pesa payment: it loads the transaction of the access code given
 * in the intent through the SDK and shows the SDK's M-Pesa screen, then the payment's outcome.
 * The payment API's address and the public key are settings (string resources) that the intent
 * extras EXTRA_API_URL and EXTRA_PUBLIC_KEY override.
 */
class ExampleActivity : ComponentActivity() {

    /**
     * Both fields use mutableStateOf, so setting them from the coroutine or from a callback
     * recomposes the content.
     */
    private var accessCodeData by mutableStateOf<AccessCodeData?>(null)
    private var outcome by mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if both the extra and the resource give a blank key, because ApiComponent rejects
        // blank keys.
        val apiComponent = ApiComponent(
            publicKey = intent.getStringExtra(EXTRA_PUBLIC_KEY) ?: getString(AppR.string.example_public_key),
            baseUrl = intent.getStringExtra(EXTRA_API_URL) ?: getString(AppR.string.example_api_url),
        )
        val repository = TransactionRepository(apiComponent)
        lifecycleScope.launch {
            // A missing access code extra becomes an empty string, so the request still goes out
            // and its failure text is shown as the outcome.
            repository.getAccessCodeData(intent.getStringExtra(EXTRA_ACCESS_CODE).orEmpty())
                .onSuccess { accessCodeData = it }
                .onFailure { outcome = it.message }
        }
        setContent {
            val modifier = Modifier.fillMaxSize().padding(PaystackTheme.dimensions.spacing.double)
            val data = accessCodeData
            // The outcome is checked first, so once one is set it replaces the payment screen even
            // after the data has loaded.
            when {
                outcome != null -> Text(outcome.orEmpty(), modifier)
                data == null -> LoadingScreen(stringResource(R.string.pstk_checking_transaction_status), modifier)
                else -> PaymentScreen(data, repository, modifier)
            }
        }
    }

    @Composable
    private fun PaymentScreen(data: AccessCodeData, repository: TransactionRepository, modifier: Modifier) {
        // Read here because stringResource works only during composition; the completion callback
        // runs later and only assigns the already-read text.
        val successTitle = stringResource(R.string.pstk_result_screen_success_title)
        // providerKey is the first mobile-money option's key, or "" when the transaction offers
        // none. The Charge passed on completion is ignored.
        val factory = MobileMoneyViewModelProviderFactory(
            accessCodeData = data,
            providerKey = data.channelOptions.mobileMoney?.firstOrNull()?.key.orEmpty(),
            transactionRepository = repository,
            onPaymentComplete = { outcome = successTitle },
            onError = { outcome = it.message ?: getString(R.string.pstk_generic_error_msg) },
            stringProvider = StringProvider(this),
        )
        MpesaScreen(factory, modifier)
    }

    companion object {
        const val EXTRA_ACCESS_CODE = "access_code"
        const val EXTRA_API_URL = "api_url"
        const val EXTRA_PUBLIC_KEY = "public_key"
    }
}
