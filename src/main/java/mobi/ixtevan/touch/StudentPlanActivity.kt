/*
 * Shows a student plan screen with the current profile's details and quotas, plus lists of the
 * other profiles that open a details screen. onCreate takes the status passed in the intent, may
 * redirect to the form screen, and starts a settings request. onResume starts a status request and
 * shows loading. The status setter rebinds with any settings already stored and dismisses loading.
 * bindSettings stores the settings, splits the profiles into the current one and the rest, and
 * fills the views.
 */
package mobi.ixtevan.touch

import adapter.ListAdapterBuilder
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import databinding.ActivityStudentPlanBinding
import databinding.ItemStudentPlanProfileBinding
import app.binding.ItemStudentPlanQuotaDetailsBinding
import databinding.ItemSwitchStudentPlanProfileBinding
import mobi.ixtevan.touch.data.TouchWebRequests
import mobi.ixtevan.touch.data.dto.Quota
import mobi.ixtevan.touch.data.dto.StudentPlanProfile
import mobi.ixtevan.touch.data.dto.StudentPlanSettingsDTO
import mobi.ixtevan.touch.data.dto.StudentPlanStatusDTO
import app.ui.BaseBindingActivity

class StudentPlanActivity: BaseBindingActivity<ActivityStudentPlanBinding>() {

    private var currentStatus: StudentPlanStatusDTO? = null

    var status: StudentPlanStatusDTO?
        get() = currentStatus
        set(value) {
            // Rebinding only when settings are already stored lets status and settings be assigned
            // in either order. Loading is dismissed even when there is nothing to bind yet.
            currentStatus = value
            settings?.let {bindSettings(it)}
            dismissLoading()
        }

    private var settings: StudentPlanSettingsDTO? = null
    private var profile: StudentPlanProfile? = null
    private var redirected = false

    // Holds the profiles other than the current one; the current one goes to [profile].
    private var profiles: List<StudentPlanProfile?> = emptyList()
        set(value) {
            // For example, profiles A, B and C with status profile B leave [A, C]. This reads
            // status at assignment time, so a later status change does not refilter it.
            field = value.filterNot { it?.code == status?.studentPlanStatusData?.profile}.toList()
            // The current profile is looked up in the stored settings, not in the assigned list,
            // so settings must be set first, as bindSettings does.
            profile = settings?.studentPlanSettingsData?.profiles?.firstOrNull { it?.code == status?.studentPlanStatusData?.profile }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(ActivityStudentPlanBinding::inflate)
        // Writes the backing field directly, skipping the setter's rebind and its dismissLoading
        // call.
        currentStatus = intent.getParcelableExtra("studentPlanStatus")
        // Redirects only when canSwitch is explicitly false. A missing status or a null canSwitch
        // keeps this screen. Execution continues after finish(), so the views and the settings
        // request are still set up.
        if(status?.canSwitch == false && redirected == false) {
            val intent = Intent(this@StudentPlanActivity, StudentPlanFormActivity::class.java)
            startActivity(intent)
            finish()
            redirected = true
        }
        binding?.apply {
            toolbar.titleText.text = getString(R.string.student_plan)
            toolbar.backButton.setOnClickListener { onBackClicked() }
            // System back goes through goBack, which finishes the same way as the toolbar back
            // button.
            onBackPressedDispatcher.addCallback(this@StudentPlanActivity) {
                goBack()
            }
            formButton.setOnClickListener { onFormClicked() }
        }
        TouchWebRequests.openStudentPlanSettings(this)
    }

    private fun onBackClicked() {
        finishScreen()
    }

    private fun onFormClicked() {
        val intent = Intent(this, StudentPlanFormActivity::class.java)
        intent.putExtra("studentPlanStatus", status)
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        // Requests a fresh status on every resume. Loading stays visible until the status setter
        // runs.
        TouchWebRequests.openStudentPlanStatus(this)
        showLoading()
        super.onResume()
    }

    fun bindSettings(settings: StudentPlanSettingsDTO) {
        this.settings = settings
        profiles = settings.studentPlanSettingsData?.profiles.orEmpty()
        binding?.apply {
            studentPlanProfilesRV.setAdapter(
                ListAdapterBuilder<StudentPlanProfile?, ItemStudentPlanProfileBinding>(ItemStudentPlanProfileBinding::inflate).apply {
                    // This is the already filtered list, so the current profile never appears
                    // here.
                    setItems(profiles)
                    onBindItem { item ->
                        profileName.text = item?.name.orEmpty()
                        root.setOnClickListener { openDetails(item) }
                    }
                }.build()
            )
        }
        binding?.apply {
            profileNameText.text = profile?.name.orEmpty()
            profileFeeText.text = profile?.feeDescription.orEmpty()
            profileDescriptionText.text = profile?.description.orEmpty()
            // Shown whenever payAsYouGo is non-null, even if it is empty.
            payAsYouGoText.visibility = profile?.payAsYouGo?.let{View.VISIBLE} ?: View.GONE
            payAsYouGoText.text = getString(R.string.student_plan_max_pay_as_you_go, profile?.payAsYouGo.orEmpty())
            quotaRV.setAdapter(
                ListAdapterBuilder<Quota?, ItemStudentPlanQuotaDetailsBinding>(ItemStudentPlanQuotaDetailsBinding::inflate).apply {
                    setItems(profile?.quota.orEmpty().toMutableList())
                    onBindItem { quota ->
                        titleText.text = "${quota?.title.orEmpty()}:"
                        valueText.text = quota?.value.orEmpty()
                    }
                }.build()
            )

            studentPlanSwitchProfilesRV.setAdapter(
                ListAdapterBuilder<StudentPlanProfile?, ItemSwitchStudentPlanProfileBinding>(ItemSwitchStudentPlanProfileBinding::inflate).apply {
                    setItems(profiles.toMutableList())
                    onBindItem { item ->
                        profileName.text = getString(R.string.student_plan_group_item_details, item?.name.orEmpty())
                        profileName.setOnClickListener { openDetails(item) }
                    }
                }.build()
            )
            // Hidden unless canSwitch is exactly true; a null status or flag counts as no
            // switching.
            studentPlanSwitchProfilesRV.visibility = status?.canSwitch?.let{ if(it) View.VISIBLE else View.GONE} ?: View.GONE
        }
    }

    /**
     * Passes the chosen profile along with the current status, then closes this screen, so
     * returning from details will not land here.
     */
    private fun openDetails(profile: StudentPlanProfile?) {
        val intent = Intent(this@StudentPlanActivity, StudentPlanDetailsActivity::class.java)
        intent.putExtra("studentPlanProfile", profile)
        intent.putExtra("studentPlanStatus", status)
        startActivity(intent)
        finish()
    }

    private fun goBack() {
        finishScreen()
    }

    private fun finishScreen() {
        finish()
    }

}
