package app.picker2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PickerDialogBinding
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.entity.Picker

/**
 * A dialog that displays a list of available pickers and allows the user to select one to reserve.
 *
 * @param context The context to create the dialog with.
 * @param pickers The list of [Picker] objects to display.
 * @param onReserveClicked A lambda function that is called when a picker's click area is clicked.
 * @param onShowMatchNumbersClicked A lambda function that is stored but not invoked by this dialog.
 *
 * @see Dialog
 * @see RecyclerView
 * @see PickerAdapter
 */
class PickerDialog(
    context: Context,
    private var pickers: List<Picker>,
    val onReserveClicked: (number: String, type: String) -> Unit,
    private val onShowMatchNumbersClicked: (Boolean) -> Unit
) : Dialog(context, R.style.dialog_style) {

    /**
     * Built with the dialog, so every row click goes straight to onReserveClicked with that
     * picker's name and type.
     */
    private var adapter = PickerAdapter(onReserveClicked)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle())
        val binding = PickerDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        binding.closeButton.setOnClickListener {
            dismiss()
        }
        // Touching outside the dialog and the back key both dismiss it, like the close button.
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        setupRecyclerView(binding.root)

    }

    private fun setupRecyclerView(view: View) {
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
        // Set before the adapter is attached so the first layout counts these rows; toMutableList
        // copies, so later changes to the constructor list do not show.
        adapter.pickers = pickers.toMutableList()
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }
}
