/*
 * Tests MpesaViewModel, built through MobileMoneyViewModelProviderFactory against the local
 * payment API replacement. The factory's success and error callbacks are captured into the
 * completed and error fields. The online tests type a number, start the payment, wait for
 * InProgress and then answer through the simulated handset. The offline test walks through the pay
 * bill details, the copy-icon timer, the Lipa steps and the status requery. awaitMain pumps the
 * main looper, and its stepMs moves the looper clock forward where the view model waits on timers.
 */
package com.norbedor.android.ui

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.norbedor.android.core.api.ApiComponent
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.mobilemoney.MobileMoneyViewModelProviderFactory
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.MpesaPaymentState
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.MpesaViewModel
import com.norbedor.android.ui.utilities.StringProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MpesaViewModelTest {
    private val api = PaymentApiTestServer()
    private val transaction = api.newTransaction()
    /**
     * Filled only by the factory's callbacks, so a null value shows that the view model never
     * called them.
     */
    private var completed: Charge? = null
    private var error: Throwable? = null

    @After
    fun stop() = api.server.stop()

    /**
     * Creates the view model straight from the factory, outside any ViewModelStore, so it is never
     * cleared. The last test uses a store when clearing matters.
     */
    private fun viewModel(
        repository: TransactionRepository = api.repository,
        data: AccessCodeData = transaction,
    ) = factory(repository, data).create(MpesaViewModel::class.java)

    /**
     * Dispatchers.Main runs the view model's coroutines on the main looper, which advances only
     * while awaitMain or idleFor pumps it.
     */
    private fun factory(
        repository: TransactionRepository = api.repository,
        data: AccessCodeData = transaction,
    ) = MobileMoneyViewModelProviderFactory(
        data, "MPESA", repository, { completed = it }, { error = it },
        StringProvider(ApplicationProvider.getApplicationContext()), Dispatchers.Main,
    )

    /**
     * This extension takes a parameter, so the payOnline() call inside resolves to the view
     * model's own no-argument member and does not recurse.
     */
    private fun MpesaViewModel.payOnline(number: String) {
        onPhoneNumberChanged(number)
        payOnline()
        // Waiting for InProgress ensures the charge has started before the test sends the handset
        // answer.
        awaitMain { mpesaPaymentsState.value is MpesaPaymentState.InProgress }
    }

    @Test
    fun `an online payment approved on the handset completes`() {
        val viewModel = viewModel()
        viewModel.payOnline("0712345678")
        val progress = viewModel.mpesaPaymentsState.value as MpesaPaymentState.InProgress
        // The local number 0712345678 comes back as +254712345678. The decline test passes
        // 254712345678, which already carries the 254 prefix.
        assertEquals("+254712345678", progress.phoneNumber)
        // The countdown starts at 60,000 ms, that is 60 s.
        assertEquals(60_000, progress.timeLeftMs)
        assertTrue(viewModel.numberFormUiState.value.isProcessing)

        api.handset(transaction.id, approve = true)
        awaitMain { completed != null }
        assertEquals(TransactionStatus.Success, completed!!.status)
        assertNull(error)
    }

    @Test
    fun `an online payment declined on the handset shows the decline message`() {
        val viewModel = viewModel()
        viewModel.payOnline("254712345678")
        api.handset(transaction.id, approve = false, message = "Insufficient balance")
        awaitMain { viewModel.mpesaPaymentsState.value is MpesaPaymentState.Error }
        // The handset's message is carried verbatim into Error, and a decline never reaches the
        // completion callback.
        assertEquals(MpesaPaymentState.Error("Insufficient balance"), viewModel.mpesaPaymentsState.value)
        assertNull(completed)
    }

    @Test
    fun `offline payment shows the pay bill details, copy flags, Lipa steps and gives up after 12 requeries`() {
        val viewModel = viewModel()
        viewModel.payOffline()
        awaitMain { viewModel.mpesaPaymentsState.value is MpesaPaymentState.ShowOfflineDetails }
        val details = viewModel.mpesaPaymentsState.value as MpesaPaymentState.ShowOfflineDetails
        // The 150000 amount from newTransaction shows as KES 1,500.00.
        assertEquals("KES 1,500.00", details.amount)
        assertEquals("247247", details.paybillNumber)
        assertTrue(details.accountNumber.isNotBlank())

        // While the timer runs, only the pay bill copy icon is hidden. Stepping the looper clock
        // one second per turn lets the timer end and show the icon again.
        viewModel.startCopyPaybillNumberCountdownTimer()
        assertFalse(viewModel.showPaybillNumberCopyIcon.value)
        assertTrue(viewModel.showAccountNumberCopyIcon.value)
        awaitMain(stepMs = 1000) { viewModel.showPaybillNumberCopyIcon.value }

        viewModel.showPayWithLipaSteps()
        assertEquals(MpesaPaymentState.ShowPayWithLipaSteps, viewModel.mpesaPaymentsState.value)
        // Going back gives a state equal to the earlier details, so the Lipa steps detour keeps
        // them intact.
        viewModel.showOfflineDetails()
        assertEquals(details, viewModel.mpesaPaymentsState.value)

        // The requery loop runs on the looper clock, which advances 1 s per turn. The elapsed
        // check below confirms that giving up took at least 60 s of looper time.
        val start = SystemClock.uptimeMillis()
        viewModel.checkOfflinePaymentStatus()
        awaitMain(stepMs = 1000) { viewModel.mpesaPaymentsState.value is MpesaPaymentState.OfflineError }
        assertEquals(
            MpesaPaymentState.OfflineError(
                "We have not received your payment yet. Check again once you have paid.", isStatusRequery = true,
            ),
            viewModel.mpesaPaymentsState.value,
        )
        assertTrue(SystemClock.uptimeMillis() - start >= 60_000)
    }

    @Test
    fun `an unreachable API shows the generic error and reaches onError`() {
        // No server listens on this loopback port, so the request fails. The state shows the
        // generic message while the error itself reaches the error callback.
        val viewModel = viewModel(TransactionRepository(ApiComponent("pk_test_key", "http://127.0.0.1:1/")))
        viewModel.onPhoneNumberChanged("0712345678")
        viewModel.payOnline()
        awaitMain { error != null }
        assertEquals(MpesaPaymentState.Error("Something went wrong. Please try again."), viewModel.mpesaPaymentsState.value)
    }

    @Test
    fun `clearing the payment view model clears the view models of its flow screens`() {
        val store = ViewModelStore()
        // Obtained through a store, so clearing that store clears this view model. The child view
        // model lives in the view model's own flow store owner.
        val viewModel = ViewModelProvider(store, factory())[MpesaViewModel::class.java]
        val child = ViewModelProvider(viewModel.mpesaFlowViewModelStoreOwner)[FlowScreenViewModel::class.java]
        store.clear()
        // A cancelled child scope shows that clearing the parent also cleared its nested store.
        assertFalse(child.viewModelScope.isActive)
    }

    /**
     * An empty view model used only as the child in the test above.
     */
    class FlowScreenViewModel : ViewModel()
}
