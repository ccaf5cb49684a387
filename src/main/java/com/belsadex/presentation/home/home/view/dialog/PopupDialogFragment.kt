/*
 * Shows a popup dialog from an inflated layout, with a title and a scrollable description read
 * from the fragment arguments. Both the OK button and the close icon dismiss it. Setting
 * isCancelable to false means no other action closes it.
 */
package com.belsadex.presentation.home.home.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.belsadex.R
import com.belsadex.databinding.DialogPopupBinding
import utils.FragmentViewBindingDelegate

class PopupDialogFragment: DialogFragment() {

    companion object {
        /**
         * Keys callers use to put the title and description into the arguments Bundle.
         */
        const val PARAM_TITLE = "TITLE"
        const val PARAM_DESCRIPTION = "DESCRIPTION"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.dialog_popup, container, false)

        // The window is styled only when the dialog and its window exist. Otherwise isCancelable
        // also stays at its default.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(Window.FEATURE_NO_TITLE)
            isCancelable = false
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding by FragmentViewBindingDelegate(this, DialogPopupBinding::class)

        // A missing argument or Bundle yields null, and a TextView given null text shows nothing.
        val title = arguments?.getString(PARAM_TITLE)
        val description = arguments?.getString(PARAM_DESCRIPTION)

        binding.okButtonPopup.setOnClickListener {
            dismiss()
        }

        binding.closeIconPopup.setOnClickListener {
            dismiss()
        }

        binding.tvTitlePopup.text = title
        binding.tvDescription.apply {
            text = description
            // Without a movement method, a long description would be cut off instead of scrolling
            // inside its TextView.
            movementMethod = ScrollingMovementMethod()
        }
    }

}
