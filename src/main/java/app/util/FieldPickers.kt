package app.util

import android.app.DatePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.binding.PickerDialogBinding
import app.picker.PickerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import mobi.ixtevan.touch.data.entity.Picker

/**
 * Makes the field a date field: a tap opens a date picker on today's date, and the picked date is
 * written in pattern (for example "yyyy-MM-dd"). With pastOnly no later day than today can be
 * picked.
 */
fun EditText.setupDatePicker(fragment: Fragment, pattern: String, pastOnly: Boolean = false) {
    isFocusable = false
    setOnClickListener {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(
            fragment.requireContext(),
            { _, year, month, day ->
                calendar.set(year, month, day)
                setText(SimpleDateFormat(pattern, Locale.US).format(calendar.time))
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        if (pastOnly) dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }
}

/**
 * Makes the field a choice among pickers: a tap opens the picker sheet, and the picked entry's name
 * is written into the field before onPicked gets the entry.
 */
fun EditText.setupPicker(pickers: List<Picker>, context: Context, onPicked: (Picker?) -> Unit) {
    isFocusable = false
    setOnClickListener {
        val dialog = BottomSheetDialog(context)
        val binding = PickerDialogBinding.inflate(LayoutInflater.from(context))
        val adapter = PickerAdapter(object : PickerAdapter.Callback {
            override fun onPickerSelected(item: Picker?) {
                setText(item?.name)
                onPicked(item)
                dialog.dismiss()
            }
        })
        adapter.setItems(pickers)
        binding.recyclerView.adapter = adapter
        binding.closeButton.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
