/*
 * Shows a dialog that can't be cancelled, with no title and a transparent background, confirming a
 * successful rating. The OK button and the close icon both dismiss it and send the user home
 * through the injected Router.
 */
package com.belsadex.presentation.rate.rate_dialog.view

import navigation.Router
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.belsadex.R
import com.belsadex.databinding.RateSuccessDialogLayoutBinding
import utils.FragmentViewBindingDelegate
import di.AppComponent
import javax.inject.Inject

class RateSuccessDialogFragment : DialogFragment() {

    @Inject
    lateinit var mRouter: Router

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rate_success_dialog_layout, container, false)
        // If the dialog is null here, none of this runs and isCancelable keeps its default.
        // requestFeature has to run before the window's content is set.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(Window.FEATURE_NO_TITLE)
            isCancelable = false
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The router is injected here, before the click listeners that use it are wired.
        AppComponent.instance().inject(this)

        // The binding is a local delegated property and is used only to wire these two listeners.
        val binding by FragmentViewBindingDelegate(this, RateSuccessDialogLayoutBinding::class)

        binding.okButton.setOnClickListener {
            dismiss()
            mRouter.openHome()
        }
        binding.closeIconRateSuccess.setOnClickListener {
            dismiss()
            mRouter.openHome()
        }
    }
}
