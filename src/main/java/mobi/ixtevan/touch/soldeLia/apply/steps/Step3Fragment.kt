/*
 * Collects marital status and spouse details for one application step into a FormDTO taken from
 * parsed data. The maritalStatus property maps the four options to status strings for both
 * loadForm and submitForm. The spouse name is split into two fields on load and joined with a
 * space on submit. onViewCreated wires the toolbar, the taps, the date picker and the form
 * request.
 */
package mobi.ixtevan.touch.soldeLia.apply.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.util.setupDatePicker
import app.ui.BaseFragment
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchDataParser
import mobi.ixtevan.touch.data.dto.FormDTO
import app.binding.CardFormBinding

class Step3Fragment : BaseFragment<CardFormBinding>() {

    private var form: FormDTO? = null

    ///////////////////////////////////////////////////////////////////////////
    // UI Builder
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return createContentView(
            container,
            CardFormBinding::inflate
        ) {}
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            setUpToolBar(
                getString(R.string.touch_visa_card_application),
                { findNavController().navigateUp() }
            )

            subtitleText.setOnClickListener {
                submitForm()
            }

            titleText.setOnClickListener {
                loadingView.visibility = View.VISIBLE
                repository.cancelSoldeLia(this@Step3Fragment)
            }

            repository.openSoldeLiaForm(this@Step3Fragment)

            // nameLayout holds the spouse date of birth, which is stored unchanged in spouseDOB.
            nameLayout.editText.setupDatePicker(
                fragment = this@Step3Fragment,
                "yyyy-MM-dd"
            )

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // ACTION
    ///////////////////////////////////////////////////////////////////////////
    var maritalStatus: String
        set(status) {
            binding?.apply {
                // A status outside the four known strings leaves every option as it was.
                when(status) {
                    "Married" -> secondOption.isChecked = true
                    "Divorced" -> firstOption.isChecked = true
                    "Single" -> thirdOption.isChecked = true
                    "Widowed" -> fourthOption.isChecked = true
                }
            }
        }
        get() = binding?.run {
            // The checks run in order, so the last checked option wins. For example, thirdOption
            // and fourthOption both checked gives "Widowed". With none checked, or only
            // secondOption, the result is "Married", as it is for a null binding.
            var mar = "Married"
            if (thirdOption.isChecked)
                mar = "Single"
            if (firstOption.isChecked)
                mar = "Divorced"
            if (fourthOption.isChecked)
                mar = "Widowed"
            mar
        } ?: "Married"

    fun submitForm(): Unit? = binding?.run {
        form?.bodyData?.familyStatus = maritalStatus
        // Two empty name fields give a single space, which loadForm later splits into two empty
        // parts.
        form?.bodyData?.spouseName = "${emailLayout.getText()} ${phoneLayout.getText()}"
        form?.bodyData?.spouseDOB = nameLayout.getText()
        form?.bodyData?.let {
            // Only "Married" requires the three fields to validate; any other status sends the
            // form on unchecked.
            if (maritalStatus.length > 0 && emailLayout.validate() && phoneLayout.validate() && nameLayout.validate() || maritalStatus != "Married") {
                repository.openSoldeLiaNext(this@Step3Fragment, it)
            } else {
                showAlert("Please fill all required fields")
            }
        }
        Unit
    }

    ///////////////////////////////////////////////////////////////////////////
    // Repository
    ///////////////////////////////////////////////////////////////////////////
    fun goToNextStep() {
        findNavController().navigate(R.id.action_mainFragment_to_soldeLiaApplicationFinishFragment)
    }

    fun loadForm(data: String = ""): Unit? = binding?.run {
        // This is registered before the status is restored, so restoring "Married" shows
        // the spouse info (container). It is registered again on every load.
        secondOption.setOnCheckedChangeListener { _, isChecked ->
            container.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        val app = TouchDataParser.loadApplyForm(requireContext(), data)
        form = app?.form

        form?.bodyData?.let {
            // A null familyStatus restores as "Married", which checks secondOption and so shows
            // container.
            maritalStatus = it.familyStatus ?: "Married"

            // The spouse name is stored as "first last"
            val namelist: List<String>? = it.spouseName?.split(" ")
            // split always yields at least one element, so get(0) exists whenever namelist is
            // non-null. Only two parts are used: "Ana Maria Lopez" fills "Ana" and "Maria".
            emailLayout.setText(namelist?.get(0) ?: "")
            if ((namelist?.size ?: 0) > 1)
                // For a one-word name, phoneLayout keeps its previous text.
                phoneLayout.setText(namelist?.get(1) ?: "")
            nameLayout.setText(it.spouseDOB ?: "")
        }

        // Hidden even when parsing yields no form; the fields then keep their previous contents.
        loadingView.visibility = View.GONE
    }
}
