package mobi.ixtevan.touch.soldeLia.apply.steps

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.ui.BaseFragment
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialog
import image.BitmapDecoder
import java.lang.ref.WeakReference
import java.util.Date
import loading.hide
import loading.showLoading
import media.ImageCompressor
import media.ImagePicker
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchDataParser
import mobi.ixtevan.touch.data.dto.ApplyFormDTO
import mobi.ixtevan.touch.data.dto.BodyDTO
import mobi.ixtevan.touch.data.dto.FormDTO
import mobi.ixtevan.touch.data.dto.WorkInfo
import mobi.ixtevan.touch.data.entity.Picker
import mobi.ixtevan.touch.databinding.FragmentSoldeLiaApplicationStep1Binding
import app.binding.PickerDialogBinding
import app.picker.PickerAdapter
import touch.state.CardProfileStore
import tasks.BackgroundTask
import utils.BitmapEncoder
import app.util.setupDatePicker

/**
 * First step of the card application. It fills the fields from the stored form body, or from the
 * session for names and phone. It manages three image slots, keyed "scan1" (front), "scan2" (back)
 * and "camera" (selfie), and hands the edited body to the repository on submit.
 */
class Step1Fragment : BaseFragment<FragmentSoldeLiaApplicationStep1Binding>() {
    /**
     * One sheet and one target field at a time. Each showPicker call replaces both, and the
     * adapter callback writes into whichever field is current.
     */
    var sheet: BottomSheetDialog? = null
        private set
    var pickerField: TextView? = null
        private set
    private var imagePicker: ImagePicker? = null
    private var form: FormDTO? = null
    /**
     * Must be set before showPicker. The single shared adapter reads it at selection time to
     * decide what a pick means.
     */
    var pickerTarget = PickerTarget.NATIONALITY
        private set
    private var nationalityField = NationalityField.NATIONALITY1
    private var pickers: List<Picker> = emptyList()
    /**
     * Set before each launch and read later by both picker callbacks to route the result. NONE
     * makes them drop it.
     */
    private var scanSource = ScanSource.NONE

    enum class NationalityField { NATIONALITY1, NATIONALITY2 }
    enum class ScanSource { scan1, scan2, camera, NONE }
    enum class PickerTarget { DOCUMENT_TYPE, NATIONALITY, COUNTRY }

    /**
     * Created once and reused by every sheet, so its behaviour depends on pickerTarget and
     * pickerField at the moment of selection, not at creation.
     */
    private val pickerAdapter = PickerAdapter(object : PickerAdapter.Callback {
        override fun onPickerSelected(picker: Picker?) {
            binding?.run {
                pickerField?.text = picker?.name
                when (pickerTarget) {
                    PickerTarget.NATIONALITY -> {
                        applyNationality(picker?.name.orEmpty())
                        updateNationalityIcons()
                    }
                    PickerTarget.DOCUMENT_TYPE -> {
                        // Picking "Army" leaves the document fields as they are. Only "ID" shows
                        // back image, registry number and place of registration; any other type
                        // hides them and uses the passport label.
                        if (picker?.name != "Army") {
                            uploadBack.visibility = if (picker?.name == "ID") View.VISIBLE else View.GONE
                            registryNumber.visibility = if (picker?.name == "ID") View.VISIBLE else View.GONE
                            placeOfRegistration.visibility = if (picker?.name == "ID") View.VISIBLE else View.GONE
                            uploadFront.text = getString(
                                if (picker?.name == "ID") R.string.lebanon_id_front_image
                                else R.string.id_passport_front_image
                            )
                        }
                    }
                    PickerTarget.COUNTRY -> {}
                }
                // Every selection closes the sheet, COUNTRY included.
                sheet?.dismiss()
            }
        }
    })

    /**
     * Writes a non-Lebanese country into text4 or text5 and hides that nationality's tax section.
     * "Lebanon" changes nothing. Set nationalityField before calling.
     */
    fun applyNationality(country: String) {
        binding?.run {
            if (nationalityField == NationalityField.NATIONALITY1) {
                if (country != "Lebanon") {
                    text4.text = country
                    nationality1TaxSection.visibility = View.GONE
                }
            } else {
                if (country != "Lebanon") {
                    text5.text = country
                    nationality2TaxSection.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hides the document and first-nationality inputs and retitles the second nationality. Callers
     * run this last so its visibility wins over earlier settings.
     */
    fun resetForArmy() {
        binding?.run {
            documenType.visibility = View.GONE
            uploadBack.visibility = View.GONE
            registryNumber.visibility = View.GONE
            placeOfRegistration.visibility = View.GONE
            idIssuanceCountry.visibility = View.GONE
            idIssuanceDate.visibility = View.GONE
            nationality1.visibility = View.GONE
            nationality1Layout.visibility = View.GONE
            nationality2.visibility = View.VISIBLE
            nationality2Layout.visibility = View.GONE
            isLebanesLayout.visibility = View.GONE
            uploadFront.text = getString(R.string.army_form_first_page)
            inputLayout9.setTitleAndHint(getString(R.string.ssid_from_2))
            nationality2.setTitleAndHint(getString(R.string.other_nationality))
            additionalIncome.visibility = View.VISIBLE
        }
    }

    /**
     * Radio state comes from the saved taxReferenceNumber. A non-empty value with a non-Lebanese
     * nationality checks radio6/radio8 and shows that section. An empty string (not null) checks
     * radio5/radio7, and null checks neither. For example, "" with nationality1 "France" checks
     * radio5 and hides the section.
     */
    fun bindForm(it: ApplyFormDTO) = binding?.run {
        val nationalities = session.valuePickers(it)
        updateNationalityIcons()
        val bodyData = it.form?.bodyData
        val params = bodyData?.taxReferenceNumber
        val firstNationality = bodyData?.nationality1
        val secondNationality = bodyData?.nationality2
        radio6.isChecked = !params.isNullOrEmpty() && firstNationality != "Lebanon"
        radio5.isChecked = params != null && params.isEmpty() && firstNationality != "Lebanon"
        nationality1TaxSection.visibility = if (!params.isNullOrEmpty() && firstNationality != "Lebanon") View.VISIBLE else View.GONE
        radio8.isChecked = !params.isNullOrEmpty() && secondNationality != "Lebanon" && !secondNationality.isNullOrEmpty()
        radio7.isChecked = (params != null && params.isEmpty() && secondNationality != "Lebanon") || (secondNationality != null && secondNationality.isEmpty())
        nationality2TaxSection.visibility = if (!params.isNullOrEmpty() && secondNationality != "Lebanon") View.VISIBLE else View.GONE

        // A tap on a filled field clears it instead of opening the picker. The trailing icon
        // signals which of the two a tap will do.
        nationality1.editText.setOnClickListener {
            if (nationality1.getText().isNotEmpty()) {
                nationality1.setText("")
                updateNationalityIcons()
            } else {
                pickerTarget = PickerTarget.NATIONALITY
                nationalityField = NationalityField.NATIONALITY1
                showPicker(nationalities.toList(), nationality1.editText)
            }
        }

        nationality2.editText.setOnClickListener {
            if (nationality2.getText().isNotEmpty()) {
                nationality2.setText("")
                updateNationalityIcons()
            } else {
                pickerTarget = PickerTarget.NATIONALITY
                nationalityField = NationalityField.NATIONALITY2
                showPicker(nationalities.toList(), nationality2.editText)
            }
        }

        // Unchecking clears the tax inputs because submitForm falls back to them when the
        // first-nationality values are empty.
        radio6.setOnCheckedChangeListener { _, isChecked ->
            nationality1TaxSection.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (!isChecked) {
                text4.text = ""
                inputLayout15.setText("")
                inputLayout14.setText("")
            }
        }
        radio8.setOnCheckedChangeListener { _, isChecked ->
            nationality2TaxSection.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (!isChecked) {
                text5.text = ""
                inputLayout19.setText("")
                inputLayout18.setText("")
            }
        }
    }

    /**
     * Caret when empty, close icon when filled. Refresh after any programmatic text change so the
     * icon matches what a tap will do.
     */
    fun updateNationalityIcons() = binding?.run {
        nationality1.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (nationality1.editText.text.isEmpty()) R.drawable.ic_caret_down else R.drawable.ic_close_hit,
            0
        )
        nationality2.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (nationality2.editText.text.isEmpty()) R.drawable.ic_caret_down else R.drawable.ic_close_hit,
            0
        )
    }

    /**
     * Builds a new sheet on every call. The filter is a case-insensitive substring match on name,
     * and entries with a null name never match a non-empty term.
     */
    fun showPicker(list: List<Picker>, editText: TextView) {
        pickerField = editText
        sheet = BottomSheetDialog(requireContext())
        val binding = PickerDialogBinding.inflate(LayoutInflater.from(context))
        sheet?.setContentView(binding.root)
        sheet?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        pickerAdapter.setItems(list.toList())

        binding.term.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Always filters the full list, so deleting characters widens the results again.
                pickerAdapter.setItems(list.filter {
                    it?.name?.contains(
                        binding.term.text, true
                    ) ?: false
                }.toList())
            }
        })

        (binding.root.parent as View).background = null
        binding.recyclerView.adapter = pickerAdapter
        sheet?.show()
        sheet?.setOnDismissListener {

        }
    }

    /**
     * Parses the stored application through TouchDataParser. The empty default is passed through
     * as is.
     */
    fun loadForm(data: String = "") = binding?.run {
        val formDTO = TouchDataParser.loadApplyForm(requireContext(), data)
        form = formDTO?.form
        // Start from an empty body when the stored form has none
        if (form?.bodyData == null) {
            // Gives submitForm a body to write into. If the parsed form itself is null, bodyData
            // stays null and every write in submitForm is skipped.
            form?.bodyData = BodyDTO("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                WorkInfo("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", ""), "")
        }
        val bodyData: BodyDTO? = form?.bodyData
        if (formDTO != null) {
            val countries = session.itemPickers(formDTO)
            // Not focusable, so no keyboard opens and a tap only opens the country picker.
            idIssuanceCountry.isFocusable = false
            idIssuanceCountry.isFocusableInTouchMode = false
            idIssuanceCountry.editText.setOnClickListener {
                pickerTarget = PickerTarget.COUNTRY
                showPicker(countries, idIssuanceCountry.editText)
            }
            pickers = session.categoryPickers(formDTO)
            inputLayout9.title.text = session.getIdCategory(formDTO)
            inputLayout9.editText.hint = session.getIdCategory(formDTO)

            documenType.editText.setOnClickListener {
                pickerTarget = PickerTarget.DOCUMENT_TYPE
                showPicker(pickers, documenType.editText)
            }
        }
        // Each delete removes the stored image by its key and shows the upload button again.
        // submitForm refuses while that button is visible.
        image3.setOnClickListener {
            repository.removeSoldeLiaImage(this@Step1Fragment, "scan1")
            uploadFront.visibility = View.VISIBLE
            uploadedFrontImageLayout.visibility = View.GONE
        }
        deleteBackImage.setOnClickListener {
            repository.removeSoldeLiaImage(this@Step1Fragment, "scan2")
            uploadBack.visibility = View.VISIBLE
            uploadedBackImageLayout.visibility = View.GONE
        }
        image4.setOnClickListener {
            repository.removeSoldeLiaImage(this@Step1Fragment, "camera")
            uploadSelfie.visibility = View.VISIBLE
            uploadedSelfieImageLayout.visibility = View.GONE
        }

        // scanSource is set first because setupImagePicker builds a new picker whose callbacks
        // read it.
        uploadBack.setOnClickListener {
            scanSource = ScanSource.scan2
            setupImagePicker()
            imagePicker?.launch()
        }
        uploadFront.setOnClickListener {
            scanSource = ScanSource.scan1
            setupImagePicker()
            imagePicker?.launch()
        }

        uploadSelfie.setOnClickListener {
            scanSource = ScanSource.camera
            setupImagePicker()
            imagePicker?.launch()
        }

        // Saved names win over session names. The phone always comes from the session.
        if (!bodyData?.firstName.isNullOrEmpty()) {
            inputLayout6.setText(bodyData?.firstName.orEmpty())
        } else {
            inputLayout6.setText(currentScope.firstName)
        }
        if (!bodyData?.lastName.isNullOrEmpty()) {
            inputLayout10.setText(bodyData?.lastName.orEmpty())
        } else {
            inputLayout10.setText(currentScope.lastName)
        }
        inputLayout21.setText(currentScope.phone)

        // Runs before bindForm, which then resets both tax sections from taxReferenceNumber.
        if (!bodyData?.nationality1.isNullOrEmpty()) {
            nationalityField = NationalityField.NATIONALITY1
            applyNationality(bodyData?.nationality1.orEmpty())
        }
        if (!bodyData?.nationality2.isNullOrEmpty()) {
            nationalityField = NationalityField.NATIONALITY2
            applyNationality(bodyData?.nationality2.orEmpty())
        }

        if (formDTO != null) {
            bindForm(formDTO)
        }

        nationality1.setText(bodyData?.nationality1.orEmpty())
        nationality2.setText(bodyData?.nationality2.orEmpty())
        inputLayout5.setText(bodyData?.fatherFirstName.orEmpty())
        inputLayout11.setText(bodyData?.motherFirstName.orEmpty())
        inputLayout12.setText(bodyData?.motherLastName.orEmpty())
        inputLayout22.setText(bodyData?.placeOfBirth.orEmpty())
        inputLayout2.setText(bodyData?.dateOfBirth.orEmpty())
        inputLayout9.setText(bodyData?.idNumber.orEmpty())
        if (!bodyData?.idIssuanceCountry.isNullOrEmpty()) {
            idIssuanceCountry.setText(bodyData?.idIssuanceCountry.orEmpty())
        } else {
            // With no saved country the field defaults to "Lebanon".
            idIssuanceCountry.setText("Lebanon")
        }

        idIssuanceDate.setText(bodyData?.idIssuanceDate.orEmpty())
        radio4.isChecked = (bodyData?.gender == "male")
        registryNumber.setText(bodyData?.numberOfRegister.orEmpty())
        placeOfRegistration.setText(bodyData?.placeOfRegister.orEmpty())
        inputLayout4.setText(bodyData?.email.orEmpty())
        radio3.isChecked = bodyData?.resident == "Yes"
        // Any value other than "Yes", null included, checks radio2.
        radio2.isChecked = bodyData?.resident != "Yes"
        // Copies the tax fields whenever the key is present, even as an empty string.
        if (bodyData?.taxReferenceNumber != null) {
            inputLayout27.setText(bodyData.taxResidencyCountry.orEmpty())
            inputLayout26.setText(bodyData.taxReferenceNumberType.orEmpty())
            inputLayout25.setText(bodyData.taxReferenceNumber.orEmpty())
        }
        if (!form?.scan1.isNullOrEmpty()) {
            uploadFront.visibility = View.GONE
            uploadedFrontImageLayout.visibility = View.VISIBLE
            frontImage.setImageBitmap(form?.scan1?.let { BitmapDecoder.decode(it) })
        } else {
            uploadedFrontImageLayout.visibility = View.GONE
            uploadFront.visibility = View.VISIBLE
        }
        documenType.setText(bodyData?.idType.orEmpty())

        uploadFront.text = getString(
            if (bodyData?.idType == "ID") R.string.lebanon_id_front_image else R.string.id_passport_front_image
        )

        // documenType is set above, so this check sees the saved type. The back image shows only
        // when a scan2 exists and the type is "ID".
        val hasScan2 = !form?.scan2.isNullOrEmpty() && documenType.getText() == "ID"
        if (!form?.scan2.isNullOrEmpty()) {
            backImage.visibility = if (hasScan2) View.VISIBLE else View.GONE
            uploadedBackImageLayout.visibility = if (hasScan2) View.VISIBLE else View.GONE
            uploadBack.visibility = View.GONE
            backImage.setImageBitmap(form?.scan2?.let { BitmapDecoder.decode(it) })
        } else {
            uploadBack.visibility = View.GONE
            backImage.visibility = View.GONE
            uploadedBackImageLayout.visibility = View.GONE
            deleteBackImage.visibility = if (documenType.getText() == "ID") View.VISIBLE else View.GONE
        }
        if (!form?.camera.isNullOrEmpty()) {
            uploadSelfie.visibility = View.GONE
            uploadedSelfieImageLayout.visibility = View.VISIBLE
            selfieImage.setImageBitmap(form?.camera?.let { BitmapDecoder.decode(it) })
        } else {
            uploadedSelfieImageLayout.visibility = View.GONE
            uploadSelfie.visibility = View.VISIBLE
        }
        registryNumber.visibility = if (documenType.getText() == "ID") View.VISIBLE else View.GONE
        placeOfRegistration.visibility = if (documenType.getText() == "ID") View.VISIBLE else View.GONE
        loadingView.visibility = View.GONE

        // Army profiles skip the residency listener, and resetForArmy runs after every other
        // visibility change so its layout holds.
        if (CardProfileStore.getCardProfile()?.category?.lowercase() == "army") {
            additionalIncome.setText(bodyData?.workInfo?.additionalIncome.orEmpty())
            text3.text = "نموذج رقم 2 UPLOADED"
            resetForArmy()
        }

        if (CardProfileStore.getCardProfile()?.category?.lowercase() != "army") {
            radio2.setOnCheckedChangeListener { _, isChecked ->
                taxSection.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        }

        if (CardProfileStore.getCardProfile()?.category?.lowercase() == "army") {
            resetForArmy()
        }
    }

    fun navigateToNext() = findNavController().navigate(R.id.action_step1Fragment_to_successFragment)

    fun resetState() {}

    fun submitForm() = binding?.run {
        val bodyData = form?.bodyData
        bodyData?.firstName = inputLayout6.getText()
        bodyData?.lastName = inputLayout10.getText()
        bodyData?.idType = documenType.getText()
        bodyData?.fatherFirstName = inputLayout5.getText()
        bodyData?.motherFirstName = inputLayout11.getText()
        bodyData?.motherLastName = inputLayout12.getText()
        bodyData?.placeOfBirth = inputLayout22.getText()
        bodyData?.dateOfBirth = inputLayout2.getText()
        bodyData?.idNumber = inputLayout9.getText()
        bodyData?.idIssuanceCountry = idIssuanceCountry.getText()
        bodyData?.idIssuanceDate = idIssuanceDate.getText()
        bodyData?.gender = if (radio4.isChecked) "male" else "female"
        if (documenType.getText() == "ID") {
            bodyData?.numberOfRegister = registryNumber.getText()
            bodyData?.placeOfRegister = placeOfRegistration.getText()
        }
        bodyData?.email = inputLayout4.getText()
        bodyData?.nationality1 = nationality1.getText()
        bodyData?.nationality2 = nationality2.getText()
        bodyData?.resident = if (radio3.isChecked) "Yes" else "No"
        // Tax details are kept only when radio2 is checked and isLebanesLayout is visible. Army
        // hides that layout, so army submissions always send blank tax fields.
        val isFillTaxDetails = radio2.isChecked && isLebanesLayout.visibility == View.VISIBLE
        // Each value falls back on its own to the second-nationality inputs. For example,
        // inputLayout16 "France", an empty inputLayout15 and inputLayout19 "TIN" give France and
        // TIN.
        var taxResidencyCountry = inputLayout16.getText().orEmpty()
        var taxReferenceNumberType = inputLayout15.getText().orEmpty()
        var taxReferenceNumber = inputLayout14.getText().orEmpty()
        if (taxResidencyCountry.isEmpty()) taxResidencyCountry = inputLayout20.getText()
        if (taxReferenceNumberType.isEmpty()) taxReferenceNumberType = inputLayout19.getText()
        if (taxReferenceNumber.isEmpty()) taxReferenceNumber = inputLayout18.getText()
        if (isFillTaxDetails) {
            bodyData?.taxResidencyCountry = taxResidencyCountry
            bodyData?.taxReferenceNumberType = taxReferenceNumberType
            bodyData?.taxReferenceNumber = taxReferenceNumber
        } else {
            bodyData?.taxResidencyCountry = ""
            bodyData?.taxReferenceNumberType = ""
            bodyData?.taxReferenceNumber = ""
        }
        bodyData?.workInfo?.additionalIncome = additionalIncome.getText()
        val isArmy = CardProfileStore.getCardProfile()?.category?.lowercase() == "army"
        if (isArmy) {
            // Army overrides the typed document with the first category picker's name, or null
            // when there are none.
            bodyData?.idType = pickers.firstOrNull()?.name
        }
        bodyData?.let {
            var msg = ""
            // && stops at the first failing check, so validate() runs only on fields up to that
            // point. A visible upload button means that image is still missing. The back image is
            // required only when the type is "ID" and the type field is visible.
            if ((documenType.validate() || documenType.visibility != View.VISIBLE) && inputLayout5.validate() && inputLayout11.validate()
                && inputLayout12.validate() && inputLayout22.validate() && inputLayout2.validate() && inputLayout9.validate()
                && idIssuanceCountry.validate() && idIssuanceDate.validate() && (registryNumber.validate() && placeOfRegistration.validate() || documenType.getText() != "ID")
                && (isArmy || inputLayout4.validate()) && nationality1.validate() && (nationality2.validate() || isArmy) && (radio4.isChecked || radio1.isChecked)
                && !(uploadBack.visibility == View.VISIBLE && documenType.getText() == "ID" && documenType.visibility == View.VISIBLE)
                && (uploadFront.visibility != View.VISIBLE) && (uploadSelfie.visibility != View.VISIBLE) && (inputLayout27.validate() && inputLayout26.validate()
                    && inputLayout25.validate() || !isFillTaxDetails)
            ) {
                repository.openSoldeLiaNext(this@Step1Fragment, it)
            } else {
                // Messages are checked in this order: selfie, front, back, gender, residency, then
                // a generic message.
                msg = if (uploadSelfie.visibility == View.VISIBLE) {
                    "Please upload selfie Image"
                } else if (uploadFront.visibility == View.VISIBLE) {
                    if (CardProfileStore.getCardProfile()?.category?.lowercase() == "army") {
                        "Please upload نموذج رقم2 - Specimen number 2"
                    } else {
                        "Please upload ID/Passport front Image"
                    }
                } else if (uploadBack.visibility == View.VISIBLE && documenType.getText() == "ID") {
                    "Please upload ID back Image"
                } else if (!radio4.isChecked && !radio1.isChecked) {
                    "Please check Gender"
                } else if (!radio3.isChecked && !radio2.isChecked) {
                    "Please check Are you Lebanese Resident"
                } else {
                    "Please check Required Fields"
                }
            }
            if (msg.isNotEmpty()) showAlert(msg)
        }
    }

    /**
     * Rebuilt before each launch with a timestamp file name. The camera slot uses a different
     * source value from the two scans.
     */
    fun setupImagePicker() {
        imagePicker = ImagePicker.Builder(requireActivity()).fragment(this).source(
            if (scanSource == ScanSource.camera) 0 else 2
        ).fileName(Date().time.toString() + ".jpg")
            .callback(object : ImagePicker.Callback {
            override fun onImagePicked(imageUri: Uri) {
                binding?.run {
                    when (scanSource) {
                        ScanSource.scan1 -> {
                            // Shows a preview from the URI, tied to the view lifecycle. The
                            // compressed bitmap replaces it in onSuccess.
                            frontImage.load(imageUri) {
                                lifecycle(viewLifecycleOwner)
                            }
                        }

                        ScanSource.scan2 -> {
                            backImage.load(imageUri) {
                                lifecycle(viewLifecycleOwner)
                            }
                        }

                        ScanSource.camera -> {
                            selfieImage.load(imageUri) {
                                lifecycle(viewLifecycleOwner)
                            }
                        }

                        else -> {}
                    }
                }
            }

            override fun onVideoPicked(videoUri: Uri) {}
        }).compressor(
            ImageCompressor.Builder(requireContext()).size(
                ImageCompressor.Mode.MAX, 720, 720
            ).callback(object : BackgroundTask.Callback<WeakReference<Bitmap>> {
                // If the weak reference is already cleared, nothing is shown or uploaded and no
                // message appears.
                override fun onSuccess(data: WeakReference<Bitmap>?) {
                    container?.hide()
                    val bitmap = data?.get()
                    when (scanSource) {
                        ScanSource.scan1 -> {
                            data?.get()?.let { img ->
                                binding?.run {
                                    frontImage.setImageBitmap(img)
                                    uploadedFrontImageLayout.visibility = View.VISIBLE
                                    uploadFront.visibility = View.GONE
                                }
                                // The upload sits outside withVBAvailable, so it runs even when
                                // the view is gone.
                                repository.uploadSoldeLiaImage(
                                    this@Step1Fragment, BitmapEncoder.encode(img).orEmpty(), "scan1", "jpg"
                                )
                            }
                        }

                        ScanSource.scan2 -> {
                            data?.get()?.let { img ->
                                binding?.run {
                                    backImage.setImageBitmap(img)
                                    backImage.visibility = View.VISIBLE
                                    deleteBackImage.visibility = View.VISIBLE
                                    uploadedBackImageLayout.visibility = View.VISIBLE
                                    uploadBack.visibility = View.GONE
                                }
                                repository.uploadSoldeLiaImage(
                                    this@Step1Fragment, BitmapEncoder.encode(img).orEmpty(), "scan2", "jpg"
                                )
                            }
                        }

                        ScanSource.camera -> {
                            data?.get()?.let { img ->
                                binding?.run {
                                    selfieImage.setImageBitmap(img)
                                    uploadedSelfieImageLayout.visibility = View.VISIBLE
                                    uploadSelfie.visibility = View.GONE
                                }
                                repository.uploadSoldeLiaImage(
                                    this@Step1Fragment, BitmapEncoder.encode(img).orEmpty(), "camera", "jpg"
                                )
                            }
                        }

                        else -> {}
                    }
                }

                // Hides the loader started in onStart before reporting.
                override fun onFailure(throwable: Throwable) {
                    container?.hide()
                    showMessageDialog("image not found")
                }

                override fun onStart() {
                    container?.showLoading()
                }
            }).build()
        ).build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            setUpToolBar(getString(R.string.touch_visa_card_application), {
                requireActivity().finish()
            })
            text6.setOnClickListener {
                submitForm()
            }
            text2.setOnClickListener {
                loadingView.visibility = View.VISIBLE
                repository.cancelSoldeLia(this@Step1Fragment)
            }
            // The picker is built once here, so activity and permission results have a target even
            // before any upload tap.
            repository.openSoldeLiaForm(this@Step1Fragment)
            setupImagePicker()
            inputLayout2.editText.setupDatePicker(this@Step1Fragment, "yyyy-MM-dd", pastOnly = true)
            idIssuanceDate.editText.setupDatePicker(
                this@Step1Fragment, "yyyy-MM-dd"
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded to the most recently built picker only.
        imagePicker?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imagePicker?.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(container, FragmentSoldeLiaApplicationStep1Binding::inflate) {}
    }
}
