/*
 * Callback receiving a field's current text and its view's id.
 */
package com.payu.ui.view.fragments

interface InputChangeListener {
    fun onInputChanged(text: String, viewId: Int)
}
