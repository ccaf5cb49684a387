/*
 * Shows a full-screen consent dialog that can't be cancelled. It holds three bulleted description
 * texts and a text with clickable links. The close icon and the continue button each run their
 * optional callback, then dismiss the dialog. Callers get the instance from show() and set the
 * callbacks on it; those fields aren't saved, so after recreation they are null and taps only
 * dismiss.
 */
package com.belsadex.presentation.splash.view

import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belsadex.R
import com.belsadex.databinding.DialogConsentBinding
import utils.DimensionUtils
import utils.FragmentViewBindingDelegate

class ConsentDialog : DialogFragment(R.layout.dialog_consent) {

    /**
     * The callbacks are read only when a tap happens, so setting them after show() still takes
     * effect.
     */
    private var acceptListener: (() -> Unit)? = null
    private var closeListener: (() -> Unit)? = null

    fun setAcceptListener(listener: () -> Unit) {
        acceptListener = listener
    }

    fun setCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    private val binding by FragmentViewBindingDelegate(this, DialogConsentBinding::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called before the dialog is created, so it goes in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreenTheme)
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so forcing MATCH_PARENT here makes the dialog fill the
        // screen in both directions.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.run {
            textDescriptionOne.text = getSpannablePositiveCondition(R.string.dialog_consent_description_one)
            textDescriptionTwo.text = getSpannablePositiveCondition(R.string.dialog_consent_description_two)
            textDescriptionThree.text = getSpannablePositiveCondition(R.string.dialog_consent_description_three)
            // Links in this text respond to taps only with this movement method set.
            textDescriptionLink.movementMethod = LinkMovementMethod.getInstance()
            // Raising the close icon keeps it drawn above any overlapping views, so it can take
            // taps.
            iconClose.bringToFront()
            iconClose.setOnClickListener {
                closeListener?.invoke()
                dismiss()
            }
            buttonContinueConsent.setOnClickListener {
                acceptListener?.invoke()
                dismiss()
            }
        }
    }

    /**
     * Wraps the string from the given resource in an accent-coloured BulletSpan. The gap is
     * DimensionUtils.toPx(5), and from API 28 on the radius is DimensionUtils.toPx(3).
     */
    private fun getSpannablePositiveCondition(@StringRes positiveConditionDescriptionResId: Int): SpannableString {
        val spanTextDescriptionOne = SpannableString(getString(positiveConditionDescriptionResId))
        val gapWidth = DimensionUtils.toPx(5)
        val color = ContextCompat.getColor(requireContext(), R.color.accentColor)
        val bulletRadius = DimensionUtils.toPx(3)
        // The bullet radius can only be set from API 28 on
        val bulletSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            BulletSpan(gapWidth, color, bulletRadius)
        } else {
            BulletSpan(gapWidth, color)
        }
        // The span starts at index 0, where the bullet is drawn at the paragraph start.
        spanTextDescriptionOne.setSpan(bulletSpan, 0, spanTextDescriptionOne.lastIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spanTextDescriptionOne
    }

    companion object {

        /**
         * Shows the dialog under the tag "consent_dialog" and returns it, so the caller can attach
         * listeners.
         */
        fun show(fm: FragmentManager): ConsentDialog {
            val consentDialog = ConsentDialog()
            consentDialog.show(fm, "consent_dialog")
            return consentDialog
        }
    }
}
