/*
 * Drives the address step. onViewCreated wires the toolbar and the submit and cancel taps, hides
 * the country field for army profiles, then asks the repository to open the form. loadForm parses
 * the form, binds the four picker fields and fills the inputs; formDTO keeps the parsed form that
 * submitForm later fills and sends, so loadForm must have run first. All picker dialogs share one
 * adapter: showPickerDialog records the target field and the sheet, and the adapter callback
 * writes the chosen name there and dismisses the sheet. onSubmitResponse turns the submit reply
 * into navigation or an error.
 */
package mobi.ixtevan.touch.soldeLia.apply.steps

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.fragment.findNavController
import app.binding.PickerDialogBinding
import app.picker.PickerAdapter
import app.ui.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchDataParser
import mobi.ixtevan.touch.data.dto.ApplyFormDTO
import mobi.ixtevan.touch.data.dto.FormDTO
import mobi.ixtevan.touch.data.entity.Picker
import touch.state.CardProfileStore
import android.widget.EditText
import java.util.Locale
import app.binding.AddressFormBinding

/**
 * Step 4 of the touch card application: the address screen.
 *
 * Collects the tax-residency country, mohafaza, kaza, city, street,
 * building, floor and landline. Country, mohafaza, kaza and city are
 * chosen from picker dialogs.
 */
class Step4Fragment : BaseFragment<AddressFormBinding>() {
    /**
     * The field that receives the next picker selection; set by showPickerDialog and read by the
     * pickerAdapter callback.
     */
    private var pickerEditText: EditText? = null
    /**
     * Set by loadForm; while it or its bodyData is null, submitForm copies nothing and submits
     * nothing.
     */
    private var formDTO: FormDTO? = null
    /**
     * The sheet most recently opened by showPickerDialog, kept so the adapter callback can dismiss
     * it; each new dialog replaces it.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Copies the form fields into the request body, validates them and submits the body.
     */
    fun submitForm(): Unit? {
        // Returns null when the view binding is gone, and Unit otherwise, whether or not the form
        // was sent.
        val binding = this.binding ?: return null
        formDTO?.bodyData?.taxResidencyCountry = binding.layoutTwo.getText()
        formDTO?.bodyData?.mohafaza = binding.layoutSix.getText()
        formDTO?.bodyData?.kaza = binding.layoutFour.getText()
        formDTO?.bodyData?.city = binding.layoutOne.getText()
        formDTO?.bodyData?.street = binding.layoutSeven.getText()
        formDTO?.bodyData?.building = binding.nameLayout.getText()
        formDTO?.bodyData?.floor = binding.layoutThree.getText()
        formDTO?.bodyData?.landline = binding.layoutFive.getText()
        val bodyData = formDTO?.bodyData
        if (bodyData != null) {
            // The country field only blocks submission while it is visible; when onViewCreated has
            // hidden it for army profiles, a failed check falls through to the seven remaining
            // fields.
            if (!binding.layoutTwo.validate() &&
                binding.layoutTwo.visibility == View.VISIBLE) {
                showAlert("Please fill all required fields")
            } else if (binding.layoutSix.validate() &&
                binding.layoutFour.validate() &&
                binding.layoutOne.validate() &&
                binding.layoutSeven.validate() &&
                binding.nameLayout.validate() &&
                binding.layoutThree.validate() &&
                binding.layoutFive.validate()
            ) {
                // The category is lowercased, so "Army" also counts. Army profiles submit directly
                // and show the loader; any other category, including a missing profile with a null
                // category, goes to openSoldeLiaNext without a loader.
                val cardProfileCategory = CardProfileStore.getCardProfile()?.category?.lowercase(Locale.ROOT)
                if (cardProfileCategory == "army") {
                    repository.submitSoldeLia(this, bodyData)
                    binding.loadingView.visibility = View.VISIBLE
                } else {
                    repository.openSoldeLiaNext(this, bodyData)
                }
            } else {
                showAlert("Please fill all required fields")
            }
        }
        return Unit
    }

    /**
     * Navigates to the next apply step.
     */
    fun navigateToNext() {
        findNavController().navigate(R.id.action_to_step_5)
    }

    /**
     * Handles the submit response: navigates on success, otherwise shows an error
     * and hides the loading view.
     */
    fun onSubmitResponse(content: String) {
        // Any status other than the exact string failure counts as success, including a null
        // result from the parser, because null?.status is null.
        val result = TouchDataParser.parseSubmitResponse(content)
        if (result?.status != "failure") {
            findNavController().navigate(R.id.action_to_open_card_screen)
        } else {
            showAlert("Something went wrong. Please try again later")
            // Only the failure path hides the loader, because on success the screen navigates
            // away.
            binding?.loadingView?.visibility = View.GONE
        }
    }

    /** Shows the address picker for [editText] with [list] and selects the chosen item. */
    fun showPickerDialog(list: List<Picker>, editText: EditText) {
        // Stored so that the shared adapter callback knows which field gets the chosen name.
        pickerEditText = editText
        bottomSheetDialog = BottomSheetDialog(
            requireContext()
        )
        val dialogBinding = PickerDialogBinding.inflate(
            LayoutInflater.from(context)
        )
        bottomSheetDialog?.setContentView(dialogBinding.getRoot())
        bottomSheetDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The adapter is shared by every dialog, so its items are reset to a copy of the full list
        // before any filtering.
        pickerAdapter.setItems(list.toList())
        // Each dialog inflates a fresh binding, so a new watcher filters this call's list against
        // this dialog's search field.
        dialogBinding.term.addTextChangedListener(
            PickerSearchWatcher(list, this, dialogBinding)
        )

        (dialogBinding.getRoot().getParent() as View).setBackground(null)
        // The recycler uses the fragment's single adapter, whose callback closes
        // bottomSheetDialog.
        dialogBinding.recyclerView.setAdapter(this.pickerAdapter)
        bottomSheetDialog?.show()
        bottomSheetDialog?.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
        })
    }

    /**
     * Opens a picker dialog for country, mohafaza, city and kaza when their fields are clicked.
     * The kaza list depends on the selected mohafaza.
     */
    fun bindPickerClicks(applyFormDTO: ApplyFormDTO): Unit? {
        val binding = this.binding ?: return null
        // The country list is fetched once, at bind time, while the other three lists are fetched
        // again on each click.
        val countries = session.itemPickers(applyFormDTO)
        // Only the entry named Lebanon is offered as a country.
        binding.layoutTwo.editText
            .setOnClickListener { v: View? ->
                this.showPickerDialog(
                    countries.filter { item -> "Lebanon" == item.name },
                    binding.layoutTwo.editText
                )
            }
        binding.layoutSix.editText
            .setOnClickListener { v: View? ->
                this.showPickerDialog(
                    session.mohafazaPickers(applyFormDTO),
                    binding.layoutSix.editText
                )
            }
        binding.layoutOne.editText
            .setOnClickListener { v: View? ->
                this.showPickerDialog(
                    session.optionPickers(applyFormDTO),
                    binding.layoutOne.editText
                )
            }
        // The kaza list is built at click time from the mohafaza field's current text, so it
        // follows a mohafaza that was picked after binding.
        binding.layoutFour.editText
            .setOnClickListener { v: View? ->
                this.showPickerDialog(
                    session.kaddaPickers(
                        applyFormDTO,
                        binding.layoutSix.getText()
                    ),
                    binding.layoutFour.editText
                )
            }
        return Unit
    }

    /**
     * Parses the apply form from [data], binds the pickers, fills the fields from
     * the form body and hides the loading view.
     */
    fun loadForm(data: String = ""): Unit? {
        // Returns null without doing any work when the view binding is gone.
        val binding = this.binding ?: return null
        // When parsing yields null, no picker clicks are bound and formDTO becomes null, so a
        // later submitForm sends nothing.
        val applyFormDTO =
            TouchDataParser.loadApplyForm(requireContext(), data)
        if (applyFormDTO != null) {
            bindPickerClicks(applyFormDTO)
        }
        formDTO = applyFormDTO?.form
        val form = formDTO?.bodyData
        // Compared as stored, without lowercasing, so only the exact value army selects the army
        // subtitle.
        val category = CardProfileStore.getCardProfile()?.category
        if (category == "army") {
            binding.subtitleText.text = getString(R.string.army_empty)
        } else {
            binding.subtitleText.text = getString(R.string.address_info_empty)
        }
        if (form != null) {
            // The country is always Lebanon, the only choice its picker offers. The other fields
            // take the saved values, and null values are shown as empty text.
            binding.layoutTwo.setText("Lebanon")

            binding.layoutSix.setText(form.mohafaza ?: "")

            binding.layoutFour.setText(form.kaza ?: "")

            binding.layoutOne.setText(form.city ?: "")

            binding.layoutSeven.setText(form.street ?: "")

            binding.nameLayout.setText(form.building ?: "")

            binding.layoutThree.setText(form.floor ?: "")

            binding.layoutFive.setText(form.landline ?: "")
        }
        // The loader is hidden even when parsing failed.
        binding.loadingView.visibility = View.GONE
        return Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflation step and the no-op builder are passed to the base class as function
        // objects.
        return this.createContentView(container, InflateBindingFunction, CreateViewConfigurer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding ?: return
        // The toolbar's back action pops this step off the navigation stack.
        setUpToolBar(getString(R.string.touch_visa_card_application), {
            findNavController().popBackStack()
        })
        // Tapping the subtitle submits the form. Tapping the title cancels the application and
        // shows the loading view.
        binding.subtitleText.setOnClickListener { v: View? -> this.submitForm() }
        binding.titleText.setOnClickListener { view: View? ->
            binding.loadingView.visibility = View.VISIBLE
            repository.cancelSoldeLia(this)
        }
        // Asks the repository to open the form, with this fragment as the receiver.
        repository.openSoldeLiaForm(this)
        val currentCountry = CardProfileStore.getCardProfile()?.category?.lowercase(Locale.ROOT)
        // Army profiles have no tax-residency country field, so submitForm's country check cannot
        // block them.
        if (currentCountry == "army") {
            binding.layoutTwo.visibility = View.GONE
        }
    }

    /**
     * A single adapter serves every picker dialog this fragment opens.
     */
    internal val pickerAdapter =
        PickerAdapter(object : PickerAdapter.Callback {
            override fun onPickerSelected(item: Picker?) {
                // Selections are ignored once the view binding is gone.
                val binding = this@Step4Fragment.binding ?: return
                // The chosen name goes into the field that opened the dialog, and then the sheet
                // is closed.
                pickerEditText?.setText(item?.name)
                bottomSheetDialog?.dismiss()
            }
        })
}
