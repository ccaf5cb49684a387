/*
 * Builds a negative-feedback screen from the reason groups that the presenter loads. Each group
 * becomes a titled card holding checkboxes, except group id 4, which gets a free-text field.
 * Checkbox toggles and ReasonTextWatcher record choices as "groupId:reasonId" strings in
 * selectedGroupsAndReasons and keep the typed text in feedBackDescription, and both of these
 * decide whether the send button is enabled. On send, the strings are split back into a list of
 * distinct group ids and a list of reason ids, which go to the presenter along with the text. The
 * presenter is attached in onViewCreated before reasons are loaded, and released in onDestroyView.
 */
package com.belsadex.presentation.rate.rate_chooser.view

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import presenter.RateChooserPresenter
import navigation.Router
import com.belsadex.R
import com.belsadex.VpnApplication
import com.belsadex.databinding.RateChooserNegativeFragmentLayoutBinding
import utils.FragmentViewBindingDelegate
import utils.NetworkErrorHelper
import utils.dpToPx
import di.AppComponent
import model.ReasonItem
import model.ReasonsResult
import javax.inject.Inject

class RateChooserNegativeFragment: Fragment(R.layout.rate_chooser_negative_fragment_layout), RateChooserView {

    private val binding by FragmentViewBindingDelegate(this, RateChooserNegativeFragmentLayoutBinding::class)

    @Inject
    lateinit var mPresenter: RateChooserPresenter

    @Inject
    lateinit var mRouter: Router

    /**
     * Each entry is a "groupId:reasonId" string, for example "2:7". Checkboxes add their pair when
     * checked and remove it when unchecked. ReasonTextWatcher keeps the text group's first reason
     * here only while the field is non-empty.
     */
    internal val selectedGroupsAndReasons = arrayListOf<String>()

    /**
     * Holds the full current text of the feedback field, overwritten on every edit by
     * ReasonTextWatcher.
     */
    internal var feedBackDescription = ""

    /**
     * The reason id is stored as the checkbox tag, and the listener reads the group id from the
     * parent's tag. The checkbox must therefore sit directly inside a section built by getSection.
     */
    private fun getCheckbox(title: String, id: Int): CheckBox = CheckBox(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = 10.dpToPx()
            rightMargin = 10.dpToPx()
            topMargin = 10.dpToPx()
            bottomMargin = 10.dpToPx()
        }
        text = title
        textSize = 13f
        tag = id
        setTextColor(ContextCompat.getColor(requireContext(), R.color.dark80))
        typeface = ResourcesCompat.getFont(VpnApplication.getInstance(), R.font.roboto_regular)
        buttonDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.checkbox_selector)
        setPadding(paddingLeft + 10.dpToPx(), paddingTop, paddingRight, paddingBottom)
        setOnCheckedChangeListener { buttonView, isChecked ->
            val reasonValue = "${(buttonView.parent as LinearLayout).tag}:${buttonView.tag}"
            if (isChecked)
                selectedGroupsAndReasons.add(reasonValue)
            else
                selectedGroupsAndReasons.remove(reasonValue)

            // The button state is recomputed after every toggle, so unchecking the last box
            // disables it unless text was typed.
            renderButtonBackground()
        }
    }

    private fun getContainer() = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        background = ContextCompat.getDrawable(requireContext(), R.drawable.container_background)
        elevation = 2f
    }

    /**
     * The hint is the text of the group's first reason, or empty when the group has no reasons.
     * Input is capped at 1000 characters by the length filter.
     */
    private fun getEditText(reasons: List<ReasonItem>, groupId: Int): EditText = EditText(context).apply {
        background = ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_background)
        hint = if (reasons.isEmpty()) ""
        else reasons[0].text
        setHintTextColor(ContextCompat.getColor(requireContext(), R.color.dark50))
        textSize = 13f
        setPadding(
            10.dpToPx(),
            10.dpToPx(),
            10.dpToPx(),
            10.dpToPx()
        )
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = 10.dpToPx()
            rightMargin = 10.dpToPx()
            bottomMargin = 10.dpToPx()
        }
        typeface = ResourcesCompat.getFont(VpnApplication.getInstance(), R.font.roboto_regular)
        setHeight(105.dpToPx())
        gravity = Gravity.TOP
        filters = arrayOf(InputFilter.LengthFilter(1000))

        addTextChangedListener(
            ReasonTextWatcher(
                groupId = groupId,
                reasons = reasons,
                fragment = this@RateChooserNegativeFragment
            )
        )

        // While the field has focus, the parent is asked not to intercept touches, so drags stay
        // with the field.
        setOnTouchListener(EditTextTouchListener(this))
    }

    private fun getSection(id: Int) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // This tag is the group id that each checkbox listener reads through its parent.
        tag = id
    }

    private fun getTitle(title: String) = TextView(context).apply {
        setTextColor(ContextCompat.getColor(requireContext(), R.color.dark50))
        typeface = ResourcesCompat.getFont(VpnApplication.getInstance(), R.font.roboto_medium)
        textSize = 14f
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = 10.dpToPx()
            topMargin = 10.dpToPx()
            rightMargin = 10.dpToPx()
            bottomMargin = 10.dpToPx()
        }
        text = title
    }

    private fun getSectionDivider() = View(context).apply {
        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark10))
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1.dpToPx()
        )
    }

    private fun getContainerDivider() = View(context).apply {
        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark10))
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            10.dpToPx()
        )
    }

    /**
     * The button is enabled when at least one pair is selected or any feedback text is present.
     */
    internal fun renderButtonBackground() {
        binding.buttonSendReason.isEnabled = selectedGroupsAndReasons.isNotEmpty() || feedBackDescription.isNotEmpty()
    }

    fun hideKeyboard() {
        // Returns quietly when the fragment is detached or no view currently has focus.
        if (activity == null) return
        val view: View? = requireActivity().currentFocus
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view == null) return
        inputManager.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    override fun onBackPressed() {
        hideKeyboard()
        mRouter.navigateBack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, ending the presenter's hold on this view.
        mPresenter.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection must come first, because the presenter and router are used right after.
        AppComponent.get().inject(this)

        mPresenter.attachView(this)

        binding.toolbar.setNavigationOnClickListener {
            mPresenter.onBackClick()
        }

        binding.buttonSendReason.setOnClickListener {
            // The button is disabled and a loader replaces its label, so it can't be pressed again
            // while the send runs.
            binding.buttonSendReason.isEnabled = false
            binding.buttonSendReason.text = ""
            binding.loadingSendReason.isVisible = true
            val reasonIds = arrayListOf<String>()
            val groupIds = hashSetOf<String>()
            // Each pair is split on ":", for example "3:12" gives group "3" and reason "12". The
            // hash set collapses repeated groups, so "2:5" and "2:7" give groups [2] and reasons
            // [5, 7]. The order of the group list is not kept.
            for (rawIdsValue in selectedGroupsAndReasons) {
                val separated = rawIdsValue.split(":")
                val groupId = separated[0]
                reasonIds.add(separated[1])
                groupIds.add(groupId)
            }
            mPresenter.sendReasons(
                groupIds.toList(),
                reasonIds,
                feedBackDescription
            )
        }

        // Loading starts only after the view is attached. The result comes back through
        // showResultReasonsList or one of the error callbacks.
        mPresenter.loadReasons()
    }

    override fun showError() {
        // The dialog can't be dismissed by tapping outside it. OK runs the presenter's back
        // handling, the same path as the toolbar arrow.
        val errorDialogBuilder = AlertDialog.Builder(requireContext(), R.style.DarkAlertDialogTheme)
        errorDialogBuilder.setCancelable(false)
        errorDialogBuilder.setMessage(getString(R.string.lost_connection))
        errorDialogBuilder.setPositiveButton(getString(R.string.ok)) { _, _ ->
            mPresenter.onBackClick()
        }
        val dialog = errorDialogBuilder.create()
        dialog.show()
    }

    override fun showNetworkError() {
        NetworkErrorHelper.show(requireContext())
    }

    override fun showResultReasonsList(result: ReasonsResult) {
        // Swaps the loading placeholder for the content. Each group is then appended as a card
        // with its title and section, followed by a 10dp divider.
        binding.loadingReasonsLayout.root.isVisible = false
        binding.contentLayout.isVisible = true
        for (group in result.groups) {
            val container = getContainer()
            val section = getSection(group.id)

            container.addView(
                getTitle(group.title)
            )
            // Group 4 gets a single text field instead of checkboxes, and its first reason
            // supplies both the hint and the id recorded by the watcher.
            if (group.id == 4) // if id == 4 -> add textfield for feedback
                section.addView(
                    getEditText(group.reasons, group.id)
                )
            else
                for (reason in group.reasons) {
                    val checkboxView = getCheckbox(reason.text, reason.id)
                    // Every checkbox is preceded by a 1dp divider, including the first one under
                    // the title.
                    section.addView(getSectionDivider())
                    section.addView(checkboxView)
                }
            container.addView(section)

            binding.llReasons.addView(container)

            val divider = getContainerDivider()
            binding.llReasons.addView(divider)
        }
    }

    override fun showSuccessDialog() {
        mRouter.navigateToSuccess()
    }
}
