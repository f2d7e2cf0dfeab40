/*
 * Formats an EditText's input as the user types. For the etExpiry field it checks the month and
 * inserts a slash after it. For any other field it strips whitespace and regroups the characters
 * with the separator, using a 4-6-5 layout when the add-card field matches the Amex pattern. Each
 * pass detaches the watcher before rewriting the text, reattaches it afterwards and then reports
 * the result and field id to the listener.
 */
package com.payu.ui.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.payu.ui.R
import com.payu.ui.model.utils.Utils
import com.payu.ui.view.fragments.InputChangeListener

class CardFormatWatcher constructor(
    _editText: EditText,
    private var groupSize: Int,
    private var separator: Char,
    private var listener: InputChangeListener?
) : TextWatcher {

    private var editText: EditText? = _editText
    /**
     * Length of the last grouped text; placeCursor compares the new length with it to tell typing
     * from deleting.
     */
    private var lastLength: Int = 0
    private var amexPattern = "^3[47][\\d]+"
    private var isAmex: Boolean = false
    /**
     * Length before the current edit, set in beforeTextChanged; the expiry branch treats a drop
     * below it as a deletion.
     */
    private var beforeLength: Int = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeLength = s?.length ?: 0
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Appends a separator after every (groupSize - 1) characters but not at the end, so with
     * groupSize 5 and a space "12345678" becomes "1234 5678". Empty input, or input that is only
     * the separator, yields an empty string.
     */
    fun formatGrouped(s: CharSequence): String {
        if (TextUtils.isEmpty(s) || s.toString().equals(separator.toString(), true)) return ""
        val length: Int = s.length
        val separatedText = StringBuilder()

        var i = 0
        while (i < length) {
            separatedText.append(s[i])
            val len = i + 1
            if (isAmex) {
//              Amex numbers are grouped 4-6-5
                if ((len == 4 || len == 10) && len != length)
                    separatedText.append(separator)
            } else {
                if (len % (groupSize - 1) == 0 && len != length)
                    separatedText.append(separator)
            }
            i++
        }
        return separatedText.toString()
    }

    /**
     * Inserts "/" before the third character, so "123" becomes "12/3"; shorter strings pass
     * through unchanged.
     */
    fun formatExpiry(s: String): String {
        val separatedText = StringBuilder()

        var i = 0
        val length = s.length
        while (i < length) {
            if (i == 2) {
                separatedText.append("/")
            }
            separatedText.append(s[i])
            i++
        }
        return separatedText.toString()
    }

    /**
     * Acts only when no slash is present and more than two characters remain: a valid leading
     * month gets the slash, otherwise the field is cleared.
     */
    fun validateExpiry(s: Editable) {
        if (s.indexOf("/", 0, true) == -1 && s.length > 2) {
            if (isValidMonth(s.subSequence(0, 2).toString())) {
                val expiry = formatExpiry(s.toString())
                editText?.setText(expiry)
                editText?.setSelection(expiry.length)
            } else {
                editText?.text?.clear()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (editText != null && editText?.id == R.id.etExpiry) {
            // Detaching first keeps the setText calls below from re-entering this watcher.
            editText?.removeTextChangedListener(this)
            s!!
            if (beforeLength > 0 && beforeLength > s.length) {
                validateExpiry(s)
            } else {
                trimExpiry(s)
            }
            listener?.onInputChanged(editText?.text.toString(), editText!!.id)
            editText?.addTextChangedListener(this)
            return
        }

        if (s!!.isNotEmpty()) {
            // A zero separator turns grouping off, and the text is reported unchanged.
            if (separator != (0.toChar())) {
                val text = s.toString().replace("""\s""".toRegex(), "")
                if (editText != null && editText?.id == R.id.et_add_card) {
                    isAmex = text.matches(amexPattern.toRegex())
                }

                val separated = formatGrouped(text)
                // Read before setText, so it is the cursor position in the ungrouped text.
                val cursorPosition = editText?.selectionStart
                editText?.removeTextChangedListener(this)
                editText?.setText(separated)
                placeCursor(cursorPosition, separated.length)
                editText?.addTextChangedListener(this)

                // Updated only after placeCursor, so the cursor logic still sees the previous
                // length.
                lastLength = separated.length


                listener?.onInputChanged(separated, editText!!.id)
            } else {
                listener?.onInputChanged(s.toString(), editText!!.id)
            }
        } else {
            lastLength = 0
            listener?.onInputChanged(s.toString(), editText!!.id)
        }
    }

    /**
     * Moves a cursor that sits just past a separator: with groupSize 5, position 5 becomes 6 after
     * typing and 4 after deleting. For Amex the same happens at 5 and 12. A cursor at the end, or
     * empty text, goes to the end.
     */
    private fun placeCursor(cursorPosition: Int?, length: Int) {
        var cursor = cursorPosition
        if (cursor == length || length <= 0) {
//          stay at the end
            editText?.setSelection(editText?.text?.length!!)
            return
        }

        if (isAmex) {
            when (cursor) {
                5 -> {
//                  typing
                    if (length > lastLength)
                        cursor = cursor?.plus(1)
//                  deleting
                    else if (length < lastLength) cursor = cursor?.minus(1)
                }
                12 -> {
//                  typing
                    if (length > lastLength)
                        cursor = cursor?.plus(1)
//                  deleting
                    else if (length < lastLength) cursor = cursor?.minus(1)
                }

                15 -> cursor = length
            }
        } else if (cursor!! > 0 && cursor % groupSize == 0) {
//          typing
            if (length > lastLength)
                cursor++
//          deleting
            else if (length < lastLength) cursor--
        }

        editText?.setSelection(cursor!!)
    }

    /**
     * If a 5-character entry has an invalid month, its first two characters are dropped. A
     * 3-character entry gets the slash when the month is valid and is cleared otherwise. Shorter
     * entries that fail the month check are cleared.
     */
    private fun trimExpiry(s: Editable) {
        if (s.length == 5) {
            if (!isValidMonth(s.subSequence(0, 2).toString())) {
                s.replace(0, 2, "")
            }
        } else if (s.length == 3) {
            if (isValidMonth(s.subSequence(0, 2).toString())) {
                val expiry = formatExpiry(s.toString())
                editText?.setText(expiry)
                editText?.setSelection(expiry.length)
            } else {
                editText?.text?.clear()
            }
        } else if (s.length < 3) {
            if (!isValidMonth(s.toString())) {
                editText?.text?.clear()
            }
        }
    }

    /**
     * One digit passes only as 0 or 1, which can still begin a month; two digits must form a
     * number below 13.
     */
    private fun isValidMonth(month: String): Boolean {
        return if (Utils.isValidNumberFormat(month) && month.length == 1) {
//          null the view if the first character is greater than 1
            month.toInt() < 2
        } else {
            Utils.isValidNumberFormat(month) && month.length == 2 && month.toInt() < 13
        }
    }

}
