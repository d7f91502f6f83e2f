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
import mobi.ixtevan.touch.databinding.FragmentSoldeLiaApplicationStep5Binding

class Step5Fragment : BaseFragment<FragmentSoldeLiaApplicationStep5Binding>() {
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
     * This stays null until bindFormData parses the application data.
     */
    private var form: FormDTO? = null

    fun selectEmploymentStatus(status: String) {
        binding?.run {
            // An unmatched status, including "", checks nothing, and getSelectedStatus then
            // reports "Student".
            when (status) {
                "Employed" -> {
                    radioButton4.isChecked = true
                    employeeLayout.visibility = VISIBLE
                }

                "Business Owner" -> {
                    radioButton3.isChecked = true
                    businessOwnerLayout.visibility = VISIBLE
                }

                "UnEmployed" -> {
                    radioButton13.isChecked = true
                }

                "Student" -> {
                    radioButton12.isChecked = true
                }

                else -> {}
            }
        }
    }

    /**
     * Checks run in the order 13, 3, 4, so the first checked button decides. If none is checked,
     * or the view is gone, the result is "Student".
     */
    fun getSelectedStatus() = binding?.run {
        // the last checked option wins
        when {
            radioButton13.isChecked -> "UnEmployed"
            radioButton3.isChecked -> "Business Owner"
            radioButton4.isChecked -> "Employed"
            else -> "Student"
        }
    } ?: "Student"

    /**
     * Each later check overwrites the earlier ones, so radioButton9 takes priority over the rest.
     * radioButton7 has no branch here, so "other" is returned both for it and when nothing is
     * checked.
     */
    fun getSelectedSourceText(): String = binding?.run {
        var text = "other"
        if (radioButton5.isChecked) {
            text = radioButton5.text.toString()
        }
        if (radioButton11.isChecked) {
            text = radioButton11.text.toString()
        }
        if (radioButton8.isChecked) {
            text = radioButton8.text.toString()
        }
        if (radioButton6.isChecked) {
            text = radioButton6.text.toString()
        }
        if (radioButton10.isChecked) {
            text = radioButton10.text.toString()
        }
        if (radioButton9.isChecked) {
            text = radioButton9.text.toString()
        }
        text
    } ?: "other"

    /**
     * The indices 0 to 6 follow the button order, and -1 means nothing is checked. submitForm
     * relies on 0 (radioButton5, which needs a supporter name) and 6 (radioButton7, which needs
     * the other-source text).
     */
    fun getSourceIndex() = binding?.run {
        when {
            radioButton5.isChecked -> 0
            radioButton11.isChecked -> 1
            radioButton8.isChecked -> 2
            radioButton6.isChecked -> 3
            radioButton10.isChecked -> 4
            radioButton9.isChecked -> 5
            radioButton7.isChecked -> 6
            else -> -1
        }
    } ?: -1

    /**
     * Every visibility is recomputed from the current checked state, so this can be called any
     * number of times and in any order. The step5 section and the label2 text follow the Employed
     * and Business Owner choices only.
     */
    fun updateSectionVisibility() = binding?.run {
        employeeLayout.visibility = if (radioButton4.isChecked) VISIBLE else GONE // Employed
        businessOwnerLayout.visibility = if (radioButton3.isChecked) VISIBLE else GONE // Business Owner
        notEmployedLayout.visibility = if (radioButton13.isChecked || radioButton12.isChecked) VISIBLE else GONE // student / Unemployed

        nameOfFamilyMember.visibility =
            if (radioButton5.isChecked) VISIBLE else GONE // family / parental support
        otherSource.visibility =
            if (radioButton7.isChecked) VISIBLE else GONE // other source of income

        if (radioButton3.isChecked or radioButton4.isChecked) {
            step5.visibility = VISIBLE
            label2.text = getString(R.string.next_step2)
        } else {
            step5.visibility = GONE
            label2.text = getString(R.string.continue_next_step2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            val title = getString(R.string.touch_visa_card_application)
            setUpToolBar(title, { findNavController().popBackStack() })
            label2.setOnClickListener {
                submitForm()
            }
            label1.setOnClickListener {
                // The loading view is shown before the request starts and stays visible until
                // another call hides it.
                loadingView.visibility = VISIBLE
                repository.cancelSoldeLia(this@Step5Fragment)
            }
            // These listeners are attached before the data is loaded. A check set later by
            // selectEmploymentStatus or selectIncomeSource therefore also runs
            // updateSectionVisibility.
            radioButton13.setOnCheckedChangeListener { _, _ -> updateSectionVisibility() }
            radioButton4.setOnCheckedChangeListener { _, _ ->
                updateSectionVisibility()

            }
            radioButton3.setOnCheckedChangeListener { _, _ ->
                updateSectionVisibility()

            }
            radioButton12.setOnCheckedChangeListener { _, _ ->
                updateSectionVisibility()

            }
            radioButton5.setOnCheckedChangeListener { _, _ ->
                updateSectionVisibility()

            }
            radioButton7.setOnCheckedChangeListener { _, _ ->
                updateSectionVisibility()

            }

            // Both date fields use the yyyy-MM-dd pattern.
            inputLayout12.editText.setupDatePicker(this@Step5Fragment, "yyyy-MM-dd")
            inputLayout9.editText.setupDatePicker(this@Step5Fragment, "yyyy-MM-dd")

            // This toggles only the additional income block. updateSectionVisibility does not
            // touch it.
            radioButton2.setOnCheckedChangeListener { _, _ ->
                employeeAdditionalIncome.visibility = if (radioButton2.isChecked) VISIBLE else GONE
            }
        }
        repository.openSoldeLiaForm(
            this@Step5Fragment,
        )


    }

    fun selectIncomeSource(source: String) {
        binding?.run {
            // Matching is exact and case-sensitive. Any unmatched value, including "", checks
            // radioButton7 and shows the other-source field.
            when (source) {
                "Family/Parental Support" -> {
                    radioButton5.isChecked = true
                    nameOfFamilyMember.visibility = VISIBLE
                }
                "Sale of an asset" -> {
                    radioButton11.isChecked = true
                }
                "Personal savings" -> {
                    radioButton8.isChecked = true
                }
                "Real Estate Rental" -> {
                    radioButton9.isChecked = true
                }
                "Inheritance" -> {
                    radioButton6.isChecked = true
                }
                "Retirement" -> {
                    radioButton10.isChecked = true
                }
                else -> {
                    radioButton7.isChecked = true
                    otherSource.visibility = VISIBLE
                }
            }
        }
    }

    fun bindFormData(data: String = ""): Unit? {
        return binding?.run {
            form = TouchDataParser.loadApplyForm(requireContext(), data)?.form

            val bodyData = form?.bodyData
            // A missing workInfo is replaced with an all-empty one. This lets the fields below be
            // filled and lets submitForm's safe calls write into it instead of skipping.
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
                selectEmploymentStatus(workInfo.occupation ?: "")
                // employerName, employerCity, employerRegion and incomeAmount are also copied into
                // the business-owner fields further down. This way both sections start with the
                // same stored values.
                inputLayout10.setText(workInfo.jobTitle ?: "")
                inputLayout17.setText(workInfo.employerCity ?: "")
                inputLayout13.setText(workInfo.employerRegion ?: "")
                inputLayout6.setText(workInfo.employerName ?: "")
                inputLayout4.setText(workInfo.incomeAmount ?: "")
                inputLayout9.setText(workInfo.jobDescription ?: "")

                // The stored value is "first:second". For example, "Salary:Rent" puts "Salary" in
                // inputLayout19 and "Rent" in both inputLayout2 and inputLayout1. With no colon,
                // "abc" fills inputLayout19 and inputLayout1. split always returns at least one
                // element, so sources[0] is safe, and any part after a second colon is ignored.
                val sources = (workInfo.incomeSource ?: "").split(":")
                inputLayout19.setText(sources[0])
                if (sources.size > 1) {
                    inputLayout2.setText(sources[1])
                    inputLayout1.setText(sources[1])
                } else {
                    inputLayout1.setText(sources[0])
                }
                // The additional income section opens only when a non-empty incomeSource was
                // stored.
                employeeAdditionalIncome.visibility = if (workInfo.incomeSource?.isNotEmpty() == true) VISIBLE else GONE

                inputLayout8.setText(workInfo.businessName ?: "")
                inputLayout5.setText(workInfo.employerName ?: "")
                inputLayout16.setText(workInfo.employerCity ?: "")
                inputLayout18.setText(workInfo.employerRegion ?: "")
                inputLayout12.setText(workInfo.businessLandline ?: "")
                inputLayout11.setText(workInfo.businessMobile ?: "")
                inputLayout20.setText(workInfo.businessPoBox ?: "")
                inputLayout3.setText(workInfo.incomeAmount ?: "")

                selectIncomeSource(workInfo.incomeSourceType ?: "")
                otherSource.setText(workInfo.otherIncomeSource ?: "")
                nameOfFamilyMember.setText(workInfo.supporterName ?: "")
            }

            // The loading view is hidden even when no workInfo could be built, for example when
            // the form failed to parse.
            loadingView.visibility = GONE
        }
    }

    fun submitForm() = binding?.run {

        // Occupation is always overwritten. Only the fields that belong to the selected status are
        // written below, so the other statuses keep whatever values were loaded.
        form?.bodyData?.workInfo?.occupation = getSelectedStatus()
        when (getSelectedStatus()) {
            "Employed" -> {
                form?.bodyData?.workInfo?.jobTitle = inputLayout10.getText()
                form?.bodyData?.workInfo?.employerCity = inputLayout17.getText()
                form?.bodyData?.workInfo?.employerRegion = inputLayout13.getText()
                form?.bodyData?.workInfo?.employerName = inputLayout6.getText()
                form?.bodyData?.workInfo?.incomeAmount = inputLayout4.getText()
                form?.bodyData?.workInfo?.jobDescription = inputLayout9.getText()
                form?.bodyData?.workInfo?.incomeSource = "${inputLayout19.getText()}:${inputLayout2.getText()}"
            }


            "UnEmployed" -> {
                form?.bodyData?.workInfo?.incomeSourceType = getSelectedSourceText()
                form?.bodyData?.workInfo?.otherIncomeSource = otherSource.getText()
                form?.bodyData?.workInfo?.supporterName = nameOfFamilyMember.getText()
            }


            "Business Owner" -> {
                form?.bodyData?.workInfo?.businessName = inputLayout8.getText()
                form?.bodyData?.workInfo?.employerName = inputLayout5.getText()
                form?.bodyData?.workInfo?.employerCity = inputLayout16.getText()
                form?.bodyData?.workInfo?.employerRegion = inputLayout18.getText()
                form?.bodyData?.workInfo?.businessLandline = inputLayout12.getText()
                form?.bodyData?.workInfo?.businessMobile = inputLayout11.getText()
                form?.bodyData?.workInfo?.businessPoBox = inputLayout20.getText()

                form?.bodyData?.workInfo?.incomeAmount = inputLayout3.getText()
                // Business owners combine inputLayout19 with inputLayout1, while employees (above)
                // combine it with inputLayout2. Both are read back by splitting on ":" in
                // bindFormData.
                form?.bodyData?.workInfo?.incomeSource = "${inputLayout19.getText()}:${inputLayout1.getText()}"
            }

            "Student" -> {
                form?.bodyData?.workInfo?.incomeSourceType = getSelectedSourceText()
                form?.bodyData?.workInfo?.otherIncomeSource = otherSource.getText()
                form?.bodyData?.workInfo?.supporterName = nameOfFamilyMember.getText()
            }

        }
        // This runs after the form has been updated, so whatever is submitted carries the current
        // field values. If form or bodyData is null, nothing is validated and no alert is shown.
        form?.bodyData?.run {
            val sourceIndex = getSourceIndex()
            when (getSelectedStatus()) {
                "Employed" -> {
                    // The && chain stops at the first field whose validate() returns false. The
                    // additional income pair is only required when radioButton1 is not checked.
                    if (getSelectedStatus().isNotEmpty() && inputLayout10.validate()
                        && inputLayout17.validate() && inputLayout13.validate() && inputLayout6.validate()
                        && inputLayout4.validate() && inputLayout9.validate() &&
                        ((inputLayout2.validate() && inputLayout19.validate()) || radioButton1.isChecked)
                    ) {
                        repository.submitSoldeLia(this@Step5Fragment, this@run)
                        loadingView.visibility = VISIBLE
                    } else {
                        showAlert("Please fill all required fields")
                    }
                }


                "Student" -> {
                    if (sourceIndex != -1) {
                        if (sourceIndex == 0 && nameOfFamilyMember.getText().isEmpty()) {
                            showAlert("Please fill in name of supporter")
                        } else if (sourceIndex == 6 && otherSource.getText().isEmpty()) {
                            showAlert("Please fill in other source of income")
                        } else {
                            repository.openSoldeLiaNext(this@Step5Fragment, this@run)
                        }
                    } else {
                        showAlert("Please select source of income")
                        loadingView.visibility = VISIBLE
                    }
                }

                "Business Owner" -> {
                    if (inputLayout8.validate() && inputLayout5.validate() && inputLayout16.validate() &&
                        inputLayout18.validate() && inputLayout12.validate() && inputLayout11.validate() &&
                        inputLayout20.validate() &&   inputLayout3.validate() && inputLayout1.validate()
                    ) {
                        repository.submitSoldeLia(this@Step5Fragment, this@run)
                        loadingView.visibility = VISIBLE
                    } else {
                        showAlert("Please fill all required fields")
                    }
                }

                "UnEmployed" -> {
                    if (sourceIndex != -1) {
                        if (sourceIndex == 0 && nameOfFamilyMember.getText().isEmpty()) {
                            showAlert("Please fill in name of supporter")
                        } else if (sourceIndex == 6 && otherSource.getText().isEmpty()) {
                            showAlert("Please fill in other source of income")
                        } else {
                            repository.openSoldeLiaNext(this@Step5Fragment, this@run)
                            loadingView.visibility = VISIBLE
                        }
                    } else {
                        showAlert("Please select source of income")
                    }
                }
            }

        }
        Unit
    }


    fun navigateToPrimaryScreen() = binding?.run {
        findNavController().navigate(R.id.action_Step5Fragment_to_secondaryFragment)
    }

    fun navigateToSecondaryScreen() {
        findNavController().navigate(R.id.action_Step5Fragment_to_Step6Fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createContentView(container, FragmentSoldeLiaApplicationStep5Binding::inflate) {

    }

}
