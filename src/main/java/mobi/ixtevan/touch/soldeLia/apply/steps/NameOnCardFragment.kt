/*
 * Runs the form step where the user picks a branch from a searchable bottom-sheet picker and
 * confirms the name on the card. onViewCreated sets up the toolbar, asks the repository to open
 * the form, and wires label2 to submit and label1 to cancel. loadForm parses the form text, makes
 * the branch field open the picker and prefills the name field. showPicker stores the sheet and
 * target field in fields that the shared adapter callback reads to write the chosen name and
 * dismiss the sheet. submitName writes the branch into the form body and submits it only when a
 * branch is filled in.
 */
package mobi.ixtevan.touch.soldeLia.apply.steps

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.ui.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchDataParser
import mobi.ixtevan.touch.data.dto.ApplyFormDTO
import mobi.ixtevan.touch.data.dto.FormDTO
import mobi.ixtevan.touch.data.entity.Picker
import app.binding.InputFormBinding
import app.binding.PickerDialogBinding
import app.picker.PickerAdapter

class NameOnCardFragment : BaseFragment<InputFormBinding>() {

    private object FragmentInflater : (LayoutInflater) -> InputFormBinding {
        override fun invoke(inflater: LayoutInflater): InputFormBinding {
            return InputFormBinding.inflate(inflater)
        }
    }

    /**
     * These hold the open sheet and the field it fills. Only showPicker sets them, and the picker
     * callback reads them.
     */
    var bottomSheet: BottomSheetDialog? = null
        private set
    var editText: EditText? = null
        private set

    /**
     * Set by loadForm; while it is null, submitName does nothing and shows no alert.
     */
    private var form: FormDTO? = null


    /**
     * One adapter is reused for every opening of the picker, and its callback acts only while a
     * binding exists.
     */
    private val pickerAdapter: PickerAdapter =
        PickerAdapter(object : PickerAdapter.Callback {
            override fun onPickerSelected(picker: Picker?) {
                    binding?.let {
                        (editText)?.setText(picker?.name)
                        (bottomSheet)?.dismiss()
                    }
                }
            })





    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(container, FragmentInflater) { }
    }

    private fun onConfirmClick(fragment: NameOnCardFragment, it: View?) {
        fragment.submitName()
    }
    /**
     * Shows the overlay and then asks the repository to cancel the application.
     */
    private fun onSaveClick(fragment: NameOnCardFragment, it: View?) {
        binding?.loadingView?.isVisible = true
        repository.cancelSoldeLia(this)
    }

    /**
     * Returns null when there is no binding. The branch is written to the body even when empty,
     * but submission needs at least one character; otherwise an alert is shown.
     */
    fun submitName(): Unit? = binding?.let { binding->
            val dto = form?.bodyData
            if (dto != null) {
                dto.setBranch(binding.firstInput.getText())
                if (binding.firstInput.getText().length>0)
                    repository.submitSoldeLia(this,dto)
                else
                    showAlert("Please choose branch to pick card from")
            }
        }

    fun navigateBack() {
        findNavController().navigate(R.id.back_apply)
    }

    /**
     * Each call builds a new sheet and replaces the stored sheet and target field.
     */
    fun showPicker(list:List<Picker>, editText: EditText){
        this.editText = editText
        bottomSheet = BottomSheetDialog(requireContext())
        val pickerBinding = PickerDialogBinding.inflate(LayoutInflater.from(context))
        bottomSheet?.setContentView(pickerBinding.root)
        bottomSheet?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        pickerAdapter.setItems(list.toMutableList())
        pickerBinding.term.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Each change filters the full original list, not the last result, by
                // case-insensitive substring; e.g. "nor" keeps "North". Null entries or names drop
                // out.
                pickerAdapter.setItems(list.filter { it?.name?.contains(pickerBinding.term.text, true) ?: false }.toMutableList())
            }
        })


        // After setContentView the root has a parent container inside the sheet, and that
        // container's background is cleared.
        val parent = pickerBinding.root.parent as View
        parent.background = null
        pickerBinding.recyclerView.adapter = pickerAdapter

       bottomSheet?.show()

       bottomSheet?.setOnDismissListener { }
    }

    /**
     * A click on the branch field opens the picker with the branches that session.branchPickers
     * returns for this form.
     */
    fun setupPickerClick(applyForm: ApplyFormDTO): Unit? = binding?.let { binding ->
         binding.firstInput.editText.setOnClickListener {
                this.showPicker(session.branchPickers(applyForm), binding.firstInput.editText)
            }
        }

    /**
     * If parsing returns null, no picker click is set, form becomes null and nothing is prefilled;
     * the overlay is hidden either way.
     */
    fun loadForm(text: String = ""): Unit? = binding?.let {binding->
            TouchDataParser.loadApplyForm(requireContext(), text)?.also {
                this.setupPickerClick(it)
            }.let {
                form = it?.form
                form?.bodyData?.let {dto->
                    binding.secondInput.setText("${dto.firstName ?: ""} ${dto.lastName?:""}")
                }
            }
            binding.loadingView.isVisible = false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.also { binding ->
            getString(R.string.touch_visa_card_application).let { title ->
                this.setUpToolBar(title, {
                    // Back here pops one step, unlike the apply screen, which finishes the
                    // activity.
                    findNavController().navigateUp()
                })
            }
            repository.openSoldeLiaForm(this)
            binding.label2.setOnClickListener { onConfirmClick(this, it) }
            binding.label1.setOnClickListener { onSaveClick(this, it) }
        }

    }

}
