package mobi.ixtevan.touch.eSims.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.AppAlertDialogBuilder
import app.esim.ESimVerifyFragmentArgs
import app.ui.BaseFragment
import app.util.downloadFile
import app.util.runSafely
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
import mobi.ixtevan.touch.databinding.FragmentEsimRegisterBinding
import P.d_2

class ESimRegisterFragment : BaseFragment<FragmentEsimRegisterBinding>() {
    var formDto: ESimFormDTO? = null
        private set
    var categoryType: ESimIdCategoryType? = null
    private var regionPickers: List<Picker> = emptyList()
    var districtPickers: List<Picker> = emptyList()

    /**
     * Returns null only when the view binding is gone; every other path, including a validation
     * failure, returns Unit.
     */
    fun submitForm(): Unit? {
        val currentBinding = binding ?: return null
        // If loadForm never produced a form, start from a blank one so the body fields below
        // always have a target.
        if (formDto == null) {
            formDto = ESimFormDTO("", ESimBodyDTO("", "", "", "", "", "", "", "", ""), "", "", "")
        }
        // A form that exists but has no body ends here silently, with no alert and no submission.
        val body = formDto?.body ?: return Unit
        // With no document type picked, idType is sent as an empty string.
        body.idType = if (categoryType != null) categoryType?.code ?: "" else ""
        body.idNumber = currentBinding.idNumber.text
        body.dateOfBirth = currentBinding.dateOfBirth.text
        // Region and district are matched by display name; if nothing matches (for example,
        // placeholder text), the body gets a null id.
        val selectedRegion = regionPickers.firstOrNull {
            it.name == currentBinding.region.text.toString()
        }
        body.region = selectedRegion?.id
        val selectedDistrict = districtPickers.firstOrNull {
            it.name == currentBinding.district.text.toString()
        }
        body.district = selectedDistrict?.id
        body.sijilNumber = currentBinding.registerNumber.text
        body.firstName = currentBinding.firstName.text
        body.fatherName = currentBinding.fatherName.text
        // Region, district, register number and names are only required for military IDs
        val errorMessage = when {
            currentBinding.region.text.toString() == "Select District" &&
                (this.categoryType != null) &&
                this.categoryType?.validation == "military" -> "Please select district"
            currentBinding.district.text.toString() == "Select Region" &&
                this.categoryType != null &&
                this.categoryType?.validation == "military" -> "Please select region"
            (currentBinding.documentOrigin.text?.length ?: 0) == 0 ||
                (currentBinding.documentType.text?.length ?: 0) == 0 ||
                (!currentBinding.idNumber.validate() && categoryType?.validation == "military") ||
                !currentBinding.dateOfBirth.validate() ||
                (
                    (
                        !currentBinding.registerNumber.validate() ||
                            !currentBinding.firstName.validate() ||
                            !currentBinding.fatherName.validate()
                        ) &&
                        categoryType?.validation == "military"
                    ) -> "Please check Required Fields"
            else -> {
                // Submission happens only when every check above passes; null here means no alert
                // is shown.
                repository.submitESim(this, body, categoryType?.validation ?: "")
                currentBinding.loadingView.visibility = View.VISIBLE
                null
            }
        }
        // Only a non-empty message raises an alert.
        if (errorMessage?.isNotEmpty() == true) {
            showAlert(errorMessage)
        }
        return Unit
    }

    // Military IDs use region, district, register number and names instead of an ID number
    fun applyMilitaryLayout(categoryType: ESimIdCategoryType) {
        val currentBinding = binding ?: return
        currentBinding.regionLayout.visibility = View.VISIBLE
        currentBinding.districtLayout.visibility = View.VISIBLE
        currentBinding.registerNumber.visibility = View.VISIBLE
        currentBinding.firstName.visibility = View.VISIBLE
        currentBinding.fatherName.visibility = View.VISIBLE
        currentBinding.idNumber.visibility = View.GONE
    }

    fun populateDocumentType(registerESimFormDTO: RegisterESimFormDTO, currentOrigin: String) {
        val currentBinding = binding ?: return
        val pickers = dataParser.idTypePickers(registerESimFormDTO, currentOrigin)
        currentBinding.documentType.setupPicker(
            pickers,
            requireContext()
        ) { picker ->
            this.categoryType = ESimIdCategoryType(
                picker?.id ?: "",
                picker?.name ?: "",
                picker?.type ?: ""
            )
            // The military layout is used only when the picked type is exactly "military"; any
            // other or null type gets the civilian layout.
            this.categoryType?.let {
                if (picker?.type == "military") {
                    applyMilitaryLayout(it)
                } else {
                    applyCivilianLayout(it)
                }
            }
        }
    }

    /**
     * Restores the saved origin and type selections and wires the origin, region and district
     * pickers.
     */
    fun bindForm(registerESimFormDTO: RegisterESimFormDTO): Unit? {
        val currentBinding = binding ?: return null
        val idCategoryPickers = dataParser.idCategoryPickers(registerESimFormDTO)
        // Origin can't take keyboard focus, so it is set only through its picker.
        currentBinding.documentOrigin.isFocusable = false
        currentBinding.documentOrigin.isFocusableInTouchMode = false
        val selectedCategory = idCategoryPickers.firstOrNull {
            it.id == (registerESimFormDTO.form?.body?.documentOrigin ?: "")
        }
        val selectedType =
            dataParser.idTypePickers(registerESimFormDTO, selectedCategory?.name ?: "").firstOrNull {
                it.id == (registerESimFormDTO.form?.body?.idType ?: "")
            }
        // With no saved type match, categoryType holds all-empty strings rather than null.
        this.categoryType = ESimIdCategoryType(
            selectedType?.id ?: "",
            selectedType?.name ?: "",
            selectedType?.type ?: ""
        )
        // The type picker is rebuilt here only when a type is already shown; otherwise it waits
        // for an origin pick.
        if (currentBinding.documentType.text.toString() != "Select Type") {
            val matchingCategory = idCategoryPickers.firstOrNull {
                it.name == currentBinding.documentOrigin.text.toString()
            }
            populateDocumentType(registerESimFormDTO, matchingCategory?.name ?: "")
        }
        currentBinding.documentOrigin.setupPicker(
            idCategoryPickers,
            requireContext()
        ) { picker ->
            currentBinding.documentType.setText("Select Type")
            populateDocumentType(registerESimFormDTO, picker?.name ?: "")
        }
        regionPickers = dataParser.regionPickers(registerESimFormDTO)
        currentBinding.region.setupPicker(
            regionPickers,
            requireContext()
        ) { picker ->
            districtPickers = dataParser.districtPickers(registerESimFormDTO, picker?.name ?: "")
            currentBinding.district.setupPicker(
                districtPickers,
                requireContext()
            ) { }
        }
        return Unit
    }

    fun applyCivilianLayout(categoryType: ESimIdCategoryType) {
        val currentBinding = binding ?: return
        currentBinding.regionLayout.visibility = View.GONE
        currentBinding.districtLayout.visibility = View.GONE
        currentBinding.registerNumber.visibility = View.GONE
        currentBinding.firstName.visibility = View.GONE
        currentBinding.fatherName.visibility = View.GONE
        currentBinding.idNumber.visibility = View.VISIBLE
    }

    fun loadForm(`data`: String = ""): Unit? {
        val currentBinding = binding ?: return null
        val response = TouchDataParser.loadRegisterESimForm(requireContext(), `data`)
        formDto = response?.form
        val form = formDto
        // A missing body is filled with blanks; if the whole form is null, nothing is set.
        if (form?.body == null) {
            form?.body = ESimBodyDTO("", "", "", "", "", "", "", "", "")
        }
        if (response != null) {
            bindForm(response)
        }
        currentBinding.loadingView.visibility = View.GONE
        runSafely {
            // An empty saved first name falls back to the session's first name.
            if (!formDto?.body?.firstName.isNullOrEmpty()) {
                currentBinding.firstName.setText(formDto?.body?.firstName ?: "")
            } else {
                currentBinding.firstName.setText(session.firstname)
            }
            currentBinding.fatherName.setText(formDto?.body?.fatherName ?: "")
            currentBinding.idNumber.setText(formDto?.body?.idNumber ?: "")
            currentBinding.dateOfBirth.setText(formDto?.body?.dateOfBirth ?: "")
            currentBinding.region.setText(formDto?.body?.region ?: "")
            currentBinding.district.setText(formDto?.body?.district ?: "")
            currentBinding.registerNumber.setText(formDto?.body?.sijilNumber ?: "")
        }
        return Unit
    }

    fun showResponse(status: RegisterESimResponseDTO) {
        // The download runs before the status check, so it happens on failure as well as success.
        downloadFile(
            status.terms ?: "https://app.operator.example/server/visa_card/card.pdf",
            requireContext(),
            "esim.pdf"
        )
        binding?.loadingView?.visibility = View.GONE
        // The warning is shown only when success is not true and status is "failure"; any other
        // combination continues below.
        if (status.success != true &&
            status.status == "failure"
        ) {
            activity?.let {
                AppAlertDialogBuilder(it).apply {
                    setTitle(getString(R.string.warning))
                    setMessage(status.message)
                    setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                }.show()
            }
            return
        }
        val phone = UserProfile.getInstance().phone ?: ""
        // A 10-character phone becomes "0" plus its last 7 characters, e.g. "9613123456" gives
        // "03123456". Any other length keeps its last 8 characters, or the whole string if
        // shorter.
        val substring = if (phone.length == 10) "0${phone.takeLast(7)}" else phone.takeLast(8)
        d_2.a(this).L(
            R.id.ESimVerifyFragment,
            ESimVerifyFragmentArgs(substring, status).toBundle()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createView(container, FragmentEsimRegisterBinding::inflate) { }

    override fun onResume() {
        super.onResume()
        // The form is requested again on every resume, not just the first.
        repository.openESimForm(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentBinding = binding ?: return
        setUpToolBar(
            getString(R.string.touch_esim),
            { d_2.a(this).T() }
        )
        currentBinding.submitButton.setOnClickListener {
            // Connectivity is refreshed before each check so a stale state doesn't block or allow
            // submission.
            refreshConnectivity(requireContext())
            if (statusHolder.isConnected()) {
                submitForm()
            } else {
                activity?.let {
                    AppAlertDialogBuilder(it).apply {
                        setTitle(getString(R.string.warning))
                        setMessage(getString(R.string.no_internet_connection))
                    }.show()
                }
            }
        }
        currentBinding.cancelButton.setOnClickListener {
            currentBinding.loadingView.visibility = View.VISIBLE
            requireActivity().finish()
        }
        // Dates use the yyyy-MM-dd format and only past dates can be picked.
        currentBinding.dateOfBirth.editText.setupDatePicker(
            this,
            "yyyy-MM-dd",
            pastOnly = true
        )
    }
}
