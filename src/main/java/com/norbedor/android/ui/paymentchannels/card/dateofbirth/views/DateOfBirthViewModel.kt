/*
 * Holds the state of a date-of-birth form as read-only StateFlows that the UI observes, each
 * backed by a private MutableStateFlow that only this class writes. The month list is filled once
 * when the class is created. Each setter stores its new input and then re-checks the whole form,
 * so the authorization flag always matches the latest month, day and year. submitData runs on
 * viewModelScope: it raises isSubmitting, waits 3000 ms, lowers it and then sets result to true.
 */
package com.norbedor.android.ui.paymentchannels.card.dateofbirth.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbedor.android.ui.utilities.capitaliseFirst
import java.time.Month
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The [DateOfBirthViewModel] class keeps tracks of the state session for the received user date of birth.
 */
internal class DateOfBirthViewModel : ViewModel() {

    private val _selectedMonthIndex = MutableStateFlow<Int?>(null)
    val selectedMonthIndex = _selectedMonthIndex.asStateFlow()

    /**
     * Starts as a single empty entry, which the init block replaces with one name per
     * java.time.Month constant, twelve in all.
     */
    private val _monthList = MutableStateFlow(listOf(""))
    val monthList = _monthList.asStateFlow()

    private val _dayText = MutableStateFlow("")
    val dayText = _dayText.asStateFlow()

    private val _yearText = MutableStateFlow("")
    val yearText = _yearText.asStateFlow()

    private val _isAuthorizationButtonEnabled = MutableStateFlow(false)
    val isAuthorizationButtonEnabled = _isAuthorizationButtonEnabled.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting = _isSubmitting.asStateFlow()

    private val _result = MutableStateFlow(false)
    val result = _result.asStateFlow()

    init {
        populateMonthList()
    }

    private fun populateMonthList() {
        _monthList.value = Month.values().map {
            capitaliseFirst(it.name)
        }
    }

    /**
     * Checks only that a month is chosen and the lengths are right, not the digits or the range:
     * month 0, day "07" and year "1990" enable the button, while day "7" disables it.
     */
    private fun validateDateInfo() {
        _isAuthorizationButtonEnabled.value = selectedMonthIndex.value != null
                && dayText.value.length == DAY_INPUT_LENGTH
                && yearText.value.length == YEAR_INPUT_LENGTH
    }

    fun setBirthYear(yearText: String) {
        _yearText.value = yearText
        validateDateInfo()
    }

    fun setDay(dayText: String) {
        _dayText.value = dayText
        validateDateInfo()
    }

    fun setSelectedMonthIndex(index: Int) {
        _selectedMonthIndex.value = index
        validateDateInfo()
    }

    /**
     * Submits a sample demo data.
     */
    fun submitData() {
        // The coroutine ends when the ViewModel is cleared, so result only becomes true if the
        // full delay completes first.
        viewModelScope.launch {
            _isSubmitting.value = true
            delay(SAMPLE_DEMO_DELAY)
            _isSubmitting.value = false
            _result.value = true
        }
    }

    companion object {
        private const val DAY_INPUT_LENGTH = 2
        private const val YEAR_INPUT_LENGTH = 4
        private const val SAMPLE_DEMO_DELAY = 3000L
    }
}
