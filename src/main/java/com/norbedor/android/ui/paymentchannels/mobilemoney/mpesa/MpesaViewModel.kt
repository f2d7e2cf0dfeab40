/*
 * Runs the M-Pesa payment flow as a single state machine held in one StateFlow, which every step
 * writes to. A number is first formatted to the +254 form. The charge then takes one of two paths:
 * online leads to InProgress with a requery countdown and a wait for a transaction event, and
 * offline leads to paybill details and a wait for the same event. Both paths end in
 * checkPaymentStatus, which can keep re-polling through startOfflineRequeryDelay. The
 * showOfflineView flag, set by whichever pay or retry call ran last, decides whether any failure
 * becomes Error or OfflineError.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.PaystackError
import com.norbedor.android.core.api.models.TransactionEvent
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.core.logging.Logger
import com.norbedor.android.ui.R
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.models.MobileMoneyCharge
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.numberform.MpesaNumberFormState
import com.norbedor.android.ui.utilities.CountdownTimer
import com.norbedor.android.ui.utilities.CurrencyFormatter
import com.norbedor.android.ui.utilities.StringProvider
import com.norbedor.android.ui.utilities.isFatal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds no Android references, only callbacks: onPaymentComplete receives the verified charge, and
 * onError receives failures handled as fatal. Countdown coroutines run on countdownDispatcher,
 * which defaults to Dispatchers.Default.
 */
internal class MpesaViewModel(
    private val accessCodeData: AccessCodeData,
    private val providerKey: String,
    private val transactionRepository: TransactionRepository,
    private val onPaymentComplete: (Charge) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val stringProvider: StringProvider,
    private val countdownDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {
    /**
     * Starts on EnterNumber, and every screen change goes through this flow from several
     * concurrent coroutines, so the last writer wins.
     */
    private val _mpesaPaymentsState =
        MutableStateFlow<MpesaPaymentState>(MpesaPaymentState.EnterNumber)
    val mpesaPaymentsState: StateFlow<MpesaPaymentState> get() = _mpesaPaymentsState

    /**
     * Keyed by the canonical class name of the current state, so two different InProgress values
     * share one store, while each state class gets its own.
     */
    private val mpesaFlowViewModelStores = mutableMapOf<String, ViewModelStore>()

    // Keeps a separate ViewModelStore per payment state type, cleared with this view model
    val mpesaFlowViewModelStoreOwner =
        object : ViewModelStoreOwner {
            override val viewModelStore: ViewModelStore
                get() {
                    // A null canonical name gives a fresh store on every access that is never kept
                    // in the map, so onCleared never clears it.
                    val name = mpesaPaymentsState.value.javaClass.canonicalName
                    if (name == null) {
                        Logger.error(
                            "Unable to get name for ${mpesaPaymentsState.value.javaClass}"
                        )
                        return ViewModelStore()
                    }
                    return mpesaFlowViewModelStores[name] ?: ViewModelStore().also { viewModelStore ->
                        mpesaFlowViewModelStores[name] =
                            viewModelStore
                    }
                }
        }

    /**
     * Clearing each store clears the view models held in it, so per-state child view models do not
     * outlive this one.
     */
    override fun onCleared() {
        mpesaFlowViewModelStores.values.forEach { it.clear() }
    }

    /**
     * Providers fall back to an empty list when the access code data has no mobile money options.
     */
    private val _numberFormUiState =
        MutableStateFlow(
            MpesaNumberFormState(
                amount = accessCodeData.amount,
                currency = accessCodeData.currency,
                providers = accessCodeData.channelOptions.mobileMoney
                    ?: listOf(),
                providerKey = this.providerKey
            )
        )

    val numberFormUiState = _numberFormUiState.asStateFlow()

    /**
     * Kept from the last offline charge so that showOfflineDetails can rebuild the details screen
     * after the user leaves it, for example for the Lipa steps.
     */
    private val paybillNumber = MutableStateFlow("")
    private val accountNumber = MutableStateFlow("")

    fun getAmount() = CurrencyFormatter.format(accessCodeData.amount, accessCodeData.currency)

    fun onPhoneNumberChanged(phoneNumber: String) {
        _numberFormUiState.update {
            it.copy(
                phoneNumber = phoneNumber
            )
        }
    }

    /**
     * formattedPhoneNumber is set only when the raw number passes isPhoneNumberValid and the +254
     * form is exactly 13 characters; in every other case it is null. For example, "254712345678"
     * has the prefix "254", which is replaced to give "+254712345678", 13 characters, so it is
     * stored.
     */
    fun validatePhoneNumber() {
        if (_numberFormUiState.value.isPhoneNumberValid()) {
            val formattedPhoneNumber = formatPhoneNumber()
            if (!isFormattedPhoneNumberValid(formattedPhoneNumber)) {
                _numberFormUiState.update {
                    it.copy(
                        formattedPhoneNumber = null
                    )
                }
            } else _numberFormUiState.update {
                it.copy(
                    formattedPhoneNumber = formattedPhoneNumber
                )
            }
        } else {
            _numberFormUiState.update {
                it.copy(
                    formattedPhoneNumber = null
                )
            }
        }
    }

    private val showOfflineView = MutableStateFlow(false)
    private val offlineRequeryCounter = MutableStateFlow(OFFLINE_REQUERY_INIT_COUNT)

    /**
     * Re-validates first so the charge uses the number as it is now, and passes whatever
     * formattedPhoneNumber ends up as, which may be null. The payment state is left as it is until
     * the charge result arrives.
     */
    fun payOnline() {
        _numberFormUiState.update { it.copy(isProcessing = true) }
        validatePhoneNumber()
        showOfflineView.value = false
        chargeMoney(_numberFormUiState.value.formattedPhoneNumber, providerKey)
    }

    /**
     * Sets showOfflineView before charging so that any error from this attempt, or from the event
     * and status checks after it, appears as OfflineError. The offline charge sends no phone
     * number.
     */
    fun payOffline() {
        _mpesaPaymentsState.value =
            MpesaPaymentState.Loading(
                stringProvider.getString(R.string.pstk_mpesa_offline_switch_text)
            )
        showOfflineView.value = true
        chargeMoney(null, KEY_MPESA_OFFLINE)
    }

    fun retryPayOffline() {
        _mpesaPaymentsState.value =
            MpesaPaymentState.Loading(
                stringProvider.getString(R.string.pstk_mpesa_offline_retry_payment_text)
            )
        showOfflineView.value = true
        chargeMoney(null, KEY_MPESA_OFFLINE)
    }

    /**
     * Reuses the number formatted by the last validation without checking it again.
     */
    fun retrySameNumber() {
        _mpesaPaymentsState.value = MpesaPaymentState.Loading()
        showOfflineView.value = false
        chargeMoney(_numberFormUiState.value.formattedPhoneNumber, providerKey)
    }

    fun checkOfflinePaymentStatus() {
        checkPaymentStatus()
    }

    /**
     * Clears the typed number and the processing flag, then returns to the form; the offline
     * details kept in paybillNumber and accountNumber stay as they are.
     */
    fun switchToOnline() {
        resetNumberFormUiState()
        showOfflineView.value = false
        _mpesaPaymentsState.value = MpesaPaymentState.EnterNumber
    }

    fun showPayWithLipaSteps() {
        _mpesaPaymentsState.value = MpesaPaymentState.ShowPayWithLipaSteps
    }

    fun showOfflineDetails() {
        _mpesaPaymentsState.value =
            MpesaPaymentState.ShowOfflineDetails(getAmount(), paybillNumber.value, accountNumber.value)
    }

    /**
     * The request runs in viewModelScope, so it is cancelled if the view model is cleared before
     * the repository answers.
     */
    private fun chargeMoney(phoneNumber: String?, providerKey: String) {
        viewModelScope.launch {
            val result =
                transactionRepository.chargeMobileMoney(
                    accessCodeData.id,
                    providerKey,
                    phoneNumber
                )
            processResult(result)
        }
    }

    /**
     * The Job is returned so the caller can stop the countdown as soon as a transaction event
     * arrives. For a requeryDelayMs of 60000, each tick copies the remaining milliseconds into
     * InProgress.timeLeftMs.
     */
    private fun startRequeryDelayTimer(delayTimeMs: Int): Job {
        return viewModelScope.launch(countdownDispatcher) {
            CountdownTimer().start(delayTimeMs).collectLatest { remainingMs ->
                val currentState = _mpesaPaymentsState.value
                // Ticks only update the countdown while the state is still the InProgress value
                // read here. At zero the status is checked once, and only if the flow has not
                // moved on.
                if (currentState is MpesaPaymentState.InProgress &&
                    _mpesaPaymentsState.compareAndSet(currentState, currentState.copy(timeLeftMs = remainingMs))
                ) {
                    if (remainingMs == 0) checkPaymentStatus()
                }
            }
        }
    }

    /**
     * The copy icons are hidden when tapped and shown again after TEXT_COPY_DURATION (5000 ms),
     * but only if the details screen is still showing when the timer reaches zero; otherwise the
     * icon stays hidden. Each tap starts a new timer without cancelling the earlier one.
     */
    private val _showPaybillNumberCopyIcon = MutableStateFlow(true)
    val showPaybillNumberCopyIcon = _showPaybillNumberCopyIcon.asStateFlow()

    fun startCopyPaybillNumberCountdownTimer() {
        _showPaybillNumberCopyIcon.value = false
        viewModelScope.launch(countdownDispatcher) {
            CountdownTimer()
                .start(TEXT_COPY_DURATION)
                .collectLatest { remainingMs ->
                    if (_mpesaPaymentsState.value is MpesaPaymentState.ShowOfflineDetails &&
                            remainingMs == 0
                    ) {
                        _showPaybillNumberCopyIcon.value = true
                    }
                }
        }
    }

    private val _showAccountNumberCopyIcon = MutableStateFlow(true)
    val showAccountNumberCopyIcon = _showAccountNumberCopyIcon.asStateFlow()

    fun startCopyAccountNumberCountdownTimer() {
        _showAccountNumberCopyIcon.value = false
        viewModelScope.launch(countdownDispatcher) {
            CountdownTimer()
                .start(TEXT_COPY_DURATION)
                .collectLatest { remainingMs ->
                    if (_mpesaPaymentsState.value is MpesaPaymentState.ShowOfflineDetails &&
                        remainingMs == 0
                    ) {
                        _showAccountNumberCopyIcon.value = true
                    }
                }
        }
    }

    private fun processResult(result: Result<MobileMoneyCharge>) {
        result
            .onSuccess { chargeResult ->
                handleSuccessResult(chargeResult)
            }.onFailure { error -> handleFailure(error) }
    }

    private fun handleSuccessResult(chargeResult: MobileMoneyCharge) {
        // A null action leaves the state untouched, so a preceding Loading screen stays up.
        when (val action = chargeResult.action) {
            MobileMoneyCharge.Action.EnterNumber -> {
                _mpesaPaymentsState.value = MpesaPaymentState.EnterNumber
            }

            is MobileMoneyCharge.Action.ShowInstruction -> {
                // The timer and the event observer run side by side. An event cancels the timer
                // and then either checks the status or shows its failure. If the timer reaches
                // zero first, it checks the status while the observer keeps waiting.
                val requeryDelayMs = action.requeryDelayMs
                _mpesaPaymentsState.value = MpesaPaymentState.InProgress(
                    instruction = action.instruction,
                    phoneNumber = chargeResult.phone.orEmpty(),
                    timeLeftMs = requeryDelayMs,
                    requeryDelayMs = requeryDelayMs,
                )
                val timer = startRequeryDelayTimer(requeryDelayMs)
                observeTransactionEvent(chargeResult.channelName) {
                    timer.cancel()
                    if (it.status == TransactionStatus.Success) checkPaymentStatus() else handleTransactionEventFailure(
                        it.message
                    )
                }
            }

            is MobileMoneyCharge.Action.ShowOfflineDetails -> {
                // Missing numbers become empty strings. No countdown is started here, so the
                // status is checked only on an event or through checkOfflinePaymentStatus.
                paybillNumber.value = action.paybillNumber ?: ""
                accountNumber.value = action.accountNumber ?: ""
                _mpesaPaymentsState.value =
                    MpesaPaymentState.ShowOfflineDetails(getAmount(), paybillNumber.value, accountNumber.value)
                observeTransactionEvent(chargeResult.channelName) { transactionEvent ->
                    if (transactionEvent.status == TransactionStatus.Success) checkPaymentStatus() else handleTransactionEventFailure(
                        transactionEvent.message
                    )
                }
            }

            null -> {}
        }
    }

    /**
     * Falls back to the generic M-Pesa message when the event carries none.
     */
    private fun handleTransactionEventFailure(message: String?) {
        val errorMessage = message ?: stringProvider.getString(R.string.pstk_mpesa_payment_generic_error_message)
        _mpesaPaymentsState.value = if (showOfflineView.value) {
            MpesaPaymentState.OfflineError(errorMessage)
        } else {
            MpesaPaymentState.Error(errorMessage)
        }
    }

    /**
     * Suspends until the repository delivers one event for the channel; a failed wait is handled
     * like any other request failure.
     */
    private fun observeTransactionEvent(
        channelName: String?,
        onEvent: (transactionEvent: TransactionEvent) -> Unit
    ) {
        viewModelScope.launch {
            val result = transactionRepository.awaitTransactionEvent(channelName)
            result
                .onSuccess { event ->
                    onEvent(event)
                }.onFailure { error -> handleFailure(error) }
        }
    }

    private fun checkPaymentStatus() {
        viewModelScope.launch {
            // VerifyingPayment is set before the request, and startOfflineRequeryDelay relies on
            // it to tell whether the flow is still waiting.
            _mpesaPaymentsState.value = MpesaPaymentState.VerifyingPayment
            val result = transactionRepository.checkPendingCharge(accessCodeData.accessCode)
            result.onFailure { error -> handleFailure(error) }
            result.onSuccess { charge ->
                when (charge.status) {
                    // On success the state stays VerifyingPayment and completion is handed to the
                    // callback.
                    TransactionStatus.Success -> {
                        onPaymentComplete(charge)
                    }

                    // Requery does not end the check; it schedules another one.
                    TransactionStatus.Requery -> {
                        startOfflineRequeryDelay()
                    }

                    TransactionStatus.Failed -> {
                        val message = charge.message
                            ?: stringProvider.getString(R.string.pstk_mpesa_payment_generic_error_message)
                        _mpesaPaymentsState.update {
                            if (showOfflineView.value) {
                                MpesaPaymentState.OfflineError(message)
                            } else {
                                MpesaPaymentState.Error(message)
                            }
                        }
                    }

                    else -> {
                        val message = stringProvider.getString(R.string.pstk_mpesa_payment_generic_error_message)
                        _mpesaPaymentsState.update {
                            if (showOfflineView.value) {
                                MpesaPaymentState.OfflineError(message)
                            } else {
                                MpesaPaymentState.Error(message)
                            }
                        }
                    }
                }
            }
        }
    }

    // Re-checks the pending charge after a delay, giving up after the maximum number of attempts
    private fun startOfflineRequeryDelay() {
        // The counter starts at 0 and gains 1 for each recheck. A Requery answer that arrives once
        // the counter is already 12 ends the loop, so twelve rechecks follow the first one, with
        // 13 delays of 5000 ms, about 65 s in all. The error is then shown with its second
        // argument true, and the counter goes back to 0.
        viewModelScope.launch {
            delay(OFFLINE_REQUERY_DELAY_MS)
            // If the user moved to another state during the delay, the loop stops silently and the
            // counter keeps its current value.
            if (_mpesaPaymentsState.value is MpesaPaymentState.VerifyingPayment) {
                if (offlineRequeryCounter.value == OFFLINE_REQUERY_MAX_COUNT) {
                    _mpesaPaymentsState.value =
                        MpesaPaymentState.OfflineError(
                            stringProvider.getString(R.string.pstk_mpesa_offline_requery_error_message),
                            true
                        )
                    offlineRequeryCounter.value = OFFLINE_REQUERY_INIT_COUNT
                } else {
                    offlineRequeryCounter.value += OFFLINE_REQUERY_COUNT_INCREMENTER
                    checkPaymentStatus()
                }
            }
        }
    }

    // Replaces everything before the last nine digits with the Kenyan dialing code
    private fun formatPhoneNumber(): String {
        // phoneNumberPrefix holds everything before the last nine characters. For example,
        // "0712345678" gives take(1) = "0", and "712345678" gives take(0) = "". A number shorter
        // than nine characters makes the take count negative, which throws. This is only reached
        // from validatePhoneNumber after isPhoneNumberValid passes.
        val phoneNumberPrefix =
            _numberFormUiState.value.phoneNumber.take(
                _numberFormUiState.value.phoneNumber.length -
                    KE_STANDARD_PHONE_NUMBER_SUFFIX_LENGTH
            )
        // A prefix already equal to "+254" leaves the number unchanged. An empty prefix gives the
        // range 0..-1, which is empty, so "+254" is inserted at the front: "712345678" becomes
        // "+254712345678".
        return if (phoneNumberPrefix != KE_DIALING_CODE) {
            _numberFormUiState.value.phoneNumber.replaceRange(
                0..(phoneNumberPrefix.length - 1),
                KE_DIALING_CODE
            )
        } else {
            _numberFormUiState.value.phoneNumber
        }
    }

    /**
     * 13 is the four characters of "+254" plus the nine-digit suffix.
     */
    private fun isFormattedPhoneNumberValid(formattedPhoneNumber: String): Boolean =
        formattedPhoneNumber.length == KE_STANDARD_PHONE_NUMBER_FULL_LENGTH

    /**
     * Every failure is logged. An error that is not a PaystackError, or that isFatal reports as
     * fatal, shows the generic message and is also passed to onError. Any other PaystackError
     * shows its own message and stays inside this screen.
     */
    private fun handleFailure(error: Throwable) {
        Logger.error(error, error.message.orEmpty())
        if (error !is PaystackError || error.isFatal()) {
            val errorMessage = stringProvider.getString(R.string.pstk_generic_error_msg)

            _mpesaPaymentsState.update {
                if (showOfflineView.value) {
                    MpesaPaymentState.OfflineError(errorMessage)
                } else {
                    MpesaPaymentState.Error(errorMessage)
                }
            }
            onError(error)
        } else {
            _mpesaPaymentsState.update {
                if (showOfflineView.value) {
                    MpesaPaymentState.OfflineError(error.message)
                } else {
                    MpesaPaymentState.Error(error.message)
                }
            }
        }
    }

    /**
     * Resets only the typed number and the processing flag; the amount, currency, providers and
     * provider key are kept.
     */
    private fun resetNumberFormUiState() {
        _numberFormUiState.update {
            it.copy(
                phoneNumber = "",
                isProcessing = false,
            )
        }
    }

    companion object {
        /**
         * Used as the provider key for every offline charge, in place of the key chosen for online
         * payment.
         */
        const val KEY_MPESA_OFFLINE = "MPESA_OFF"

        private const val KE_DIALING_CODE = "+254"
        private const val KE_STANDARD_PHONE_NUMBER_FULL_LENGTH = 13
        private const val KE_STANDARD_PHONE_NUMBER_SUFFIX_LENGTH = 9
        private const val OFFLINE_REQUERY_DELAY_MS = 5000L
        private const val OFFLINE_REQUERY_INIT_COUNT = 0
        private const val OFFLINE_REQUERY_MAX_COUNT = 12
        private const val OFFLINE_REQUERY_COUNT_INCREMENTER = 1
        private const val TEXT_COPY_DURATION = 5000
    }
}
