/*
 * Drives the address form view model against the local payment API replacement from
 * PaymentApiTestServer. It covers three cases: a verified submission, a submission refused before
 * any request is sent, and a failed state-list load. awaitMain pumps the main looper until the
 * view model's state or result flow shows the awaited value, and only then do the assertions read
 * those flows.
 */
package com.norbedor.android.ui

import com.norbedor.android.core.api.models.PaystackError
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.auth.address.AddressFormViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressFormViewModelTest {
    private val api = PaymentApiTestServer()
    /**
     * JUnit creates a new instance for each test, so each test gets its own server and its own
     * transaction initialized with country NG.
     */
    private val viewModel = AddressFormViewModel(api.newTransaction(country = "NG"), api.repository)

    @After
    fun stop() = api.server.stop()

    @Test
    fun `an address in a listed state is verified`() {
        viewModel.loadStateList("NG")
        // Both conditions are required, so the assertions run only after the load has finished and
        // the list has been filled.
        awaitMain { viewModel.state.value.stateList.isNotEmpty() && !viewModel.state.value.isLoadingStates }
        assertEquals("Lagos", viewModel.state.value.stateList[0].name)

        viewModel.setStreetAddress("12 Marina Road")
        viewModel.setCity("Lagos Island")
        viewModel.setZipCode("101001")
        // Index 0 is Lagos, the entry checked above. The second test shows that submitting without
        // a chosen state fails.
        viewModel.setSelectedState(0)
        assertTrue(viewModel.state.value.isFormValid)
        viewModel.submit()
        awaitMain { viewModel.result.value != null }
        assertEquals(Charge(TransactionStatus.Success, "Address verified"), viewModel.result.value!!.getOrThrow())
        assertFalse(viewModel.state.value.isSubmitting)
    }

    @Test
    fun `a submission without a state fails without calling the API`() {
        viewModel.setStreetAddress("12 Marina Road")
        viewModel.submit()
        // The result is read without pumping the looper, so submit must set it before it returns.
        assertTrue(viewModel.result.value!!.exceptionOrNull() is IllegalStateException)
        assertFalse(viewModel.state.value.isSubmitting)
    }

    @Test
    fun `a failed state list load is reported with the API's message`() {
        // The test server rejects ZZ with the message asserted below, and the state list stays
        // empty.
        viewModel.loadStateList("ZZ")
        awaitMain { viewModel.result.value != null && !viewModel.state.value.isLoadingStates }
        val error = viewModel.result.value!!.exceptionOrNull() as PaystackError
        assertEquals("Unknown country ZZ", error.message)
        assertTrue(viewModel.state.value.stateList.isEmpty())
    }
}
