/*
 * Shows a full-screen, title-less dialog whose window background is transparent, filled with a
 * SendEmailDialogView whose single button closes it. onCreateDialog sets up the window first, and
 * onCreateView then builds the view that the fragment shows inside that dialog.
 */
package com.belsadex.features.store.presentation.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

class SendEmailDialog : DialogFragment() {

    private lateinit var mView: SendEmailDialogView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mMainLayout = ConstraintLayout( requireContext() ).apply {
            layoutParams = ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT )
        }
        // The dialog is sized and styled here, and the layout passed to setContentView is only the
        // first content of the window.
        val dialog = Dialog( requireActivity() ).apply {
            requestWindowFeature( Window.FEATURE_NO_TITLE )
            setContentView( mMainLayout )
            // A transparent window lets only the rounded card of SendEmailDialogView show, with no
            // default dialog frame around it.
            window?.setBackgroundDrawable( ColorDrawable( Color.TRANSPARENT ) )
            window?.setLayout( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT )
        }
        return dialog
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        super.onCreateView( inflater, container, savedInstanceState )
        val mContext = inflater.context
        mView = SendEmailDialogView( mContext ).apply {
            // The button only dismisses the dialog and sends nothing itself.
            setButtonClickListener(  View.OnClickListener { dismiss() }  )
        }
        return mView
    }
}
