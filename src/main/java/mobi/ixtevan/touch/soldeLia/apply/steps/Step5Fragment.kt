/*
 * Drives an employment and income step of an application form, holding the parsed form between
 * loading and submitting. onViewCreated wires the listeners and asks the repository to open the
 * form. bindFormData parses raw form text into the form field, makes sure workInfo exists and
 * fills the inputs, checking radio buttons through selectEmploymentStatus and selectIncomeSource.
 * Checked-change listeners rerun updateSectionVisibility so that only the sections for the current
 * choices show. submitForm copies the inputs of the selected status back into workInfo, validates
 * them, and hands bodyData to repository.submitSoldeLia or repository.openSoldeLiaNext.
 */
package mobi.ixtevan.touch.soldeLia.apply.steps

import app.picker.MultiSelectionPickerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.BaseFragment
import app.util.setupDatePicker
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchDataParser
import mobi.ixtevan.touch.data.dto.FormDTO
import mobi.ixtevan.touch.data.dto.WorkInfo
import mobi.ixtevan.touch.data.entity.MultiSelectionPicker
import app.binding.FormBinding2

/**
 * Every method reaches the views through binding?.run, so a call made when there is no binding
 * does nothing and returns null or the stated fallback.
 */
class Step5Fragment : BaseFragment<FormBinding2>() {
    private val pickers = listOf(
        MultiSelectionPicker("Sale of an Asset"),
        MultiSelectionPicker("Sale of an Asset"),
        MultiSelectionPicker("Retirement"),
        MultiSelectionPicker("Personal Savings"),
        MultiSelectionPicker("Inheritance"),
        MultiSelectionPicker("Family / Parental Support"),
    )
    private var pickerSelector: MultiSelectionPickerAdapter = MultiSelectionPickerAdapter(
        object : MultiSelectionPickerAdapter.Callback {
            override fun onItemSelected(picker: MultiSelectionPicker?) {
                binding?.run {
                }
            }
        },
    )
    /**
     * Set only by bindFormData and read by submitForm. While it is null, submitForm neither writes
     * nor validates nor submits anything.
     */
    private var form: FormDTO? = null

    /**
     * Matching is exact and case-sensitive, and any other value, including "", checks nothing.
     * Only the Employed and Business Owner branches show their content here. For UnEmployed and
     * Student, the shared section appears when updateSectionVisibility runs, which the listeners
     * from onViewCreated trigger.
     */
    fun selectEmploymentStatus(status: String) {
        binding?.run {
            when (status) {
                "Employed" -> {
                    armorRadio.isChecked = true
                    armorRadioContent.visibility = VISIBLE
                }

                "Business Owner" -> {
                    carryingRadioButton.isChecked = true
                    carryingRadioContent.visibility = VISIBLE
                }

                "UnEmployed" -> {
                    scoreTotalValueRadioButton.isChecked = true
                }

                "Student" -> {
                    scoreRadioButton.isChecked = true
                }

                else -> {}
            }
        }
    }

    /**
     * Buttons are tested in the order UnEmployed, Business Owner, Employed, and the first checked
     * one is returned. When none of them is checked, or there is no binding, the result is
     * "Student", so scoreRadioButton itself is never read. The strings match the keys of
     * selectEmploymentStatus, so a stored occupation selects the same button when it is loaded
     * again.
     */
    fun getSelectedStatus() = binding?.run {
        // the last checked option wins
        when {
            scoreTotalValueRadioButton.isChecked -> "UnEmployed"
            carryingRadioButton.isChecked -> "Business Owner"
            armorRadio.isChecked -> "Employed"
            else -> "Student"
        }
    } ?: "Student"

    /**
     * Each later check overwrites the earlier ones, so skillsRadioButton04 takes priority over the
     * rest. extraRadioButton has no branch here, so "other" is returned both for it and when nothing
     * is checked.
     */
    fun getSelectedSourceText(): String = binding?.run {
        // What is stored is the button's visible label text. bindFormData later passes that text
        // to selectIncomeSource, which matches it against fixed strings.
        var text = "other"
        if (skillsBasicAttributesRadio01.isChecked) {
            text = skillsBasicAttributesRadio01.text.toString()
        }
        if (skillsBasicAttributesRadio02.isChecked) {
            text = skillsBasicAttributesRadio02.text.toString()
        }
        if (skillsBasicAttributesRadio03.isChecked) {
            text = skillsBasicAttributesRadio03.text.toString()
        }
        if (skillsValueRadioButton04.isChecked) {
            text = skillsValueRadioButton04.text.toString()
        }
        if (damageDiceRadio.isChecked) {
            text = damageDiceRadio.text.toString()
        }
        if (skillsRadioButton04.isChecked) {
            text = skillsRadioButton04.text.toString()
        }
        text
    } ?: "other"

    /**
     * The indices 0 to 6 follow the button order, and -1 means nothing is checked. submitForm
     * relies on 0 (skillsBasicAttributesRadio01, which needs a supporter name) and 6
     * (extraRadioButton, which needs the other-source text).
     */
    fun getSourceIndex() = binding?.run {
        // Here the first checked button wins, while getSelectedSourceText lets the last one win.
        // The two agree only when a single source button is checked.
        when {
            skillsBasicAttributesRadio01.isChecked -> 0
            skillsBasicAttributesRadio02.isChecked -> 1
            skillsBasicAttributesRadio03.isChecked -> 2
            skillsValueRadioButton04.isChecked -> 3
            damageDiceRadio.isChecked -> 4
            skillsRadioButton04.isChecked -> 5
            extraRadioButton.isChecked -> 6
            else -> -1
        }
    } ?: -1

    /**
     * Every visibility is recomputed from the current checked state, so this can be called any
     * number of times and in any order. The skillsDivider04 section and the rulesLabel text follow
     * the Employed and Business Owner choices only.
     */
    fun updateSectionVisibility() = binding?.run {
        armorRadioContent.visibility = if (armorRadio.isChecked) VISIBLE else GONE // Employed
        carryingRadioContent.visibility = if (carryingRadioButton.isChecked) VISIBLE else GONE // Business Owner
        // UnEmployed and Student share one section, so switching between those two leaves it
        // visible.
        scoreAndSkillsContentView.visibility = if (scoreTotalValueRadioButton.isChecked || scoreRadioButton.isChecked) VISIBLE else GONE // student / Unemployed

        skillsBasicAttributes01.visibility =
            if (skillsBasicAttributesRadio01.isChecked) VISIBLE else GONE // family / parental support
        extraInputLayout.visibility =
            if (extraRadioButton.isChecked) VISIBLE else GONE // other source of income

        // Infix or on Booleans evaluates both sides but gives the same result as ||. rulesLabel is
        // also the submit control (see onViewCreated), so its text follows the status. The
        // Employed and Business Owner paths of submitForm call submitSoldeLia, and the others call
        // openSoldeLiaNext.
        if (carryingRadioButton.isChecked or armorRadio.isChecked) {
            skillsDivider04.visibility = VISIBLE
            rulesLabel.text = getString(R.string.next_step2)
        } else {
            skillsDivider04.visibility = GONE
            rulesLabel.text = getString(R.string.continue_next_step2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            val title = getString(R.string.touch_visa_card_application)
            // The toolbar's back action pops this step off the navigation back stack.
            setUpToolBar(title, { findNavController().popBackStack() })
            rulesLabel.setOnClickListener {
                submitForm()
            }
            // Shows the loading view before asking the repository to cancel. Nothing in this class
            // hides the view again on that path.
            attributesLabel.setOnClickListener {
                loadingView.visibility = VISIBLE
                repository.cancelSoldeLia(this@Step5Fragment)
            }
            // Listeners go on exactly the six buttons that updateSectionVisibility reads. They
            // fire on both check and uncheck, so every change refreshes all sections.
            scoreTotalValueRadioButton.setOnCheckedChangeListener { _, _ -> updateSectionVisibility() }
            armorRadio.setOnCheckedChangeListener { _, _ ->
                updateSectionVisibility()

            }
            carryingRadioButton.setOnCheckedChangeListener { _, _ ->
                updateSectionVisibility()

            }
            scoreRadioButton.setOnCheckedChangeListener { _, _ ->
                updateSectionVisibility()

            }
            skillsBasicAttributesRadio01.setOnCheckedChangeListener { _, _ ->
                updateSectionVisibility()

            }
            extraRadioButton.setOnCheckedChangeListener { _, _ ->
                updateSectionVisibility()

            }

            // Both fields get a date picker that writes dates in yyyy-MM-dd form.
            magicLevelInputLayout.editText.setupDatePicker(this@Step5Fragment, "yyyy-MM-dd")
            ambushLevelInputLayout.editText.setupDatePicker(this@Step5Fragment, "yyyy-MM-dd")

            // bindFormData also sets carryingRadioSubContent from incomeSource, so whichever of
            // the two runs last decides its visibility.
            amountSubRadioButton.setOnCheckedChangeListener { _, _ ->
                carryingRadioSubContent.visibility = if (amountSubRadioButton.isChecked) VISIBLE else GONE
            }
        }
        // Called last, after every listener and picker above is in place.
        repository.openSoldeLiaForm(
            this@Step5Fragment,
        )


    }

    /**
     * Only the Family/Parental Support and fallback branches show their extra field directly. The
     * other branches leave visibility to updateSectionVisibility through the listeners.
     */
    fun selectIncomeSource(source: String) {
        binding?.run {
            // Matching is exact and case-sensitive. Any unmatched value, including "", checks
            // extraRadioButton and shows the other-source field.
            when (source) {
                "Family/Parental Support" -> {
                    skillsBasicAttributesRadio01.isChecked = true
                    skillsBasicAttributes01.visibility = VISIBLE
                }
                "Sale of an asset" -> {
                    skillsBasicAttributesRadio02.isChecked = true
                }
                "Personal savings" -> {
                    skillsBasicAttributesRadio03.isChecked = true
                }
                "Real Estate Rental" -> {
                    skillsRadioButton04.isChecked = true
                }
                "Inheritance" -> {
                    skillsValueRadioButton04.isChecked = true
                }
                "Retirement" -> {
                    damageDiceRadio.isChecked = true
                }
                else -> {
                    extraRadioButton.isChecked = true
                    extraInputLayout.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * The form is parsed from data. If the parser or its form yields null, form becomes null, no
     * field is filled and only the loading view is hidden. Returns Unit when a binding exists and
     * null otherwise.
     */
    fun bindFormData(data: String = ""): Unit? {
        return binding?.run {
            form = TouchDataParser.loadApplyForm(requireContext(), data)?.form

            val bodyData = form?.bodyData
            // When bodyData exists but has no workInfo, a WorkInfo of 24 empty strings is
            // attached. This gives the assignments in submitForm a target instead of being skipped
            // by the safe calls.
            if (bodyData?.workInfo == null && bodyData != null) {
                bodyData.workInfo = WorkInfo(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            }

            val workInfo = bodyData?.workInfo
            if (workInfo != null) {
                // A null occupation becomes "", which checks no status button.
                selectEmploymentStatus(workInfo.occupation ?: "")
                armorValueInputLayout.setText(workInfo.jobTitle ?: "")
                consumptionInputLayout.setText(workInfo.employerCity ?: "")
                consumptionSubInputLayout.setText(workInfo.employerRegion ?: "")
                armorValueSubInputLayout.setText(workInfo.employerName ?: "")
                amountInputLayout.setText(workInfo.incomeAmount ?: "")
                ambushLevelInputLayout.setText(workInfo.jobDescription ?: "")

                // The stored value is "first:second". For example, "Salary:Rent" puts "Salary" in
                // amountTotalInputLayout and "Rent" in both amountTotalSubInputLayout and
                // skillsBasicAttributesValueInputLayout. With no colon, "abc" fills
                // amountTotalInputLayout and skillsBasicAttributesValueInputLayout. split always
                // returns at least one element, so sources[0] is safe, and any part after a second
                // colon is ignored.
                val sources = (workInfo.incomeSource ?: "").split(":")
                amountTotalInputLayout.setText(sources[0])
                if (sources.size > 1) {
                    amountTotalSubInputLayout.setText(sources[1])
                    skillsBasicAttributesValueInputLayout.setText(sources[1])
                } else {
                    skillsBasicAttributesValueInputLayout.setText(sources[0])
                }
                // Null or "" hides the sub-content. An Employed submit always writes at least ":",
                // for example both inputs empty give ":". That string is not empty, so the section
                // shows, and splitting it gives ["", ""].
                carryingRadioSubContent.visibility = if (workInfo.incomeSource?.isNotEmpty() == true) VISIBLE else GONE

                // employerName, employerCity and employerRegion fill both the Employed inputs
                // above and the Business Owner inputs here. submitForm writes them back only from
                // the section of the selected status.
                carryingPowerPointsInputLayout.setText(workInfo.businessName ?: "")
                carryingPowerPointsSubInputLayout.setText(workInfo.employerName ?: "")
                damageDiceValueInputLayout.setText(workInfo.employerCity ?: "")
                damageDiceValueSubInputLayout.setText(workInfo.employerRegion ?: "")
                magicLevelInputLayout.setText(workInfo.businessLandline ?: "")
                scoreValueInputLayout.setText(workInfo.businessMobile ?: "")
                scoreValueSubInputLayout.setText(workInfo.businessPoBox ?: "")
                // incomeAmount also feeds amountInputLayout above. Employed reads it back from
                // there, and Business Owner reads it back from here.
                scoreTotalValueInputLayout.setText(workInfo.incomeAmount ?: "")

                // A null incomeSourceType becomes "" and falls through to extraRadioButton.
                // Whenever workInfo exists, binding therefore leaves some income source button
                // checked, whatever the status.
                selectIncomeSource(workInfo.incomeSourceType ?: "")
                extraInputLayout.setText(workInfo.otherIncomeSource ?: "")
                skillsBasicAttributes01.setText(workInfo.supporterName ?: "")
            }

            // Runs whether or not parsing succeeded, as long as a binding exists.
            loadingView.visibility = GONE
        }
    }

    /**
     * Works in two phases. First the inputs of the selected status are copied into workInfo, then
     * they are validated and sent on. Copying comes first, so the form keeps the edited values
     * even when validation fails. Fields that belong to other statuses keep their previous values.
     */
    fun submitForm() = binding?.run {

        // getSelectedStatus is called several times here. Nothing changes the buttons in between,
        // so every call returns the same value.
        form?.bodyData?.workInfo?.occupation = getSelectedStatus()
        when (getSelectedStatus()) {
            "Employed" -> {
                form?.bodyData?.workInfo?.jobTitle = armorValueInputLayout.getText()
                form?.bodyData?.workInfo?.employerCity = consumptionInputLayout.getText()
                form?.bodyData?.workInfo?.employerRegion = consumptionSubInputLayout.getText()
                form?.bodyData?.workInfo?.employerName = armorValueSubInputLayout.getText()
                form?.bodyData?.workInfo?.incomeAmount = amountInputLayout.getText()
                form?.bodyData?.workInfo?.jobDescription = ambushLevelInputLayout.getText()
                // Stored as "first:second". For example, "Salary" and "" give "Salary:", which
                // bindFormData splits back into "Salary" and "".
                form?.bodyData?.workInfo?.incomeSource = "${amountTotalInputLayout.getText()}:${amountTotalSubInputLayout.getText()}"
            }


            "UnEmployed" -> {
                // UnEmployed and Student store the same three fields, taken from the shared
                // income-source section.
                form?.bodyData?.workInfo?.incomeSourceType = getSelectedSourceText()
                form?.bodyData?.workInfo?.otherIncomeSource = extraInputLayout.getText()
                form?.bodyData?.workInfo?.supporterName = skillsBasicAttributes01.getText()
            }


            "Business Owner" -> {
                form?.bodyData?.workInfo?.businessName = carryingPowerPointsInputLayout.getText()
                form?.bodyData?.workInfo?.employerName = carryingPowerPointsSubInputLayout.getText()
                form?.bodyData?.workInfo?.employerCity = damageDiceValueInputLayout.getText()
                form?.bodyData?.workInfo?.employerRegion = damageDiceValueSubInputLayout.getText()
                form?.bodyData?.workInfo?.businessLandline = magicLevelInputLayout.getText()
                form?.bodyData?.workInfo?.businessMobile = scoreValueInputLayout.getText()
                form?.bodyData?.workInfo?.businessPoBox = scoreValueSubInputLayout.getText()

                form?.bodyData?.workInfo?.incomeAmount = scoreTotalValueInputLayout.getText()
                // Business owners combine amountTotalInputLayout with
                // skillsBasicAttributesValueInputLayout, while employees (above) combine it with
                // amountTotalSubInputLayout. Both are read back by splitting on ":" in bindFormData.
                form?.bodyData?.workInfo?.incomeSource = "${amountTotalInputLayout.getText()}:${skillsBasicAttributesValueInputLayout.getText()}"
            }

            "Student" -> {
                form?.bodyData?.workInfo?.incomeSourceType = getSelectedSourceText()
                form?.bodyData?.workInfo?.otherIncomeSource = extraInputLayout.getText()
                form?.bodyData?.workInfo?.supporterName = skillsBasicAttributes01.getText()
            }

        }
        // Validation runs only when bodyData exists. Inside this block, this@run is bodyData, and
        // that object goes to the repository.
        form?.bodyData?.run {
            // sourceIndex is -1 for no source, 0 when a supporter name is needed and 6 when
            // other-source text is needed. Indices 1 to 5 pass with no further check.
            val sourceIndex = getSourceIndex()
            when (getSelectedStatus()) {
                "Employed" -> {
                    // The && chain stops at the first field whose validate() returns false. The
                    // additional income pair is only required when amountRadioButton is not checked.
                    if (getSelectedStatus().isNotEmpty() && armorValueInputLayout.validate()
                        && consumptionInputLayout.validate() && consumptionSubInputLayout.validate() && armorValueSubInputLayout.validate()
                        && amountInputLayout.validate() && ambushLevelInputLayout.validate() &&
                        ((amountTotalSubInputLayout.validate() && amountTotalInputLayout.validate()) || amountRadioButton.isChecked)
                    ) {
                        // The loading view is shown only after the submit request has been made.
                        repository.submitSoldeLia(this@Step5Fragment, this@run)
                        loadingView.visibility = VISIBLE
                    } else {
                        showAlert("Please fill all required fields")
                    }
                }


                "Student" -> {
                    // The Student and UnEmployed branches apply the same source checks. Only the
                    // no-source case here also hides the loading view.
                    if (sourceIndex != -1) {
                        if (sourceIndex == 0 && skillsBasicAttributes01.getText().isEmpty()) {
                            showAlert("Please fill in name of supporter")
                        } else if (sourceIndex == 6 && extraInputLayout.getText().isEmpty()) {
                            showAlert("Please fill in other source of income")
                        } else {
                            repository.openSoldeLiaNext(this@Step5Fragment, this@run)
                        }
                    } else {
                        showAlert("Please select source of income")
                        loadingView.visibility = GONE
                    }
                }

                "Business Owner" -> {
                    // The && chain stops at the first field whose validate() returns false. It
                    // covers every input of the Business Owner section plus the second half of
                    // incomeSource.
                    if (carryingPowerPointsInputLayout.validate() && carryingPowerPointsSubInputLayout.validate() && damageDiceValueInputLayout.validate() &&
                        damageDiceValueSubInputLayout.validate() && magicLevelInputLayout.validate() && scoreValueInputLayout.validate() &&
                        scoreValueSubInputLayout.validate() &&   scoreTotalValueInputLayout.validate() && skillsBasicAttributesValueInputLayout.validate()
                    ) {
                        repository.submitSoldeLia(this@Step5Fragment, this@run)
                        loadingView.visibility = VISIBLE
                    } else {
                        showAlert("Please fill all required fields")
                    }
                }

                "UnEmployed" -> {
                    if (sourceIndex != -1) {
                        if (sourceIndex == 0 && skillsBasicAttributes01.getText().isEmpty()) {
                            showAlert("Please fill in name of supporter")
                        } else if (sourceIndex == 6 && extraInputLayout.getText().isEmpty()) {
                            showAlert("Please fill in other source of income")
                        } else {
                            repository.openSoldeLiaNext(this@Step5Fragment, this@run)
                            // On the UnEmployed path, the loading view is shown after moving to
                            // the next step is requested.
                            loadingView.visibility = VISIBLE
                        }
                    } else {
                        showAlert("Please select source of income")
                    }
                }
            }

        }
        // Makes the run block yield Unit, so submitForm returns Unit when a binding exists and
        // null when none does.
        Unit
    }


    /**
     * Navigates only while a binding exists, because the call sits inside binding?.run.
     * navigateToSecondaryScreen below navigates regardless.
     */
    fun navigateToPrimaryScreen() = binding?.run {
        findNavController().navigate(R.id.action_Step5Fragment_to_secondaryFragment)
    }

    fun navigateToSecondaryScreen() {
        findNavController().navigate(R.id.action_Step5Fragment_to_Step6Fragment)
    }

    /**
     * The view is inflated through createContentView with FormBinding2::inflate. Its setup block
     * is empty, and all wiring happens in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createContentView(container, FormBinding2::inflate) {

    }

}
