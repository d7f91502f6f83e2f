/*
 * Runs an editable student plan form screen. onCreate reads a plan status from the intent, wires
 * the header, back, submit and two date fields, then asks TouchWebRequests to fetch the form.
 * onFormLoaded passes the result to setFormData2, which fills the fields, finds the university
 * that owns the saved branch and builds the university picker. Picking a university through
 * UniversitySelectListener updates the shared selection fields and rebuilds the branch picker with
 * updateBranchPicker. submitForm checks the selection and the required fields before sending them,
 * and showMessageDialog reports the outcome.
 */
package mobi.ixtevan.touch

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import mobi.ixtevan.touch.data.TouchWebRequests
import mobi.ixtevan.touch.data.dto.StudentPlanFormDTO
import mobi.ixtevan.touch.data.dto.StudentPlanStatusDTO
import mobi.ixtevan.touch.data.dto.UniversityDTO
import app.binding.ActivityStudentPlanEditBinding
import app.ui.BaseBindingActivity
import app.widget.DialogHelper
import app.ui2.HtmlAlertDialog

class StudentPlanFormActivity : BaseBindingActivity<ActivityStudentPlanEditBinding>() {
    /**
     * Filled only in setFormData2 when the response has a university list. While it is empty,
     * submitForm refuses to send and the university field shows a message instead of a picker.
     */
    private var universities: List<UniversityDTO?> = emptyList()

    private var selectedUniversity: UniversityDTO? = null
    private var selectedBranch: UniversityDTO.Branch? = null

    /**
     * Read once from the intent. navigateNext uses it to choose the next screen and passes it on.
     */
    private var planStatus: StudentPlanStatusDTO? = null
    /**
     * updateBranchPicker does nothing while this is empty, so it must be set before that method is
     * called.
     */
    private var universityName: String = ""
    /**
     * Locale.US keeps the digits in yyyy-MM-dd plain ASCII whatever the device locale is. The same
     * strings are shown in the fields and sent on submit.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Holds date2's value (dateOfGraduation), while endDate holds date1's value (dateOfBirth). An
     * empty or null value counts as not chosen, and submitForm rejects it.
     */
    private var startDate: String? = ""
    private var endDate: String? = ""
    /**
     * Starts as the status token and is replaced by the form's infoToken in setFormData2, which
     * becomes empty if the form has none. It is sent as the last argument on submit.
     */
    private var planId: String = ""

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContent(ActivityStudentPlanEditBinding::inflate)
        // Stays visible until setFormData2 finishes or onFormLoaded receives null.
        showLoading()

        @Suppress("DEPRECATION") planStatus =
            intent.getParcelableExtra("studentPlanStatus")

        // A missing extra leaves planStatus null, so planId becomes empty.
        planId = planStatus?.studentPlanStatusData?.token ?: ""

        val binding = binding
        if (binding != null) {
            binding.header.title.text = getString(R.string.karrierna_rijec_baza_studenata)

            binding.header.next.setOnClickListener { navigateNext() }
            // A back press does the same as the header's next button and leaves the form for the
            // plan or test screen.
            onBackPressedDispatcher.addCallback(this) { navigateNext() }
            binding.submit.setOnClickListener {
                submitForm()
            }

            binding.date1.setOnClickListener {
                // Each click makes a new Calendar, so the picker opens at today rather than at the
                // date picked before.
                val cal = Calendar.getInstance()
                val setListener = OnDateSetListener { _, year, month, day ->
                    cal[Calendar.YEAR] = year
                    cal[Calendar.MONTH] = month
                    cal[Calendar.DAY_OF_MONTH] = day
                    // DatePicker months are zero-based like Calendar's, so they pass straight
                    // through: month 0 formats as "01".
                    endDate = dateFormat.format(cal.time)
                    binding.date1.setText(endDate)
                }
                DatePickerDialog(
                    this,
                    setListener,
                    cal[Calendar.YEAR],
                    cal[Calendar.MONTH],
                    cal[Calendar.DAY_OF_MONTH]
                ).show()
            }
            binding.date2.setOnClickListener {
                val cal = Calendar.getInstance()
                // The picker starts at tomorrow, and minDate is set to that same instant, so only
                // tomorrow or later can be chosen.
                cal.add(Calendar.DAY_OF_MONTH, 1)
                val setListener = OnDateSetListener { _, year, month, day ->
                    cal[Calendar.YEAR] = year
                    cal[Calendar.MONTH] = month
                    cal[Calendar.DAY_OF_MONTH] = day
                    startDate = dateFormat.format(cal.time)
                    binding.date2.setText(startDate)
                }
                val pickerDialog = DatePickerDialog(
                    this,
                    setListener,
                    cal[Calendar.YEAR],
                    cal[Calendar.MONTH],
                    cal[Calendar.DAY_OF_MONTH]
                )
                pickerDialog.datePicker.minDate = cal.timeInMillis
                pickerDialog.show()
            }
        }

        // The fetched form is handled by onFormLoaded.
        TouchWebRequests.openStudentPlanForm(this)
    }

    // Opens the plan when the status says one exists, otherwise the test screen.
    private fun navigateNext() {
        val intent = if (planStatus?.studentPlanStatusData?.isActiveStatus == true) {
            Intent(this, StudentPlanActivity::class.java)
        } else {
            Intent(this, TestActivity::class.java)
        }
        // Casting to Parcelable? selects the Parcelable overload of putExtra, so a null status is
        // put as a null extra.
        intent.putExtra("studentPlanStatus", planStatus as Parcelable?)
        // finish() removes the form from the back stack, so going back does not return to it.
        startActivity(intent)
        finish()
    }

    fun setFormData2(formDTO: StudentPlanFormDTO) {
        val binding = binding ?: return
        // Avoids writing to the views of an activity that is closing.
        if (isFinishing) return

        val form: StudentPlanFormDTO.StudentPlanForm? = formDTO.form

        // Takes the first university with a branch whose id equals the form's universityBranchID.
        // If none matches, selectedUniversity and selectedBranch become null, and submitForm
        // refuses until the user picks both.
        val foundUni = formDTO.universities?.firstOrNull { uni ->
            uni?.branches?.any { branch ->
                branch?.id == form?.universityBranchID
            } == true
        }

        planId = form?.infoToken ?: ""
        selectedUniversity = foundUni
        selectedBranch = selectedUniversity?.branches?.firstOrNull { branch ->
            branch?.id == form?.universityBranchID
        }

        // Writes when the form is null or the value is null or non-empty. A null value clears the
        // field, while an empty string leaves the existing text untouched. The three blocks below
        // follow the same rule.
        if (form == null || form.studentName?.isEmpty() != true) {
            binding.name.setText(form?.studentName)
        }

        if (form == null || form.major?.isEmpty() != true) {
            binding.major.setText(form?.major)
        }
        if (form == null || form.email?.isEmpty() != true) {
            binding.email.setText(form?.email)
        }
        if (form == null || form.address?.isEmpty() != true) {
            binding.address.setText(form?.address)
        }
        // Also copies the saved date into endDate, so submitForm accepts it without a new pick.
        // The graduation block does the same with startDate.
        if (form?.dateOfBirth?.isEmpty() == false) {
            binding.date1.setText(form.dateOfBirth)
            endDate = form.dateOfBirth
        }
        if (form?.dateOfGraduation?.isEmpty() == false) {
            binding.date2.setText(form.dateOfGraduation)
            startDate = form.dateOfGraduation
        }

        if (selectedUniversity?.name != null) {
            binding.uni.setText(selectedUniversity?.name ?: "")
        }

        if (selectedBranch != null) {
            binding.branch.setText(selectedBranch?.name ?: "")
        }

        if (formDTO.universities != null) {
            universities = formDTO.universities ?: emptyList()

            val unis = ArrayAdapter<String?>(
                this, android.R.layout.select_dialog_singlechoice
            )


            // Swaps selectedUniversity for the entry in universities with the same name and builds
            // its branch picker. If several names match, each one rebuilds the picker and the last
            // match wins. selectedBranch keeps the branch found above.
            if (selectedUniversity != null) {
                for (uni in universities) {
                    if (uni?.name == selectedUniversity?.name) {
                        selectedUniversity = uni
                        universityName = uni?.name ?: ""
                        updateBranchPicker()
                    }
                }
            }


            // The adapter is filled in the same order as universities, so the dialog's which index
            // can be used directly in UniversitySelectListener.
            for (uni in universities) {
                unis.add(uni?.name)
            }

            if (universities.isNotEmpty()) {
                binding.uni.setOnClickListener {
                    val builder = AlertDialog.Builder(
                        this, R.style.ThemeOverlay_Material3_Light_Dialog_Alert
                    )
                    builder.setTitle(getString(R.string.univerzitet))
                    builder.setAdapter(unis, UniversitySelectListener(this, binding))
                    val dialog = builder.create()
                    dialog.show()
                }
            } else {
                // With an empty list, tapping the field only shows an explanation, and submitForm
                // refuses for the same reason.
                binding.uni.setOnClickListener { v: View ->
                    val dialog = AlertDialog.Builder(
                        this, R.style.ThemeOverlay_Material3_Light_Dialog_Alert
                    ).setTitle(getString(R.string.univerzitet))
                        .setMessage(getString(R.string.evropska_komisija_jos_uvijek_nema_lista_univerziteta_za_balkanske_zemlije_svjesni_smo_problema_ekonomske_organizacione_i_politickeProEu_nastojimo_pruziti_maksimalnu_podr_u_dostizanju_tog_statusa_univerziteti_na_zapadnom_balkanu_u_suradnji_s_vodaproeu))
                        .create()
                    dialog.show()
                }
            }
        }

        // Ends the loading state shown in onCreate once the fields and pickers are ready.
        dismissLoading()
    }

    /**
     * A null response (the form could not be fetched or read) ends the loading state and says so.
     */
    fun onFormLoaded(formFormDTO: StudentPlanFormDTO?) {
        if (formFormDTO != null) {
            setFormData2(formFormDTO)
        } else {
            dismissLoading()
            Toast.makeText(this, getString(R.string.desila_se_greska), Toast.LENGTH_SHORT).show()
        }
    }

    fun openStudentPlan(planStatusDTO: StudentPlanStatusDTO?) {
        val intent = Intent(this, StudentPlanActivity::class.java)
        intent.putExtra("studentPlanStatus", planStatusDTO as Parcelable?)
        startActivity(intent)
        finish()
    }

    /**
     * When value is true, the title says the form was saved and closing the dialog asks for the
     * plan status. When it is false, the title says there was an error and closing only dismisses
     * the loading left on by submitForm.
     */
    fun showMessageDialog(value: Boolean, message: String) {
        DialogHelper.showDialog(
            this,
            if (value) getString(R.string.uspjesno_sacuvano) else getString(R.string.greska),
            message,
            getString(R.string.zatvori),
            { v: View? -> if (value) TouchWebRequests.openStudentPlanStatus(this@StudentPlanFormActivity) else dismissLoading() },
            null,
            { v: View? -> })
    }

    private fun submitForm() {
        val binding = binding ?: return

        val studentName = binding.name.text.toString()
        // A missing university list is treated as an error before any field is checked.
        if (universities.isEmpty()) {
            Toast.makeText(this, getString(R.string.desila_se_greska), Toast.LENGTH_SHORT).show()
            return
        }

        if (selectedUniversity == null || selectedBranch == null) {
            Toast.makeText(this, getString(R.string.desila_se_greska), Toast.LENGTH_SHORT).show()
            return
        }

        val universityToken = selectedUniversity?.id
        val universityName = selectedUniversity?.name

        val majorName = selectedBranch?.name
        val majorToken = selectedBranch?.id

        val major = binding.major.text.toString()
        val email = binding.email.text.toString()

        // Every value here must be non-empty. The student name and address are not checked, and
        // the university id and name are only checked, not sent.
        if (universityToken == null || universityToken.isEmpty() || universityName == null || universityName.isEmpty() || majorName == null || majorName.isEmpty() || majorToken == null || majorToken.isEmpty() || major.isEmpty() || startDate == null || startDate!!.isEmpty() || email.isEmpty() || endDate == null || endDate!!.isEmpty()) {
            val menu = HtmlAlertDialog(this).apply {
                setTitle(getString(R.string.greska))
                setMessage(getString(R.string.snije_sva_polja_popunjena_za_kreiranje_plana_zele))
            }
            val dialog = menu.create()
            dialog.show()
            return
        }

        // Loading stays on after the request is sent. On the failure path it is dismissed by
        // showMessageDialog's close button.
        showLoading()
        // Arguments go in this order: name, the date1 value, the branch id, address, the typed
        // major, the date2 value, email and planId.
        TouchWebRequests.submitStudentPlan(
            this, studentName, endDate ?: "", majorToken, binding.address.text.toString(), major, startDate ?: "", email, planId
        )
    }

    fun updateBranchPicker() {
        val binding = binding ?: return

        // Returning early leaves whatever branch click listener was set before in place.
        if (universityName == "") return

        val branches = selectedUniversity?.branches ?: emptyList()

        val branchesAdapter = ArrayAdapter<String?>(
            this, android.R.layout.select_dialog_singlechoice
        )


        // Filled in the same order as branches, so which in the click handler indexes branches
        // directly.
        for (branch in branches) {
            branchesAdapter.add(branch?.name)
        }

        if (branches.isNotEmpty()) {
            binding.branch.setOnClickListener {
                val builder = AlertDialog.Builder(
                    this, R.style.ThemeOverlay_Material3_Light_Dialog_Alert
                )
                builder.setTitle(getString(R.string.smjer))
                builder.setAdapter(branchesAdapter) { dialog: DialogInterface?, which: Int ->
                    selectedBranch = branches[which]
                    binding.branch.setText(branches[which]?.name ?: "")
                }
                val dialog = builder.create()
                dialog.show()
            }
        } else {
            // A university without branches gets a message telling the user to choose another
            // option.
            binding.branch.setOnClickListener { view: View ->
             val dialog = AlertDialog.Builder(
                    this, R.style.ThemeOverlay_Material3_Light_Dialog_Alert
                ).setTitle(getString(R.string.smjer)).setMessage(
                        getString(R.string.plz_select_another_smjer)
                    ).create()
                dialog.show()
            }
        }
    }

    /**
     * Writes the pick straight into the activity's fields and relies on the dialog's rows being in
     * the same order as activity.universities.
     */
    private class UniversitySelectListener(
        private val activity: StudentPlanFormActivity, private val binding: ActivityStudentPlanEditBinding
    ) : DialogInterface.OnClickListener {
        /**
         * Choosing a university rebuilds the branch picker and clears the branch picked for the
         * last one.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // which is the row index in the dialog built from universities in setFormData2.
            val res = activity.universities[which]
            activity.universityName = res?.name ?: ""
            activity.selectedUniversity = activity.universities[which]

            binding.uni.setText(activity.universityName)
            activity.selectedBranch = null
            binding.branch.setText("")

            activity.updateBranchPicker()
        }
    }
}
