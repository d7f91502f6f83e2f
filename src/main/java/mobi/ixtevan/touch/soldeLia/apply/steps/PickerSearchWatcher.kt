/*
 * Filters the picker list whenever the dialog's search text changes and pushes the matches into
 * the fragment's shared pickerAdapter; only afterTextChanged does any work.
 */
package mobi.ixtevan.touch.soldeLia.apply.steps

import android.text.Editable
import android.text.TextWatcher
import app.binding.PickerDialogBinding
import mobi.ixtevan.touch.data.entity.Picker

class PickerSearchWatcher(
    private val list: List<Picker?>,
    private val fragment: Step4Fragment,
    private val dialogBinding: PickerDialogBinding
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The term is read from dialogBinding, not from s. Null items and items with a null name
        // never match. An empty term matches every named item, because contains("") is true.
        val filtered: List<Picker?> = list
            .filter { n -> n?.name?.contains(dialogBinding.term.text.toString(), ignoreCase = true) == true }

        fragment.pickerAdapter.setItems(filtered.filterNotNull())
    }
}
