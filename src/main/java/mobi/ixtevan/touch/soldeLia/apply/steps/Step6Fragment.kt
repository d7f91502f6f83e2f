/*
 * Shows the work-information step of an application form: it loads saved values into the inputs,
 * lets the country and city be chosen from bottom-sheet pickers, and sends the edits on submit.
 * bindForm parses the form JSON, wires the pickers and fills the fields. submitForm then writes
 * the inputs back into that same workInfo object, validates them and calls submitSoldeLia. The
 * open dialog and its target EditText are kept on the fragment, so the shared adapter's callback
 * knows which field to fill.
 */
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
import androidx.navigation.fragment.findNavController

class Step6Fragment : BaseFragment<CompactFormBinding>() {
    /**
     * Set by bindForm. While it is null, submitForm neither copies the inputs nor submits.
     */
    private var formData: FormDTO? = null
    /**
     * Replaced by each showPicker call. The adapter callback dismisses the most recent one.
     */
    var pickerDialog: BottomSheetDialog? = null
        private set
    /**
     * The input that the current picker writes its choice into.
     */
    var termEditText: EditText? = null
        private set

    /**
     * One adapter serves every picker dialog, so PickerTermWatcher filters through this instance
     * and the callback fills whichever field showPicker stored last.
     */
    internal val pickerAdapter = PickerAdapter(object : PickerAdapter.Callback {
        override fun onPickerSelected(picker: Picker?) {
            binding?.let {
                termEditText?.setText(picker?.name)
                // Rechecked after each choice, so picking a country other than Lebanon hides the
                // city input. The check reads the country field even when the city picker made the
                // choice.
                it.maxPALayoutForm.isVisible = it.maxPVLayoutForm.getText() == "Lebanon"
                pickerDialog?.dismiss()
            }
        }
    })

    fun navigateToNext() {
        findNavController().navigate(R.id.action_step5_to_step7)
    }

    fun bindForm(json: String = "") = binding?.run {
        val dto = TouchDataParser.loadApplyForm(requireContext(), json)
        // Pickers are wired only when parsing produced a DTO.
        dto?.let { bindPickers(it) }
        formData = dto?.form
        val workInfo = formData?.bodyData?.workInfo
        workInfo?.let { info ->
            maxPVLayoutForm.setText(if (info.country?.isNotEmpty() == true) info.country ?: "" else "Lebanon")
            // The city input only applies to Lebanon
            maxPALayoutForm.isVisible = maxPVLayoutForm.getText() == "Lebanon"
            maxPALayoutForm.setText(info.city ?: "")
            viewLayoutForm.setText(info.street ?: "")
            defInputLayout.setText(info.building ?: "")
            minPPLayoutForm.setText(info.floor ?: "")
            asaInputLayout.setText(info.area ?: "")
            mapLayoutForm.setText(info.phone ?: "")
            maxPPLayoutForm.setText(info.companyName ?: "")
            minPVLayoutForm.setText(info.jobTitle ?: "")
        }
        // Hidden even when parsing returned nothing or workInfo is null.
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
            setUpToolBar(
                getString(R.string.touch_visa_card_application),
                { findNavController().navigateUp() }
            )

            rulesLabel.text = (getString(R.string.input_button_next))
            rulesLabel.setOnClickListener { submitForm() }
            labelsForm.setOnClickListener {
                // The loading view stays up while the repository handles the cancel.
                loadingView.isVisible = true
                repository.cancelSoldeLia(this@Step6Fragment)
            }
            repository.openSoldeLiaForm(this@Step6Fragment)
        }
    }

    fun submitForm() = binding?.run {
        // Inputs are copied before validation, so a failed submit still leaves the typed values in
        // formData.
        formData?.bodyData?.workInfo?.let {
            it.country = maxPVLayoutForm.getText()
            it.city = maxPALayoutForm.getText()
            it.street = viewLayoutForm.getText()
            it.building = defInputLayout.getText()
            it.floor = minPPLayoutForm.getText()
            it.area = asaInputLayout.getText()
            it.phone = mapLayoutForm.getText()
            it.companyName = maxPPLayoutForm.getText()
            it.jobTitle = minPVLayoutForm.getText()
        }

        formData?.bodyData?.let { formData ->
            val valid = maxPVLayoutForm.validate() && maxPALayoutForm.validate() && viewLayoutForm.validate() &&
                    defInputLayout.validate() && minPPLayoutForm.validate() && asaInputLayout.validate() &&
                    mapLayoutForm.validate() && maxPPLayoutForm.validate() && minPVLayoutForm.validate()

            if (valid) {
                loadingView.isVisible = true
                repository.submitSoldeLia(this@Step6Fragment, formData)
            } else {

                val message = getString(R.string.please_fill_all_required_fields)
                showAlert(message)
            }
        }
    }

    fun bindPickers(form: ApplyFormDTO) = binding?.run {
        // The country list is built once here, but the city list is rebuilt from the form on each
        // click.
        val countries = session.itemPickers(form)
        maxPVLayoutForm.editText.setOnClickListener {
            showPicker(countries, maxPVLayoutForm.editText)
        }

        maxPALayoutForm.editText.setOnClickListener {
            showPicker(session.optionPickers(form), maxPALayoutForm.editText)
        }
    }

    fun showPicker(list: List<Picker>, editText: EditText) {
        termEditText = editText
        // Each open creates a new dialog, binding and watcher over the given list.
        pickerDialog = BottomSheetDialog(requireContext())
        PickerDialogBinding.inflate(LayoutInflater.from(context)).apply {
            pickerDialog?.setContentView(root)
            pickerDialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
            // Resets the shared adapter to the full list before any filtering.
            pickerAdapter.setItems(list.toMutableList())
            term.addTextChangedListener(PickerTermWatcher(list, this@Step6Fragment, this))
            (root.parent as View).background = null
            recyclerView.adapter = pickerAdapter
            pickerDialog?.show()
            pickerDialog?.setOnDismissListener {
            }
        }
    }

}
