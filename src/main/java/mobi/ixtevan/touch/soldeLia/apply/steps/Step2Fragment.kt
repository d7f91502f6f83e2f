/*
 * Collects the residency and tax reference answers for one application step and writes them into
 * the FormDTO held in form, then hands that form to the repository. onViewCreated wires the
 * toolbar, the submit and cancel taps, and asks the repository to open the form. loadForm parses
 * the data, fills the fields and hides loadingView. goToNextStep navigates forward.
 */
package mobi.ixtevan.touch.soldeLia.apply.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.BaseFragment
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchDataParser
import mobi.ixtevan.touch.data.dto.FormDTO
import app.binding.ContactFormBinding

class Step2Fragment : BaseFragment<ContactFormBinding>() {

    /**
     * Null until loadForm parses a form; while it is null or has no bodyData, submitForm writes
     * nothing and shows no alert.
     */
    private var form: FormDTO? = null

    ///////////////////////////////////////////////////////////////////////////
    // UI Builder
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return createContentView(
            container,
            ContactFormBinding::inflate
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
                // In this class only loadForm hides loadingView again.
                loadingView.visibility = View.VISIBLE
                repository.cancelSoldeLia(this@Step2Fragment)
            }

            repository.openSoldeLiaForm(this@Step2Fragment)

            // container (the US person info) is visible only while fourthOption is checked.
            fourthOption.setOnCheckedChangeListener { _, isChecked ->
                container.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // ACTION
    ///////////////////////////////////////////////////////////////////////////
    fun submitForm(): Unit? = binding?.run {
        // Only secondOption maps to "Lebanese"; any other choice, including none, stores "Other".
        form?.bodyData?.resident = if(secondOption.isChecked) "Lebanese" else "Other"
        form?.bodyData?.taxReferenceNumber = nameLayout.getText()
        form?.bodyData?.taxReferenceNumberType = phoneLayout.getText()
        form?.bodyData?.let {
            // && binds tighter than ||, so a checked thirdOption sends the form on even when the
            // field checks fail. Otherwise every check must pass. The bodyData fields above are
            // overwritten in both cases.
            if (nameLayout.validate() && phoneLayout.validate() && emailLayout.validate() && phoneLayout.validate() && nameLayout.validate() || thirdOption.isChecked) {
                repository.openSoldeLiaNext(this@Step2Fragment, it)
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
        findNavController().navigate(R.id.action_mainFragment_to_soldeLiaApplicationWorkFragment)
    }

    fun loadForm(data: String = ""): Unit? = binding?.run {
        val app = TouchDataParser.loadApplyForm(requireContext(), data)
        form = app?.form

        // fourthOption is not restored, so container stays hidden after a load.
        form?.bodyData?.let {
            secondOption.isChecked = it.resident == "Lebanese"
            phoneLayout.setText(it.taxReferenceNumberType ?: "")
            nameLayout.setText(it.taxReferenceNumber ?: "")
        }

        // Hidden here once the form has loaded.
        loadingView.visibility = View.GONE
    }
}
