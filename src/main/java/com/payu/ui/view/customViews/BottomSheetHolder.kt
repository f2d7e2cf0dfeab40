/*
 * Pairs a fragment manager and tag with a rounded-corner bottom sheet built from the bank-down
 * layout. The builder serves as the sheet's listener: once the view is inflated, it wires the
 * close icon to dismiss the sheet, and it leaves the other callbacks empty.
 */
package com.payu.ui.view.customViews

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.payu.ui.R
import com.payu.ui.model.widgets.RoundedCornerBottomSheet

class BottomSheetHolder constructor(
    val fragmentManager: FragmentManager,
    val tag: String,
    val roundedCornerBottomSheet: RoundedCornerBottomSheet
) {
    class BottomSheetBuilder(
        private val fragmentManager: FragmentManager,
        private val tag: String,
    ) : RoundedCornerBottomSheet.OnBottomSheetListener {
        /**
         * Assigned only in getInflatedView, so it must not be read before the sheet inflates its
         * view.
         */
        private lateinit var ivBankDownClose: ImageView
        fun build(): BottomSheetHolder {
            val bottomSheet =
                RoundedCornerBottomSheet.newInstance(R.layout.bank_down_bottom_sheet)
            bottomSheet.listener = this
            return BottomSheetHolder(fragmentManager, tag, bottomSheet)
        }

        override fun bottomSheetAttach() {

        }

        override fun bottomSheetDetach() {

        }

        override fun getInflatedView(view: View, roundedCornerBottomSheet: RoundedCornerBottomSheet) {
            ivBankDownClose = view.findViewById(R.id.ivBankDownClose)
            ivBankDownClose.setOnClickListener {
                roundedCornerBottomSheet.dismiss()
            }
        }

        override fun handleBottomSheetClose() {
        }
    }
}
