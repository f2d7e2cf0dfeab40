/*
 * Holds one immutable snapshot of the address form, deriving the chosen state's abbreviation and
 * whether every required field is filled.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.address

import com.norbedor.android.core.api.models.AddressState

internal data class AddressFormState(
  val streetAddress: String = "",
  val zipCode: String = "",
  val city: String = "",
  val selectedStateIndex: Int? = null,
  val stateList: List<AddressState> = emptyList(),
  val isSubmitting: Boolean = false,
  val isLoadingStates: Boolean = false,
) {
  /**
   * Indexes stateList directly, so a selected index must stay within the current list.
   */
  val selectedStateCode: String?
    get() = selectedStateIndex?.let { stateList[it].abbreviation }

  val isFormValid: Boolean
    get() =
      streetAddress.isNotEmpty() &&
        zipCode.isNotEmpty() &&
        city.isNotEmpty() &&
        selectedStateIndex != null
}
