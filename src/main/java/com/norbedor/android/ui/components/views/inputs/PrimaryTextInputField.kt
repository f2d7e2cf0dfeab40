/*
 * Builds a single-line StackTextField with a text label and placeholder, a chosen keyboard type
 * and IME action, and an optional length cap. The caller holds the text, and edits reach
 * onTextChanged only through a remembered filter that is rebuilt when maxLength or the callback
 * changes.
 */
package com.norbedor.android.ui.components.views.inputs

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.norbedor.android.ui.components.views.inputs.textfield.StackTextField

@Composable
fun PrimaryTextInputField(
    text: String,
    onTextChanged: (String) -> Unit,
    label: String,
    placeholder: String,
    modifier: Modifier = Modifier,
    maxLength: Int? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
) {
    // Starts from the default keyboard options and overrides only the keyboard type and IME
    // action.
    val keyboardOptions =
        KeyboardOptions.Default.copy(
            keyboardType = keyboardType,
            imeAction = imeAction,
        )

    // Drops updates that would exceed maxLength, when one is set
    val onValueChange = remember(maxLength, onTextChanged) {
        { entered: String ->
            if (maxLength == null) {
                onTextChanged(entered)
            } else if (entered.length <= maxLength) {
                // With maxLength 4, typing a fifth character yields a five-character string that
                // is never forwarded, so the shown text stays at four characters.
                onTextChanged(entered)
            }
        }
    }

    StackTextField(
        text = text,
        onValueChange = onValueChange,
        modifier = modifier,
        labelContent = { Text(label) },
        placeholderContent = { Text(placeholder) },
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}
