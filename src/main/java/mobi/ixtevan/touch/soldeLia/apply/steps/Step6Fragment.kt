package mobi.ixtevan.touch.soldeLia.apply.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.core.view.isVisible
import app.binding.CompactFormBinding
import app.binding.PickerDialogBinding
import app.picker.PickerAdapter
import app.ui.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchDataParser
import mobi.ixtevan.touch.data.dto.ApplyFormDTO
import mobi.ixtevan.touch.data.dto.FormDTO
import mobi.ixtevan.touch.data.entity.Picker
import navigation.navController

/**
 * Step 6 of the card application: edits the work address and employer fields of the loaded form,
 * then passes the form to the repository.
 */
class Step6Fragment : BaseFragment<CompactFormBinding>() {
    private var formData: FormDTO? = null
    var pickerDialog: BottomSheetDialog? = null
        private set
    var termEditText: EditText? = null
        private set

    /**
     * One adapter serves every picker dialog. A pick writes its name into the field that opened
     * the dialog, then closes the dialog.
     */
    internal val pickerAdapter = PickerAdapter(object : PickerAdapter.Callback {
        override fun onPickerSelected(picker: Picker?) {
            binding?.let {
                termEditText?.setText(picker?.name)
                // Checked again after each pick, so choosing another country hides or shows the
                // city field at once.
                it.city.isVisible = it.country.getText() == "Lebanon"
                pickerDialog?.dismiss()
            }
        }
    })

    fun navigateToNext() {
        navController(this).navigate(R.id.action_step5_to_step7)
    }

    fun bindForm(json: String = "") = binding?.run {
        val dto = TouchDataParser.loadApplyForm(requireContext(), json)
        dto?.let { bindPickers(it) }
        formData = dto?.form
        val workInfo = formData?.bodyData?.workInfo
        workInfo?.let { info ->
            country.setText(if (info.country?.isNotEmpty() == true) info.country ?: "" else "Lebanon")
            // The city input only applies to Lebanon
            city.isVisible = country.getText() == "Lebanon"
            city.setText(info.city ?: "")
            street.setText(info.street ?: "")
            building.setText(info.building ?: "")
            floor.setText(info.floor ?: "")
            area.setText(info.area ?: "")
            phone.setText(info.phone ?: "")
            companyName.setText(info.companyName ?: "")
            jobTitle.setText(info.jobTitle ?: "")
        }
        // Hidden even when the form has no work info.
        loadingView.isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(container, CompactFormBinding::inflate) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            setupToolbar(
                getString(R.string.touch_visa_card_application),
                { navController(this@Step6Fragment).navigateUp() }
            )

            nextButton.text = (getString(R.string.input_button_next))
            nextButton.setOnClickListener { submitForm() }
            backButton.setOnClickListener {
                loadingView.isVisible = true
                repository.previousStep(this@Step6Fragment)
            }
            repository.loadForm(this@Step6Fragment)
        }
    }

    /**
     * Typed values are copied into the work info before validation, so they stay in the form even
     * when validation fails.
     */
    fun submitForm() = binding?.run {
        formData?.bodyData?.workInfo?.let {
            it.country = country.getText()
            it.city = city.getText()
            it.street = street.getText()
            it.building = building.getText()
            it.floor = floor.getText()
            it.area = area.getText()
            it.phone = phone.getText()
            it.companyName = companyName.getText()
            it.jobTitle = jobTitle.getText()
        }

        formData?.bodyData?.let { formData ->
            val valid = country.validate() && city.validate() && street.validate() &&
                    building.validate() && floor.validate() && area.validate() &&
                    phone.validate() && companyName.validate() && jobTitle.validate()

            if (valid) {
                loadingView.isVisible = true
                repository.submitStep(this@Step6Fragment, formData)
            } else {

                val message = getString(R.string.please_fill_all_required_fields)
                showAlert(message)
            }
        }
    }

    fun bindPickers(form: ApplyFormDTO) = binding?.run {
        val countries = session.getCountries(form)
        country.editText.setOnClickListener {
            showPicker(countries, country.editText)
        }

        city.editText.setOnClickListener {
            showPicker(session.getCities(form), city.editText)
        }
    }

    fun showPicker(list: List<Picker>, editText: EditText) {
        // Remembered so the adapter callback knows which field receives the pick.
        termEditText = editText
        pickerDialog = BottomSheetDialog(requireContext())
        PickerDialogBinding.inflate(LayoutInflater.from(context)).apply {
            pickerDialog?.setContentView(root)
            pickerDialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
            // Starts with the full list; the watcher narrows it as the term changes.
            pickerAdapter.items = list.toMutableList()
            term.addTextChangedListener(PickerTermWatcher(list, this@Step6Fragment, this))
            (root.parent as View).background = null
            recycler.adapter = pickerAdapter
            pickerDialog?.show()
            pickerDialog?.setOnDismissListener {
            }
        }
    }

}
