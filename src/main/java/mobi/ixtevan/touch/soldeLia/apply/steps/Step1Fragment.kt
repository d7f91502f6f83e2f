/*
 * Runs the first step of a card application: it fills a form from a stored apply form and the card
 * profile, lets the user choose document type, nationalities and issuing country from a searchable
 * bottom sheet, and captures three images that are compressed, previewed and uploaded through
 * repository. submitForm copies the field values back into the same BodyDTO held in form, checks
 * them, then passes that body to repository.openSoldeLiaNext or shows an alert naming the first
 * missing item. One adapter and one image picker serve every field, so pickerTarget,
 * nationalityField and pickerField must be set before showPicker, and scanSource before launching
 * the picker. When the card profile category is army, many sections are hidden and others are
 * relabelled.
 */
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
import app.binding.FormBinding
import app.binding.PickerDialogBinding
import app.picker.PickerAdapter
import touch.state.CardProfileStore
import tasks.BackgroundTask
import utils.BitmapEncoder
import app.util.setupDatePicker

/**
 * Each method reaches the views through binding?.run, so a call made while binding is null skips
 * its whole body.
 */
class Step1Fragment : BaseFragment<FormBinding>() {
    /**
     * The sheet currently shown by showPicker; the adapter callback dismisses it, and each
     * showPicker call replaces it with a new dialog.
     */
    var sheet: BottomSheetDialog? = null
        private set
    /**
     * The field that opened the current picker; the adapter callback writes the chosen name into
     * it.
     */
    var pickerField: TextView? = null
        private set
    /**
     * Rebuilt by setupImagePicker before each launch; activity results and permission results are
     * forwarded to whichever instance is current.
     */
    private var imagePicker: ImagePicker? = null
    /**
     * The form part of the parsed apply form; loadForm reads its bodyData and scans, and
     * submitForm writes the edited values into that same bodyData.
     */
    private var form: FormDTO? = null
    /**
     * Selects which branch of the adapter callback runs after a pick.
     */
    var pickerTarget = PickerTarget.NATIONALITY
        private set
    /**
     * Tells applyNationality which nationality slot, with its tax label and section, to write.
     */
    private var nationalityField = NationalityField.NATIONALITY1
    /**
     * Document types from session.categoryPickers; for army, submitForm uses the first entry as
     * idType.
     */
    private var pickers: List<Picker> = emptyList()
    /**
     * Tells the image callbacks which slot a picked or compressed image fills; NONE makes them
     * ignore the result.
     */
    private var scanSource = ScanSource.NONE

    enum class NationalityField { NATIONALITY1, NATIONALITY2 }
    /**
     * scan1, scan2 and camera pair with materialButton1, materialButton2 and materialButton3, and
     * with the front, back and selfie upload messages in submitForm.
     */
    enum class ScanSource { scan1, scan2, camera, NONE }
    enum class PickerTarget { DOCUMENT_TYPE, NATIONALITY, COUNTRY }

    /**
     * A single adapter serves every picker sheet. The callback first writes the chosen name into
     * pickerField, or null when no picker is given, and then acts according to pickerTarget.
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
                        // An "Army" pick leaves the layout unchanged. Any other pick sets the
                        // three ID-only views from the name; for example, "Passport" hides
                        // materialButton2, layout8 and address1layout and sets the passport label
                        // on materialButton1.
                        if (picker?.name != "Army") {
                            materialButton2.visibility = if (picker?.name == "ID") View.VISIBLE else View.GONE
                            layout8.visibility = if (picker?.name == "ID") View.VISIBLE else View.GONE
                            address1layout.visibility = if (picker?.name == "ID") View.VISIBLE else View.GONE
                            materialButton1.text = getString(
                                if (picker?.name == "ID") R.string.lebanon_id_front_image
                                else R.string.id_passport_front_image
                            )
                        }
                    }
                    // A country pick needs only the text already written into pickerField.
                    PickerTarget.COUNTRY -> {}
                }
                // The sheet is dismissed only after the branch has run.
                sheet?.dismiss()
            }
        }
    })

    /**
     * Writes a non-Lebanese country into menuText or menuText1 and hides that nationality's tax
     * section. "Lebanon" changes nothing. Set nationalityField before calling.
     */
    fun applyNationality(country: String) {
        binding?.run {
            if (nationalityField == NationalityField.NATIONALITY1) {
                if (country != "Lebanon") {
                    menuText.text = country
                    menuLayout2.visibility = View.GONE
                }
            } else {
                if (country != "Lebanon") {
                    menuText1.text = country
                    menuLayout4.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hides the views not used for army forms and relabels the rest; it only sets visibility and
     * text, so running it again gives the same result.
     */
    fun resetForArmy() {
        binding?.run {
            empTypeLayout.visibility = View.GONE
            materialButton2.visibility = View.GONE
            layout8.visibility = View.GONE
            address1layout.visibility = View.GONE
            autoLayout1layout.visibility = View.GONE
            dateLayout2.visibility = View.GONE
            commentLayout.visibility = View.GONE
            menuLayout1.visibility = View.GONE
            companyLayout.visibility = View.VISIBLE
            menuLayout3.visibility = View.GONE
            passportLayout.visibility = View.GONE
            materialButton1.text = getString(R.string.army_form_first_page)
            layout7.setTitleAndHint(getString(R.string.ssid_from_2))
            companyLayout.setTitleAndHint(getString(R.string.other_nationality))
            advertLayout4.visibility = View.VISIBLE
        }
    }

    /**
     * Radio state comes from the saved taxReferenceNumber. A non-empty value with a non-Lebanese
     * nationality checks menuRadio1/layout14 and shows that section. An empty string (not null)
     * checks menuRadio/layout13, and null checks neither. For example, "" with the first nationality
     * "France" checks menuRadio and hides the section.
     */
    fun bindForm(it: ApplyFormDTO) = binding?.run {
        // Both nationality click listeners below capture this list, so every later picker opens
        // with the same nationalities.
        val nationalities = session.valuePickers(it)
        updateNationalityIcons()
        val bodyData = it.form?.bodyData
        val params = bodyData?.taxReferenceNumber
        val firstNationality = bodyData?.nationality1
        val secondNationality = bodyData?.nationality2
        // A second example: taxReferenceNumber "123" with nationality1 "Lebanon" leaves both
        // menuRadio1 and menuRadio unchecked, and menuLayout2 stays hidden.
        menuRadio1.isChecked = !params.isNullOrEmpty() && firstNationality != "Lebanon"
        menuRadio.isChecked = params != null && params.isEmpty() && firstNationality != "Lebanon"
        menuLayout2.visibility = if (!params.isNullOrEmpty() && firstNationality != "Lebanon") View.VISIBLE else View.GONE
        layout14.isChecked = !params.isNullOrEmpty() && secondNationality != "Lebanon" && !secondNationality.isNullOrEmpty()
        // layout13 is also checked whenever nationality2 is an empty string, whatever the tax
        // number is; for example, a null tax number with nationality2 "" still checks it.
        layout13.isChecked = (params != null && params.isEmpty() && secondNationality != "Lebanon") || (secondNationality != null && secondNationality.isEmpty())
        menuLayout4.visibility = if (!params.isNullOrEmpty() && secondNationality != "Lebanon") View.VISIBLE else View.GONE

        // The field works as a toggle. A tap on a filled field clears it and restores the caret
        // icon, but leaves menuText and the tax section as they are; a tap on an empty field opens
        // the picker for the first nationality.
        commentLayout.editText.setOnClickListener {
            if (commentLayout.getText().isNotEmpty()) {
                commentLayout.setText("")
                updateNationalityIcons()
            } else {
                pickerTarget = PickerTarget.NATIONALITY
                nationalityField = NationalityField.NATIONALITY1
                showPicker(nationalities.toList(), commentLayout.editText)
            }
        }

        // The same toggle for the second nationality, which sets NATIONALITY2 so that
        // applyNationality writes menuText1 and menuLayout4.
        companyLayout.editText.setOnClickListener {
            if (companyLayout.getText().isNotEmpty()) {
                companyLayout.setText("")
                updateNationalityIcons()
            } else {
                pickerTarget = PickerTarget.NATIONALITY
                nationalityField = NationalityField.NATIONALITY2
                showPicker(nationalities.toList(), companyLayout.editText)
            }
        }

        // Unchecking clears menuText, menuInput1 and menuInput2, so on submit those values fall
        // back to the second-nationality inputs.
        menuRadio1.setOnCheckedChangeListener { _, isChecked ->
            menuLayout2.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (!isChecked) {
                menuText.text = ""
                menuInput1.setText("")
                menuInput2.setText("")
            }
        }
        // Unchecking clears the second-nationality label and inputs, and hides the section.
        layout14.setOnCheckedChangeListener { _, isChecked ->
            menuLayout4.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (!isChecked) {
                menuText1.text = ""
                advertLayout2.setText("")
                advertLayout3.setText("")
            }
        }
    }

    /**
     * Shows a caret on an empty field and a close icon on a filled one, matching the tap toggle;
     * no text watcher exists, so each code path that changes these texts calls it.
     */
    fun updateNationalityIcons() = binding?.run {
        commentLayout.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (commentLayout.editText.text.isEmpty()) R.drawable.ic_caret_down else R.drawable.ic_close_hit,
            0
        )
        companyLayout.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (companyLayout.editText.text.isEmpty()) R.drawable.ic_caret_down else R.drawable.ic_close_hit,
            0
        )
    }

    /**
     * Creates a new dialog and its content on every call. The adapter starts with the full list,
     * and typing filters it by a case-insensitive substring match on name.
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
                // The filter always starts from the original list, not from the previous result,
                // so deleting characters widens the results again. Items with a null name drop
                // out; for example, "leb" keeps "Lebanon".
                pickerAdapter.setItems(list.filter {
                    it?.name?.contains(
                        binding.term.text, true
                    ) ?: false
                }.toList())
            }
        })

        (binding.root.parent as View).background = null
        // The shared adapter is moved into each new sheet's list.
        binding.recyclerView.adapter = pickerAdapter
        sheet?.show()
        sheet?.setOnDismissListener {

        }
    }

    /**
     * Parses the stored apply form, then fills every view from its body and wires the listeners.
     * bindForm runs partway through, after the nationality slots are applied.
     */
    fun loadForm(data: String = "") = binding?.run {
        val formDTO = TouchDataParser.loadApplyForm(requireContext(), data)
        form = formDTO?.form
        // Start from an empty body when the stored form has none
        if (form?.bodyData == null) {
            // A body of blank strings, with a blank WorkInfo, gives later reads and submitForm's
            // writes an object to work on.
            form?.bodyData = BodyDTO("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                WorkInfo("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", ""), "")
        }
        // After the default above, this is null only when the form itself is null, and each read
        // below falls back to an empty string.
        val bodyData: BodyDTO? = form?.bodyData
        // The pickers and their click listeners are wired only when parsing gives a form.
        if (formDTO != null) {
            val countries = session.itemPickers(formDTO)
            // The field cannot take focus, so a tap opens the country picker instead of the
            // keyboard.
            autoLayout1layout.isFocusable = false
            autoLayout1layout.isFocusableInTouchMode = false
            autoLayout1layout.editText.setOnClickListener {
                pickerTarget = PickerTarget.COUNTRY
                showPicker(countries, autoLayout1layout.editText)
            }
            pickers = session.categoryPickers(formDTO)
            layout7.title.text = session.getIdCategory(formDTO)
            layout7.editText.hint = session.getIdCategory(formDTO)

            empTypeLayout.editText.setOnClickListener {
                pickerTarget = PickerTarget.DOCUMENT_TYPE
                showPicker(pickers, empTypeLayout.editText)
            }
        }
        // Each checkbox acts as a remove action: it asks repository to delete that slot's image
        // and shows the upload button again, which submitForm then counts as missing.
        checkBox1.setOnClickListener {
            repository.removeSoldeLiaImage(this@Step1Fragment, "scan1")
            materialButton1.visibility = View.VISIBLE
            buttonLayout1.visibility = View.GONE
        }
        checkBox2.setOnClickListener {
            repository.removeSoldeLiaImage(this@Step1Fragment, "scan2")
            materialButton2.visibility = View.VISIBLE
            buttonLayout2.visibility = View.GONE
        }
        checkBox3.setOnClickListener {
            repository.removeSoldeLiaImage(this@Step1Fragment, "camera")
            materialButton3.visibility = View.VISIBLE
            buttonLayout3.visibility = View.GONE
        }

        // Each upload button sets scanSource and then rebuilds the picker, because the builder
        // fixes the source and the timestamp file name when it is built.
        materialButton2.setOnClickListener {
            scanSource = ScanSource.scan2
            setupImagePicker()
            imagePicker?.launch()
        }
        materialButton1.setOnClickListener {
            scanSource = ScanSource.scan1
            setupImagePicker()
            imagePicker?.launch()
        }

        materialButton3.setOnClickListener {
            scanSource = ScanSource.camera
            setupImagePicker()
            imagePicker?.launch()
        }

        // Saved names take priority; when they are empty, the values come from currentScope.
        if (!bodyData?.firstName.isNullOrEmpty()) {
            mainLayout1.setText(bodyData?.firstName.orEmpty())
        } else {
            mainLayout1.setText(currentScope.firstName)
        }
        if (!bodyData?.lastName.isNullOrEmpty()) {
            mainLayout2.setText(bodyData?.lastName.orEmpty())
        } else {
            mainLayout2.setText(currentScope.lastName)
        }
        // The phone number always comes from currentScope, never from the saved body.
        layout9.setText(currentScope.phone)

        // The nationality slots are applied before bindForm runs, and bindForm then sets
        // menuLayout2 and menuLayout4 again from the tax number, so its visibility wins.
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

        // Calling setText does not fire the click toggles registered in bindForm; the icons are
        // refreshed right after.
        commentLayout.setText(bodyData?.nationality1.orEmpty())
        companyLayout.setText(bodyData?.nationality2.orEmpty())
        updateNationalityIcons()
        mainLayout3.setText(bodyData?.fatherFirstName.orEmpty())
        mainLayout4.setText(bodyData?.motherFirstName.orEmpty())
        layout1.setText(bodyData?.motherLastName.orEmpty())
        cityLayout1layout.setText(bodyData?.placeOfBirth.orEmpty())
        dateLayout1.setText(bodyData?.dateOfBirth.orEmpty())
        layout7.setText(bodyData?.idNumber.orEmpty())
        // When no issuing country is saved, the field shows "Lebanon".
        if (!bodyData?.idIssuanceCountry.isNullOrEmpty()) {
            autoLayout1layout.setText(bodyData?.idIssuanceCountry.orEmpty())
        } else {
            autoLayout1layout.setText("Lebanon")
        }

        dateLayout2.setText(bodyData?.idIssuanceDate.orEmpty())
        // Only the exact value "male" checks layout2; layout3 is not set here.
        layout2.isChecked = (bodyData?.gender == "male")
        layout8.setText(bodyData?.numberOfRegister.orEmpty())
        address1layout.setText(bodyData?.placeOfRegister.orEmpty())
        loginLayout1.setText(bodyData?.email.orEmpty())
        createRadio.isChecked = bodyData?.resident == "Yes"
        // Any value other than "Yes", null included, checks layout6.
        layout6.isChecked = bodyData?.resident != "Yes"
        // The tax inputs are filled whenever the number is non-null, including an empty string.
        if (bodyData?.taxReferenceNumber != null) {
            htmlLayout.setText(bodyData.taxResidencyCountry.orEmpty())
            htmlLayout1.setText(bodyData.taxReferenceNumberType.orEmpty())
            htmlLayout2.setText(bodyData.taxReferenceNumber.orEmpty())
        }
        // A saved scan string is decoded for the preview, and hiding the upload button marks that
        // image as present for submitForm.
        if (!form?.scan1.isNullOrEmpty()) {
            materialButton1.visibility = View.GONE
            buttonLayout1.visibility = View.VISIBLE
            imageView0.setImageBitmap(form?.scan1?.let { BitmapDecoder.decode(it) })
        } else {
            buttonLayout1.visibility = View.GONE
            materialButton1.visibility = View.VISIBLE
        }
        empTypeLayout.setText(bodyData?.idType.orEmpty())

        materialButton1.text = getString(
            if (bodyData?.idType == "ID") R.string.lebanon_id_front_image else R.string.id_passport_front_image
        )

        // empTypeLayout is set above, so this check sees the saved type. The back image shows only
        // when a scan2 exists and the type is "ID".
        val hasScan2 = !form?.scan2.isNullOrEmpty() && empTypeLayout.getText() == "ID"
        // For example, a saved scan2 with type "Passport" hides arrow1, buttonLayout2 and
        // materialButton2 together.
        if (!form?.scan2.isNullOrEmpty()) {
            arrow1.visibility = if (hasScan2) View.VISIBLE else View.GONE
            buttonLayout2.visibility = if (hasScan2) View.VISIBLE else View.GONE
            materialButton2.visibility = View.GONE
            arrow1.setImageBitmap(form?.scan2?.let { BitmapDecoder.decode(it) })
        } else {
            materialButton2.visibility = if (empTypeLayout.getText() == "ID") View.VISIBLE else View.GONE
            arrow1.visibility = View.GONE
            buttonLayout2.visibility = View.GONE
            checkBox2.visibility = if (empTypeLayout.getText() == "ID") View.VISIBLE else View.GONE
        }
        if (!form?.camera.isNullOrEmpty()) {
            materialButton3.visibility = View.GONE
            buttonLayout3.visibility = View.VISIBLE
            errorImage1.setImageBitmap(form?.camera?.let { BitmapDecoder.decode(it) })
        } else {
            buttonLayout3.visibility = View.GONE
            materialButton3.visibility = View.VISIBLE
        }
        // The register fields follow the saved type: they are shown only for "ID".
        layout8.visibility = if (empTypeLayout.getText() == "ID") View.VISIBLE else View.GONE
        address1layout.visibility = if (empTypeLayout.getText() == "ID") View.VISIBLE else View.GONE
        // layout5 starts hidden; the cancel action in onViewCreated shows it.
        layout5.visibility = View.GONE

        // The category is lowercased before comparing, so "Army" and "ARMY" both match.
        if (CardProfileStore.getCardProfile()?.category?.lowercase() == "army") {
            advertLayout4.setText(bodyData?.workInfo?.additionalIncome.orEmpty())
            textView0.text = "نموذج رقم 2 UPLOADED"
            resetForArmy()
        }

        // For non-army forms, checking layout6 shows layout11 and unchecking hides it.
        if (CardProfileStore.getCardProfile()?.category?.lowercase() != "army") {
            layout6.setOnCheckedChangeListener { _, isChecked ->
                layout11.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        }

        if (CardProfileStore.getCardProfile()?.category?.lowercase() == "army") {
            resetForArmy()
        }
    }

    fun navigateToNext() = findNavController().navigate(R.id.action_step1Fragment_to_successFragment)

    fun resetState() {}

    /**
     * Writes the view values into the BodyDTO held in form, so the object passed on is the same
     * one loadForm filled. When form or its body is null, nothing is validated and no alert is
     * shown.
     */
    fun submitForm() = binding?.run {
        val bodyData = form?.bodyData
        bodyData?.firstName = mainLayout1.getText()
        bodyData?.lastName = mainLayout2.getText()
        bodyData?.idType = empTypeLayout.getText()
        bodyData?.fatherFirstName = mainLayout3.getText()
        bodyData?.motherFirstName = mainLayout4.getText()
        bodyData?.motherLastName = layout1.getText()
        bodyData?.placeOfBirth = cityLayout1layout.getText()
        bodyData?.dateOfBirth = dateLayout1.getText()
        bodyData?.idNumber = layout7.getText()
        bodyData?.idIssuanceCountry = autoLayout1layout.getText()
        bodyData?.idIssuanceDate = dateLayout2.getText()
        bodyData?.gender = if (layout2.isChecked) "male" else "female"
        // The register number and place are updated only for the "ID" type; for any other type the
        // saved values stay.
        if (empTypeLayout.getText() == "ID") {
            bodyData?.numberOfRegister = layout8.getText()
            bodyData?.placeOfRegister = address1layout.getText()
        }
        bodyData?.email = loginLayout1.getText()
        bodyData?.nationality1 = commentLayout.getText()
        bodyData?.nationality2 = companyLayout.getText()
        bodyData?.resident = if (createRadio.isChecked) "Yes" else "No"
        // Tax details are kept only when layout6 is checked and passportLayout is visible. Army
        // hides that layout, so army submissions always send blank tax fields.
        val isFillTaxDetails = layout6.isChecked && passportLayout.visibility == View.VISIBLE
        // Each value falls back on its own to the second-nationality inputs. For example,
        // menuInput "France", an empty menuInput1 and advertLayout2 "TIN" give France and
        // TIN.
        var taxResidencyCountry = menuInput.getText().orEmpty()
        var taxReferenceNumberType = menuInput1.getText().orEmpty()
        var taxReferenceNumber = menuInput2.getText().orEmpty()
        if (taxResidencyCountry.isEmpty()) taxResidencyCountry = advertLayout1.getText()
        if (taxReferenceNumberType.isEmpty()) taxReferenceNumberType = advertLayout2.getText()
        if (taxReferenceNumber.isEmpty()) taxReferenceNumber = advertLayout3.getText()
        if (isFillTaxDetails) {
            bodyData?.taxResidencyCountry = taxResidencyCountry
            bodyData?.taxReferenceNumberType = taxReferenceNumberType
            bodyData?.taxReferenceNumber = taxReferenceNumber
        } else {
            bodyData?.taxResidencyCountry = ""
            bodyData?.taxReferenceNumberType = ""
            bodyData?.taxReferenceNumber = ""
        }
        bodyData?.workInfo?.additionalIncome = advertLayout4.getText()
        val isArmy = CardProfileStore.getCardProfile()?.category?.lowercase() == "army"
        if (isArmy) {
            // Army forms take idType from the first document type, and it becomes null when
            // pickers is empty.
            bodyData?.idType = pickers.firstOrNull()?.name
        }
        bodyData?.let {
            var msg = ""
            // A hidden upload button counts as an uploaded image. The back image is required only
            // when the type is "ID" and the type field is visible, and email and the second
            // nationality are skipped for army. The && chain stops at the first failing term, so
            // validate is not called on the fields after it.
            if ((empTypeLayout.validate() || empTypeLayout.visibility != View.VISIBLE) && mainLayout3.validate() && mainLayout4.validate()
                && layout1.validate() && cityLayout1layout.validate() && dateLayout1.validate() && layout7.validate()
                && autoLayout1layout.validate() && dateLayout2.validate() && (layout8.validate() && address1layout.validate() || empTypeLayout.getText() != "ID")
                && (isArmy || loginLayout1.validate()) && commentLayout.validate() && (companyLayout.validate() || isArmy) && (layout2.isChecked || layout3.isChecked)
                && !(materialButton2.visibility == View.VISIBLE && empTypeLayout.getText() == "ID" && empTypeLayout.visibility == View.VISIBLE)
                && (materialButton1.visibility != View.VISIBLE) && (materialButton3.visibility != View.VISIBLE) && (htmlLayout.validate() && htmlLayout1.validate()
                    && htmlLayout2.validate() || !isFillTaxDetails)
            ) {
                repository.openSoldeLiaNext(this@Step1Fragment, it)
            } else {
                // The first matching case sets the message: selfie, then front image, back image,
                // gender, resident and finally a general message. For example, with all images
                // present and no gender checked, the alert reads "Please check Gender".
                msg = if (materialButton3.visibility == View.VISIBLE) {
                    "Please upload selfie Image"
                } else if (materialButton1.visibility == View.VISIBLE) {
                    if (CardProfileStore.getCardProfile()?.category?.lowercase() == "army") {
                        "Please upload نموذج رقم2 - Specimen number 2"
                    } else {
                        "Please upload ID/Passport front Image"
                    }
                } else if (materialButton2.visibility == View.VISIBLE && empTypeLayout.getText() == "ID") {
                    "Please upload ID back Image"
                } else if (!layout2.isChecked && !layout3.isChecked) {
                    "Please check Gender"
                } else if (!createRadio.isChecked && !layout6.isChecked) {
                    "Please check Are you Lebanese Resident"
                } else {
                    "Please check Required Fields"
                }
            }
            // No alert is shown when validation passed, because msg is still empty.
            if (msg.isNotEmpty()) showAlert(msg)
        }
    }

    /**
     * Builds the picker for the current scanSource. The camera slot passes source 0, and the other
     * slots pass 2. The file name is the current time in milliseconds plus ".jpg".
     */
    fun setupImagePicker() {
        imagePicker = ImagePicker.Builder(requireActivity()).fragment(this).source(
            if (scanSource == ScanSource.camera) 0 else 2
        ).fileName(Date().time.toString() + ".jpg")
            .callback(object : ImagePicker.Callback {
            // The picked image is shown at once with Coil, before compression finishes.
            override fun onImagePicked(imageUri: Uri) {
                binding?.run {
                    when (scanSource) {
                        ScanSource.scan1 -> {
                            imageView0.load(imageUri) {
                                // The request is tied to the view lifecycle, so it does not
                                // outlive the fragment's view.
                                lifecycle(viewLifecycleOwner)
                            }
                        }

                        ScanSource.scan2 -> {
                            arrow1.load(imageUri) {
                                lifecycle(viewLifecycleOwner)
                            }
                        }

                        ScanSource.camera -> {
                            errorImage1.load(imageUri) {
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
                // The bitmap comes in a WeakReference; if it has been cleared, only the loader is
                // hidden and the slot stays as it was.
                override fun onSuccess(data: WeakReference<Bitmap>?) {
                    container?.hide()
                    val bitmap = data?.get()
                    when (scanSource) {
                        ScanSource.scan1 -> {
                            // On success, the preview is set, the upload button is swapped for the
                            // preview layout, and the encoded image is uploaded under this slot's
                            // key as jpg.
                            data?.get()?.let { img ->
                                binding?.run {
                                    imageView0.setImageBitmap(img)
                                    buttonLayout1.visibility = View.VISIBLE
                                    materialButton1.visibility = View.GONE
                                }
                                repository.uploadSoldeLiaImage(
                                    this@Step1Fragment, BitmapEncoder.encode(img).orEmpty(), "scan1", "jpg"
                                )
                            }
                        }

                        ScanSource.scan2 -> {
                            data?.get()?.let { img ->
                                binding?.run {
                                    arrow1.setImageBitmap(img)
                                    arrow1.visibility = View.VISIBLE
                                    // checkBox2 is shown again here, because loadForm may have
                                    // hidden it for non-ID types.
                                    checkBox2.visibility = View.VISIBLE
                                    buttonLayout2.visibility = View.VISIBLE
                                    materialButton2.visibility = View.GONE
                                }
                                repository.uploadSoldeLiaImage(
                                    this@Step1Fragment, BitmapEncoder.encode(img).orEmpty(), "scan2", "jpg"
                                )
                            }
                        }

                        ScanSource.camera -> {
                            data?.get()?.let { img ->
                                binding?.run {
                                    errorImage1.setImageBitmap(img)
                                    buttonLayout3.visibility = View.VISIBLE
                                    materialButton3.visibility = View.GONE
                                }
                                repository.uploadSoldeLiaImage(
                                    this@Step1Fragment, BitmapEncoder.encode(img).orEmpty(), "camera", "jpg"
                                )
                            }
                        }

                        else -> {}
                    }
                }

                // On failure, the loader is hidden and a message dialog is shown; the upload
                // button stays visible, so the image still counts as missing.
                override fun onFailure(throwable: Throwable) {
                    container?.hide()
                    showMessageDialog("image not found")
                }

                // The loader is shown on container while compression runs.
                override fun onStart() {
                    container?.showLoading()
                }
            }).build()
        ).build()
    }

    /**
     * Wires the toolbar, submit and cancel actions, asks repository to open the form, prepares a
     * picker and sets up both date fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            setUpToolBar(getString(R.string.touch_visa_card_application), {
                requireActivity().finish()
            })
            textView2.setOnClickListener {
                submitForm()
            }
            textView1.setOnClickListener {
                // Cancel shows layout5 and then asks repository to cancel.
                layout5.visibility = View.VISIBLE
                repository.cancelSoldeLia(this@Step1Fragment)
            }
            repository.openSoldeLiaForm(this@Step1Fragment)
            setupImagePicker()
            // Both date fields use the yyyy-MM-dd format, and only the birth date is limited to
            // past dates.
            dateLayout1.editText.setupDatePicker(this@Step1Fragment, "yyyy-MM-dd", pastOnly = true)
            dateLayout2.editText.setupDatePicker(
                this@Step1Fragment, "yyyy-MM-dd"
            )
        }
    }

    /**
     * The picker handles the result from its own launch, so this forwarding is what makes
     * onImagePicked run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Permission results are passed on the same way, so the picker can react to the user's answer.
     */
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
        // The view is inflated through FormBinding, with no extra setup in the block.
        return createContentView(container, FormBinding::inflate) {}
    }
}
