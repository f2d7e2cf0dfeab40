/*
 * Activity that attaches a CardFormatWatcher to each of two EditTexts and, as their
 * InputChangeListener, echoes the reported text into a TextView. The bank-down button builds a
 * BottomSheetHolder tagged "bankDown" and shows its sheet on the holder's fragment manager.
 */
package com.payu.ui.example

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.payu.ui.R
import com.payu.ui.view.CardFormatWatcher
import com.payu.ui.view.customViews.BottomSheetHolder
import com.payu.ui.view.fragments.InputChangeListener

// The host app's part: two card fields with their watchers, and a button that shows the bank-down sheet.
class ExampleActivity : AppCompatActivity(), InputChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payu_activity_example)
        val cardNumber = findViewById<EditText>(R.id.et_add_card)
        cardNumber.addTextChangedListener(CardFormatWatcher(cardNumber, 5, ' ', this))
        val expiry = findViewById<EditText>(R.id.etExpiry)
        expiry.addTextChangedListener(CardFormatWatcher(expiry, 3, '/', this))
        findViewById<Button>(R.id.payuBankDownButton).setOnClickListener {
            // A new holder and sheet are built on every click, from the activity's
            // supportFragmentManager.
            val holder = BottomSheetHolder.BottomSheetBuilder(supportFragmentManager, "bankDown").build()
            holder.roundedCornerBottomSheet.show(holder.fragmentManager, holder.tag)
        }
    }

    override fun onInputChanged(text: String, viewId: Int) {
        // getResourceEntryName turns viewId into the id's name, so the line reads like
        // "et_add_card: 1234"; an id with no resource entry makes it throw.
        findViewById<TextView>(R.id.payuInputShown).text = "${resources.getResourceEntryName(viewId)}: $text"
    }
}
