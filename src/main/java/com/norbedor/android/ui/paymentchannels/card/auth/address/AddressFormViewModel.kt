/*
 * Drives the address verification form. The setters copy user input into a single state flow,
 * loadStateList fetches the selectable states for a country, and submit sends the collected
 * address with the access code to the repository. A failed state-list load and a finished
 * submission both publish to a separate result flow, which stays null until one of them completes.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.logging.Logger
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class AddressFormViewModel(
  private val transactionAccessData: AccessCodeData,
  private val transactionRepository: TransactionRepository,
) : ViewModel() {

  private val _state = MutableStateFlow(AddressFormState())
  val state: StateFlow<AddressFormState> = _state.asStateFlow()

  private val _result = MutableStateFlow<Result<Charge>?>(null)
  val result: StateFlow<Result<Charge>?> = _result.asStateFlow()

  fun loadStateList(countryCode: String) {
    viewModelScope.launch {
      _state.update { it.copy(isLoadingStates = true) }
      transactionRepository
        .getAddressStateList(countryCode)
        .onSuccess { states -> _state.update { it.copy(stateList = states) } }
        .onFailure { error ->
          Logger.error(error, "Failed to load state list for address verification")
          // A state-list failure goes to the same result flow as a submission, so observers see it
          // as a failed charge result.
          _result.value = Result.failure(error)
        }
      // Runs after both success and failure, so the loading flag is cleared either way.
      _state.update { it.copy(isLoadingStates = false) }
    }
  }

  fun setCity(city: String) {
    _state.update { it.copy(city = city) }
  }

  fun setSelectedState(index: Int) {
    _state.update { it.copy(selectedStateIndex = index) }
  }

  fun setStreetAddress(addressText: String) {
    _state.update { it.copy(streetAddress = addressText) }
  }

  fun setZipCode(zipCode: String) {
    _state.update { it.copy(zipCode = zipCode) }
  }

  fun submit() {
    viewModelScope.launch {
      _state.update { it.copy(isSubmitting = true) }

      // Reads one snapshot so that every field sent below comes from the same state.
      val state = state.value
      val stateCode = state.selectedStateCode
      // With no selected index there is no code, so submission stops here and reports a failed
      // result.
      if (stateCode == null) {
        _state.update { it.copy(isSubmitting = false) }

        val message = "Unable to verify address because state is null"
        Logger.error(message)
        _result.value = Result.failure(IllegalStateException(message))

        return@launch
      }

      val authResult =
        transactionRepository.authenticateWithAddress(
          transactionAccessData.accessCode,
          state.streetAddress,
          state.city,
          stateCode,
          state.zipCode,
        )

      _result.value = authResult

      // Submitting is cleared only after the result has been published.
      _state.update { it.copy(isSubmitting = false) }
    }
  }
}
