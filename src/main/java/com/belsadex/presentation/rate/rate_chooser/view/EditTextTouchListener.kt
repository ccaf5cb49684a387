package com.belsadex.presentation.rate.rate_chooser.view

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

// Keeps the scrolling parent from taking touches while the focused field is used
class EditTextTouchListener(private val text: EditText): View.OnTouchListener {
    /**
     * While the field has focus, the parent is asked not to intercept, so drags scroll the text.
     * ACTION_SCROLL hands control back and is consumed.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean = if (text.hasFocus()) {
        view?.parent?.requestDisallowInterceptTouchEvent(true)
        if (motionEvent!!.action == MotionEvent.ACTION_SCROLL) {
            view?.parent?.requestDisallowInterceptTouchEvent(false)
            true
        } else {
            false
        }
    } else {
        false
    }
}
