/*
 * Renders the M-Pesa mobile money payment flow. It gets an MpesaViewModel from the supplied
 * factory, collects its state flows and draws one screen for each MpesaPaymentState variant. Each
 * child screen receives view-model method references as callbacks, so user actions go back into
 * the view model, which updates the state flow and recomposes into another branch. The children
 * are composed under a provider that swaps LocalViewModelStoreOwner for an owner held by the view
 * model, so any view models they obtain are scoped there.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.LoadingScreen
import com.norbedor.android.ui.paymentchannels.mobilemoney.MobileMoneyViewModelProviderFactory
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.inprogress.MpesaProgressUi
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.numberform.MpesaNumberFormUi
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.offline.MpesaOfflineUi
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.offline.PayWithLipaSteps
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.paymenterror.MpesaOfflineErrorUi
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.paymenterror.MpesaPaymentErrorUi
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * Stateless apart from the view model, so the screen shown is decided entirely by the latest value
 * of mpesaPaymentsState.
 */
@Composable
internal fun MpesaScreen(
    viewModelsProviderFactory: MobileMoneyViewModelProviderFactory,
    modifier: Modifier = Modifier,
) {
    // This lookup runs before the provider below, so MpesaViewModel is stored in the caller's
    // owner. The factory is used only when that owner has no instance of the class yet.
    val viewModel = viewModel(
        MpesaViewModel::class,
        factory = viewModelsProviderFactory,
    )

    // Each delegate reads the flow's current value and recomposes on change. The two copy-icon
    // flags are separate flows, so toggling them redraws the offline details without a new payment
    // state.
    val mpesaPaymentsState by viewModel.mpesaPaymentsState.collectAsState()
    val numberFormUiState by viewModel.numberFormUiState.collectAsState()
    val showPaybillNumberCopyIcon by viewModel.showPaybillNumberCopyIcon.collectAsState()
    val showAccountNumberCopyIcon by viewModel.showAccountNumberCopyIcon.collectAsState()

    // Descendants that call viewModel() resolve against the flow's own store owner instead of the
    // caller's.
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides viewModel.mpesaFlowViewModelStoreOwner,
    ) {
        when (mpesaPaymentsState) {
            is MpesaPaymentState.EnterNumber -> {
                // Only the form, offline details and Lipa steps screens get extra horizontal
                // padding. The other screens use the modifier as passed.
                MpesaNumberFormUi(
                    state = numberFormUiState,
                    onPhoneNumberChanged = viewModel::onPhoneNumberChanged,
                    onPayOnline = viewModel::payOnline,
                    onPayOffline = viewModel::payOffline,
                    modifier = modifier.padding(horizontal = PaystackTheme.dimensions.spacing.double),
                )
            }

            is MpesaPaymentState.InProgress -> {
                // A delegated local property cannot be smart cast, so each branch casts
                // explicitly. The with block then exposes the variant's fields by name.
                with(mpesaPaymentsState as MpesaPaymentState.InProgress) {
                    MpesaProgressUi(
                        phoneNumber = phoneNumber,
                        instruction = instruction,
                        timeLeftMs = timeLeftMs,
                        requeryDelayMs = requeryDelayMs,
                        modifier = modifier,
                    )
                }
            }

            is MpesaPaymentState.Loading -> {
                // A null message in the Loading state becomes an empty string.
                LoadingScreen(
                    message = (mpesaPaymentsState as MpesaPaymentState.Loading).message.orEmpty(),
                    modifier = modifier,
                )
            }

            is MpesaPaymentState.Error -> {
                // The error screen offers three exits: pay offline, retry the same number through
                // retrySameNumber, or switch back to online payment.
                MpesaPaymentErrorUi(
                    message = (mpesaPaymentsState as MpesaPaymentState.Error).message,
                    onPayOffline = viewModel::payOffline,
                    onTryAnotherNumber = viewModel::retrySameNumber,
                    onPayOnline = viewModel::switchToOnline,
                    modifier = modifier,
                )
            }

            is MpesaPaymentState.OfflineError -> {
                with(mpesaPaymentsState as MpesaPaymentState.OfflineError) {
                    // isStatusRequery is passed through so the offline error screen can tell a
                    // failed status check from a failed offline start.
                    MpesaOfflineErrorUi(
                        message = message,
                        isStatusRequery = isStatusRequery,
                        onCheckStatus = viewModel::checkOfflinePaymentStatus,
                        onPayOnline = viewModel::switchToOnline,
                        onTryAgain = viewModel::retryPayOffline,
                        modifier = modifier,
                    )
                }
            }

            is MpesaPaymentState.ShowOfflineDetails -> {
                with(mpesaPaymentsState as MpesaPaymentState.ShowOfflineDetails) {
                    // Amount and the two numbers come from the state, but the copy-text flags come
                    // from the separately collected flows above.
                    MpesaOfflineUi(
                        amount = amount,
                        paybillNumber = paybillNumber,
                        accountNumber = accountNumber,
                        showPaybillNumberCopyText = showPaybillNumberCopyIcon,
                        showAccountNumberCopyText = showAccountNumberCopyIcon,
                        onPayWithLipaSteps = viewModel::showPayWithLipaSteps,
                        onCheckStatus = viewModel::checkOfflinePaymentStatus,
                        onPayOnline = viewModel::switchToOnline,
                        onCopyPaybillNumber = viewModel::startCopyPaybillNumberCountdownTimer,
                        onCopyAccountNumber = viewModel::startCopyAccountNumberCountdownTimer,
                        modifier = modifier.padding(horizontal = PaystackTheme.dimensions.spacing.double),
                    )
                }
            }

            is MpesaPaymentState.VerifyingPayment -> {
                // Uses a fixed string resource and ignores any data in the VerifyingPayment state.
                LoadingScreen(
                    message = stringResource(R.string.pstk_checking_transaction_status),
                    modifier = modifier,
                )
            }

            is MpesaPaymentState.ShowPayWithLipaSteps -> {
                // Going back from the steps returns to the offline details screen through
                // showOfflineDetails.
                PayWithLipaSteps(
                    onBackClick = viewModel::showOfflineDetails,
                    modifier = modifier.padding(horizontal = PaystackTheme.dimensions.spacing.double),
                )
            }

            else -> {}
        }
    }
}
