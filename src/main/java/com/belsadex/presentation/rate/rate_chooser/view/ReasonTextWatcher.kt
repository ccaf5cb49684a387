/*
 * Mirrors the feedback field into the fragment on each text change. It adds or removes the
 * "groupId:firstReasonId" pair depending on whether the field is empty, stores the text as
 * feedBackDescription, and then re-evaluates the send button.
 */
package com.belsadex.presentation.rate.rate_chooser.view

import android.text.Editable
import android.text.TextWatcher
import model.ReasonItem

class ReasonTextWatcher(private val groupId: Int, private val reasons: List<ReasonItem>, private val fragment: RateChooserNegativeFragment): TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // With no reasons in the group, no pair is recorded and only the description changes. For
        // group 4 with first reason 20, typing "a" adds "4:20", and the contains check stops
        // further keystrokes from adding it again. Clearing the field removes "4:20".
        val firstReason = reasons.firstOrNull()
        if (firstReason != null) {
            val reasonItemId = "$groupId:${firstReason.id}"
            if (text!!.isEmpty())
                fragment.selectedGroupsAndReasons.remove(reasonItemId)
            else if (!fragment.selectedGroupsAndReasons.contains(reasonItemId))
                fragment.selectedGroupsAndReasons.add(reasonItemId)
        }

        fragment.feedBackDescription = text.toString()
        fragment.renderButtonBackground()
    }

    override fun afterTextChanged(p0: Editable?) {
    }
}
