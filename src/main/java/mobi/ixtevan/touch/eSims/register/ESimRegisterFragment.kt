/*
 * Drives an eSIM registration form: it fills the inputs from a parsed form response, lets the user
 * pick document category, type, region and district, validates the entries and hands the collected
 * body to the repository. onResume asks the repository to open the form, while loadForm parses a
 * response and calls bindForm, which wires the pickers and sets the current categoryType.
 * submitForm copies the inputs into formDto's body, and showResponse handles the submission
 * result. Picker lists are kept as fields so the names shown in the inputs can be mapped back to
 * ids.
 */
package mobi.ixtevan.touch.eSims.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.binding.TextInputFormBinding
import app.ui2.HtmlAlertDialog
import app.esim.ESimVerifyFragmentArgs
import app.ui.BaseFragment
import app.util.downloadFile
import app.util.setupDatePicker
import app.util.setupPicker
import app.widget.UserProfile
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchDataParser
import mobi.ixtevan.touch.data.dto.ESimBodyDTO
import mobi.ixtevan.touch.data.dto.ESimFormDTO
import mobi.ixtevan.touch.data.dto.ESimIdCategoryType
import mobi.ixtevan.touch.data.dto.RegisterESimFormDTO
import mobi.ixtevan.touch.data.dto.RegisterESimResponseDTO
import mobi.ixtevan.touch.data.entity.Picker

class ESimRegisterFragment : BaseFragment<TextInputFormBinding>() {
    /**
     * Set by loadForm from the parsed response, or built empty by submitForm if nothing was
     * loaded; its body is what gets submitted.
     */
    var formDto: ESimFormDTO? = null
        private set
    /**
     * Rebuilt from the chosen type picker; its validation value decides whether the military or
     * civilian set of fields is required.
     */
    var categoryType: ESimIdCategoryType? = null
    /**
     * Kept so the displayed region name can be turned back into a picker id on submit, and so a
     * saved region id can be shown as a name on load.
     */
    private var regionPickers: List<Picker> = emptyList()
    var districtPickers: List<Picker> = emptyList()

    /**
     * Returns null when there is no view binding, otherwise Unit whether or not the form was sent.
     */
    fun submitForm(): Unit? {
        val currentBinding = binding ?: return null
        if (formDto == null) {
            formDto = ESimFormDTO("", ESimBodyDTO("", "", "", "", "", "", "", "", ""), "", "", "")
        }
        // formDto is non-null here, but a loaded form without a body makes this return without
        // validating or sending.
        val body = formDto?.body ?: return Unit
        // A null categoryType, or one with a null code, leaves idType as an empty string.
        body.idType = if (categoryType != null) categoryType?.code ?: "" else ""
        body.idNumber = currentBinding.field6Layout.getText()
        body.dateOfBirth = currentBinding.field1Layout.getText()
        // Region and district are stored by id; a name with no matching picker, such as the
        // placeholder text, stores a null id.
        val selectedRegion = regionPickers.firstOrNull {
            it.name == currentBinding.field7Input.text.toString()
        }
        body.region = selectedRegion?.id
        val selectedDistrict = districtPickers.firstOrNull {
            it.name == currentBinding.field1Input.text.toString()
        }
        body.district = selectedDistrict?.id
        body.sijilNumber = currentBinding.field8Layout.getText()
        body.firstName = currentBinding.field5Layout.getText()
        body.fatherName = currentBinding.field4Layout.getText()
        // Region, district, register number and names are only required for military IDs
        val errorMessage = when {
            // Conditions are checked in order, so region is reported before district, and both
            // before the general required-fields message.
            currentBinding.field7Input.text.toString() == "Select Region" &&
                (this.categoryType != null) &&
                this.categoryType?.validation == "military" -> "Please select region"
            currentBinding.field1Input.text.toString() == "Select District" &&
                this.categoryType != null &&
                this.categoryType?.validation == "military" -> "Please select district"
            (currentBinding.field2Input.text?.length ?: 0) == 0 ||
                (currentBinding.field3Input.text?.length ?: 0) == 0 ||
                (!currentBinding.field6Layout.validate() && categoryType?.validation != "military") ||
                !currentBinding.field1Layout.validate() ||
                (
                    (
                        !currentBinding.field8Layout.validate() ||
                            !currentBinding.field5Layout.validate() ||
                            !currentBinding.field4Layout.validate()
                        ) &&
                        categoryType?.validation == "military"
                    ) -> "Please check Required Fields"
            else -> {
                // On the valid path the loading view stays visible until showResponse hides it,
                // and null is returned so no alert appears.
                repository.submitESim(this, body, categoryType?.validation ?: "")
                currentBinding.loadingView.visibility = View.VISIBLE
                null
            }
        }
        if (errorMessage?.isNotEmpty() == true) {
            showAlert(errorMessage)
        }
        return Unit
    }

    // Military IDs use region, district, register number and names instead of an ID number
    fun applyMilitaryLayout(categoryType: ESimIdCategoryType) {
        val currentBinding = binding ?: return
        currentBinding.row2Layout.visibility = View.VISIBLE
        currentBinding.row1Layout.visibility = View.VISIBLE
        currentBinding.field8Layout.visibility = View.VISIBLE
        currentBinding.field5Layout.visibility = View.VISIBLE
        currentBinding.field4Layout.visibility = View.VISIBLE
        // The ID number input is hidden because military validation does not check it.
        currentBinding.field6Layout.visibility = View.GONE
    }

    fun populateDocumentType(registerESimFormDTO: RegisterESimFormDTO, currentOrigin: String) {
        val currentBinding = binding ?: return
        // Type choices depend on the selected category name, so this is rerun whenever the
        // category changes.
        val pickers = session.idTypePickers(registerESimFormDTO, currentOrigin)
        currentBinding.field3Input.setupPicker(
            pickers,
            requireContext()
        ) { picker ->
            this.categoryType = ESimIdCategoryType(
                picker?.id ?: "",
                picker?.name ?: "",
                picker?.type ?: ""
            )
            // The layout is switched as soon as a type is picked, keeping the visible fields
            // matched to the validation submitForm will apply.
            this.categoryType?.let {
                if (picker?.type == "military") {
                    applyMilitaryLayout(it)
                } else {
                    applyCivilianLayout(it)
                }
            }
        }
    }

    fun bindForm(registerESimFormDTO: RegisterESimFormDTO): Unit? {
        val currentBinding = binding ?: return null
        val idCategoryPickers = session.idCategoryPickers(registerESimFormDTO)
        // Making the category input non-focusable keeps it picker-only, so its text is always a
        // picker name.
        currentBinding.field2Input.isFocusable = false
        currentBinding.field2Input.isFocusableInTouchMode = false
        // The saved documentOrigin id selects the category, whose name then scopes the type lookup
        // for the saved idType.
        val selectedCategory = idCategoryPickers.firstOrNull {
            it.id == (registerESimFormDTO.form?.body?.documentOrigin ?: "")
        }
        val selectedType =
            session.idTypePickers(registerESimFormDTO, selectedCategory?.name ?: "").firstOrNull {
                it.id == (registerESimFormDTO.form?.body?.idType ?: "")
            }
        this.categoryType = ESimIdCategoryType(
            selectedType?.id ?: "",
            selectedType?.name ?: "",
            selectedType?.type ?: ""
        )
        // The type picker is prepared now only when a type is already shown; otherwise it waits
        // until a category is picked.
        if (currentBinding.field3Input.text.toString() != "Select Type") {
            val matchingCategory = idCategoryPickers.firstOrNull {
                it.name == currentBinding.field2Input.text.toString()
            }
            populateDocumentType(registerESimFormDTO, matchingCategory?.name ?: "")
        }
        currentBinding.field2Input.setupPicker(
            idCategoryPickers,
            requireContext()
        ) { picker ->
            currentBinding.field3Input.setText("Select Type")
            populateDocumentType(registerESimFormDTO, picker?.name ?: "")
        }
        regionPickers = session.regionPickers(registerESimFormDTO)
        currentBinding.field7Input.setupPicker(
            regionPickers,
            requireContext()
        ) { picker ->
            districtPickers = session.districtPickers(registerESimFormDTO, picker?.name ?: "")
            currentBinding.field1Input.setupPicker(
                districtPickers,
                requireContext()
            ) { }
        }
        return Unit
    }

    fun applyCivilianLayout(categoryType: ESimIdCategoryType) {
        val currentBinding = binding ?: return
        currentBinding.row2Layout.visibility = View.GONE
        currentBinding.row1Layout.visibility = View.GONE
        currentBinding.field8Layout.visibility = View.GONE
        currentBinding.field5Layout.visibility = View.GONE
        currentBinding.field4Layout.visibility = View.GONE
        currentBinding.field6Layout.visibility = View.VISIBLE
    }

    /**
     * Returns null without a binding; a response that fails to parse still hides the loading view
     * and fills fields from whatever formDto holds.
     */
    fun loadForm(`data`: String = ""): Unit? {
        val currentBinding = binding ?: return null
        val response = TouchDataParser.loadRegisterESimForm(requireContext(), `data`)
        formDto = response?.form
        val form = formDto
        if (form?.body == null) {
            form?.body = ESimBodyDTO("", "", "", "", "", "", "", "", "")
        }
        if (response != null) {
            // bindForm runs before the fields are filled so regionPickers is populated for the
            // name lookup below.
            bindForm(response)
        }
        currentBinding.loadingView.visibility = View.GONE
        // Any exception while filling the fields is swallowed, leaving the remaining fields
        // unfilled.
        runCatching {
            if (!formDto?.body?.firstName.isNullOrEmpty()) {
                currentBinding.field5Layout.setText(formDto?.body?.firstName ?: "")
            } else {
                // With no saved first name the field falls back to the first name from
                // currentScope.
                currentBinding.field5Layout.setText(currentScope.firstName)
            }
            currentBinding.field4Layout.setText(formDto?.body?.fatherName ?: "")
            currentBinding.field6Layout.setText(formDto?.body?.idNumber ?: "")
            currentBinding.field1Layout.setText(formDto?.body?.dateOfBirth ?: "")
            val savedRegion = regionPickers.firstOrNull { it.id == formDto?.body?.region }
            // If the saved region id has no matching picker, the raw id is shown instead of a
            // name.
            currentBinding.field7Input.setText(savedRegion?.name ?: formDto?.body?.region ?: "")
            if (response != null && savedRegion != null) {
                // Districts are loaded for the saved region before the district lookup, which
                // would otherwise search an empty or stale list.
                districtPickers = session.districtPickers(response, savedRegion.name ?: "")
            }
            val savedDistrict = districtPickers.firstOrNull { it.id == formDto?.body?.district }
            currentBinding.field1Input.setText(savedDistrict?.name ?: formDto?.body?.district ?: "")
            currentBinding.field8Layout.setText(formDto?.body?.sijilNumber ?: "")
        }
        return Unit
    }

    fun showResponse(status: RegisterESimResponseDTO) {
        // The terms file is downloaded on every response, success or failure.
        downloadFile(
            status.terms ?: "https://app.operator.example/server/visa_card/card.pdf",
            requireContext(),
            "esim.pdf"
        )
        binding?.loadingView?.visibility = View.GONE
        // Only an explicit failure status with success not true shows the warning; any other
        // combination goes on to verification.
        if (status.success != true &&
            status.status == "failure"
        ) {
            activity?.let {
                HtmlAlertDialog(it).apply {
                    setTitle(getString(R.string.warning))
                    setMessage(status.message)
                    setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                }.show()
            }
            return
        }
        val phone = UserProfile.getInstance().phone ?: ""
        // A 10-character phone becomes "0" plus its last 7 characters, e.g. "0123456789" gives
        // "03456789"; any other length keeps its last 8, or the whole string if shorter.
        val substring = if (phone.length == 10) "0${phone.takeLast(7)}" else phone.takeLast(8)
        findNavController().navigate(
            R.id.ESimVerifyFragment,
            ESimVerifyFragmentArgs(substring, status).toBundle()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createContentView(container, TextInputFormBinding::inflate) { }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen reopens the form request each time.
        repository.openESimForm(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentBinding = binding ?: return
        setUpToolBar(
            getString(R.string.touch_esim),
            { findNavController().navigateUp() }
        )
        currentBinding.label4View.setOnClickListener {
            // Connectivity is refreshed before reading statusHolder, so the check reflects the
            // state at the moment of the tap.
            refreshConnectivity(requireContext())
            if (statusHolder.isWifiAvailable()) {
                submitForm()
            } else {
                activity?.let {
                    HtmlAlertDialog(it).apply {
                        setTitle(getString(R.string.warning))
                        setMessage(getString(R.string.no_internet_connection))
                    }.show()
                }
            }
        }
        currentBinding.label1View.setOnClickListener {
            currentBinding.loadingView.visibility = View.VISIBLE
            // Leaving closes the whole activity, not just this fragment.
            requireActivity().finish()
        }
        // Dates are entered as yyyy-MM-dd and limited to the past, matching the date of birth that
        // submitForm reads from this input.
        currentBinding.field1Layout.editText.setupDatePicker(
            this,
            "yyyy-MM-dd",
            pastOnly = true
        )
    }
}
