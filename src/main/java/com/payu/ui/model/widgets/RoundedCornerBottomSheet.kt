/*
 * Bottom sheet dialog fragment whose content layout is picked in newInstance and read back from
 * its arguments in onCreateView. Attach, inflation, dismissal and detach are each forwarded to an
 * optional listener, which also receives the inflated view to fill in. The listener must be set
 * before the fragment attaches to hear bottomSheetAttach, and as a plain field it is not in the
 * arguments, so a fragment the system recreates has none.
 */
package com.payu.ui.model.widgets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.payu.ui.R

class RoundedCornerBottomSheet : BottomSheetDialogFragment() {

    /**
     * While this is null every hook is skipped, since each call uses a safe call.
     */
    var listener: OnBottomSheetListener? = null

    interface OnBottomSheetListener {
        fun bottomSheetAttach()
        fun bottomSheetDetach()
        fun getInflatedView(view: View, roundedCornerBottomSheet: RoundedCornerBottomSheet)
        fun handleBottomSheetClose()
    }

    companion object {
        private const val LAYOUT_ID = "layoutId"

        fun newInstance(layoutId: Int): RoundedCornerBottomSheet {
            val bottomSheet = RoundedCornerBottomSheet()
            // The layout id goes in the arguments bundle, so it survives the fragment being
            // recreated.
            bottomSheet.arguments = Bundle().apply { putInt(LAYOUT_ID, layoutId) }
            return bottomSheet
        }
    }

    // The theme gives the sheet its rounded top corners.
    override fun getTheme(): Int = R.style.PayuRoundedBottomSheetDialog

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener?.bottomSheetAttach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the fragment was built without arguments, so create it
        // through newInstance.
        val view = inflater.inflate(requireArguments().getInt(LAYOUT_ID), container, false)
        // The listener gets the view before it is returned, so it can bind content before the
        // sheet shows.
        listener?.getInflatedView(view, this)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.handleBottomSheetClose()
    }

    override fun onDetach() {
        super.onDetach()
        listener?.bottomSheetDetach()
    }
}
