/*
 * Renders a stateless outlined text field. The caller holds the text and gets every edit through
 * onValueChange. The label slot sits above the field in a Column instead of inside the field's
 * outline.
 */
package com.norbedor.android.ui.components.views.inputs.textfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A text field with its label stacked above it.
 */
@Composable
fun StackTextField(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    labelContent: @Composable () -> Unit = {},
    placeholderContent: @Composable () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
) {
    Column(modifier = modifier) {
        // Drawn before the field, so the label sits above it; the default empty lambda leaves no
        // label and no gap.
        labelContent()
        // The field always fills the column's width, whatever modifier the caller passes for the
        // column.
        OutlinedTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = placeholderContent,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
        )
    }
}
