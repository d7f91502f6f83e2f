/*
 * Shows one student plan profile taken from the launching intent, lets the user confirm switching
 * to it, and then follows the switch until a new status is known. onCreate fills the views from
 * the "studentPlanProfile" and "studentPlanStatus" extras. Confirming either sends a switch
 * request or hands off to StudentPlanFormActivity. The public methods showSwitchDialog and
 * updateStudentPlanStatus take the results and drive the polling of openStudentPlanStatus.
 * planStatus and retryCount are kept across all these calls.
 */
package mobi.ixtevan.touch

import adapter.ListAdapterBuilder
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityStudentPlanDetailsBinding
import app.binding.ItemStudentPlanQuotaDetailsBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.ixtevan.touch.data.TouchWebRequests
import mobi.ixtevan.touch.data.dto.Quota
import mobi.ixtevan.touch.data.dto.StudentPlanProfile
import mobi.ixtevan.touch.data.dto.StudentPlanStatusDTO
import mobi.ixtevan.touch.data.dto.StudentPlanSwitchDTO
import app.ui.BaseBindingActivity
import app.widget.DialogHelper

class StudentPlanDetailsActivity : BaseBindingActivity<ActivityStudentPlanDetailsBinding>() {

    /**
     * Counts status polls. It is only ever incremented, so the limit of ten applies over the whole
     * life of this activity.
     */
    private var retryCount = 0
    /**
     * Status from the launch intent. It is forwarded to the next screens, and its profile is the
     * baseline updateStudentPlanStatus compares against to detect that a switch took effect.
     */
    private var planStatus: StudentPlanStatusDTO? = null

    override
    fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContent(ActivityStudentPlanDetailsBinding::inflate)

        val profile: StudentPlanProfile? =
            intent.getParcelableExtra("studentPlanProfile")

        planStatus = intent.getParcelableExtra("studentPlanStatus")

        binding?.apply {

            toolbar.titleText.setText(getString(R.string.student_plan_title))

            // The toolbar back button and the system back callback both route through
            // openStudentPlan. Leaving this screen therefore starts StudentPlanActivity again
            // rather than just popping this one.
            toolbar.backButton.setOnClickListener(::onOpenPlanClicked)

            onBackPressedDispatcher.addCallback(this@StudentPlanDetailsActivity) {
                openStudentPlan()
            }

            descriptionText.text = profile?.description ?: ""

            nameText.text = profile?.name ?: ""

            feeDescriptionText.text =
                profile?.feeDescription ?: ""

            // The text is visible whenever payAsYouGo is non-null, even if it is an empty string.
            payAsYouGoText.visibility =
                profile?.payAsYouGo?.let {
                    View.VISIBLE
                } ?: View.GONE

            // The text is formatted even while hidden, with an empty value when payAsYouGo is
            // missing.
            payAsYouGoText.text =
                getString(
                    R.string.app_currency,
                    profile?.payAsYouGo ?: ""
                )

            val quota =
                profile?.quota ?: emptyList()

            // Each quota row shows "title:" next to its value
            quotaList.adapter = ListAdapterBuilder<Quota?, ItemStudentPlanQuotaDetailsBinding>(
                ItemStudentPlanQuotaDetailsBinding::inflate
            ).apply {
                // A null profile or quota gives an empty list and no rows. Null entries in the
                // list are bound as blank titles and values.
                setItems(quota.toMutableList())
                onBindItem { q ->
                    titleText.text = "${q?.title ?: ""}:"
                    valueText.text = q?.value ?: ""
                }
            }.build()

            confirmButton.setOnClickListener { view ->
                showConfirmDialog(profile, view)
            }
        }
    }

    private
    /**
     * The original status is passed back, and finish removes this screen so back from
     * StudentPlanActivity does not return here.
     */
    fun openStudentPlan() {

        val intent =
            Intent(this, StudentPlanActivity::class.java)

        intent.putExtra("studentPlanStatus", planStatus)

        startActivity(intent)

        finish()
    }

    private
    fun onOpenPlanClicked(view: View) {

        openStudentPlan()
    }

    private
    fun showConfirmDialog(
        profile: StudentPlanProfile?,
        view: View
    ) {

        DialogHelper.showDialog(
            this,
            getString(R.string.student_plan_profile_confirm_title),
            when {
                // The confirm text depends on the profile code, compared case-insensitively.
                // "MAGIC" gives the magic message with no arguments. "Student1" gives the student1
                // message with fee and name. Any other code, including a null one (turned into
                // ""), gives the general message.
                profile?.code.orEmpty()
                    .lowercase() == "magic" -> getString(R.string.student_plan_profile_magic_confirm_message)

                profile?.code.orEmpty().lowercase() == "student1" -> getString(
                    R.string.student_plan_profile_student1_confirm_message,
                    profile?.fee ?: "",
                    profile?.name ?: ""
                )

                else -> getString(
                    R.string.student_plan_profile_student_confirm_message,
                    profile?.fee ?: "",
                    profile?.name ?: ""
                )
            },
            getString(R.string.text_key_confirm),
            {
                onConfirmClicked(profile, it)
            },
            getString(R.string.text_key_not_now),
            {
                onDismissClicked(it)
            }
        )
    }

    private
    fun onConfirmClicked(
        profile: StudentPlanProfile?,
        view: View
    ) {

        // canSwitch must be exactly true. A null planStatus or a null flag takes the form path
        // instead.
        if (planStatus?.canSwitch == true) {

            // A missing code or token is sent as an empty string. The loading state shown next is
            // cleared only in updateStudentPlanStatus.
            TouchWebRequests.switchStudentPlan(
                this@StudentPlanDetailsActivity,
                profile?.code ?: "",
                planStatus?.studentPlanStatusData?.token ?: ""
            )

            showLoading()
        } else {

            val intent =
                Intent(
                    this@StudentPlanDetailsActivity,
                    StudentPlanFormActivity::class.java
                )

            intent.putExtra(
                "studentPlanStatus",
                planStatus
            )

            startActivity(intent)

            finish()
        }
    }

    private
    fun onDismissClicked(
        view: View
    ) {

    }

    fun updateStudentPlanStatus(
        data: StudentPlanStatusDTO?,
        error: Boolean
    ) {

        // A null stored status and a null incoming profile also compare equal, so they count as
        // unchanged.
        val status =
            planStatus?.studentPlanStatusData?.profile

        // Poll again while the profile has not changed yet
        if (status == data?.studentPlanStatusData?.profile && !error) {

            // Pre-increment means at most nine delayed re-polls, spaced by 20000 ms. The tenth
            // unchanged result (retryCount 10) stops polling and opens StudentPlanActivity with
            // the latest data. Polls run in lifecycleScope, so a pending delay is cancelled if the
            // activity is destroyed.
            if (++retryCount < 10) {

                lifecycleScope.launch {

                    delay(20000)

                    TouchWebRequests.openStudentPlanStatus(
                        this@StudentPlanDetailsActivity
                    )
                }
            } else {

                hideLoading()

                startActivity(
                    Intent(
                        this,
                        StudentPlanActivity::class.java
                    ).apply {
                        putExtra("studentPlanStatus", data)
                    }
                )

                finish()
            }

            return
        }

        // The comparison ignores case. A null status compares unequal here and falls to the
        // StudentPlanActivity branch.
        if (data?.studentPlanStatusData?.status.equals(
                "INELIGIBLE",
                true
            )
        ) {

            startActivity(
                Intent(
                    this,
                    TestActivity::class.java
                )
            )

            finish()
        } else {

            startActivity(
                Intent(
                    this,
                    StudentPlanActivity::class.java
                ).apply {
                    putExtra("studentPlanStatus", data)
                }
            )

            finish()
        }

        // This still runs after finish, because finish only schedules the activity's destruction.
        hideLoading()
    }

    fun showSwitchDialog(data: StudentPlanSwitchDTO?) {

        // A null result shows no dialog at all.
        data?.also { dto ->

            DialogHelper.showDialog(
                this@StudentPlanDetailsActivity,
                dto.messagetitle ?: "",
                dto.message ?: "",
                getString(R.string.text_key_ok),
                {
                    // Only an OK button is offered. The negative label is null, and dismissing
                    // calls a handler with an empty body.
                    onSwitchConfirmed(dto, it)
                },
                null,
                {
                    onSwitchDismissed(it)
                }
            )
        }
    }

    private
    fun onSwitchConfirmed(
        dto: StudentPlanSwitchDTO,
        view: View
    ) {

        // "failure" in any case leads to TestActivity. Any other status, including null, starts
        // another status request, whose result comes back through updateStudentPlanStatus.
        if (dto.status.equals("failure", true)) {

            startActivity(
                Intent(
                    this@StudentPlanDetailsActivity,
                    TestActivity::class.java
                )
            )

            finish()

        } else {

            TouchWebRequests.openStudentPlanStatus(this)
        }
    }

    private
    fun onSwitchDismissed(
        view: View
    ) {

    }
}
