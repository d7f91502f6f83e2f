/*
 * Narrows a picker dialog's list as its search field changes: after each edit it keeps the items
 * whose name starts with the typed text and hands them to the fragment's adapter.
 */
package mobi.ixtevan.touch.soldeLia.apply.steps

import android.text.Editable
import android.text.TextWatcher
import app.binding.PickerDialogBinding
import mobi.ixtevan.touch.data.entity.Picker

class PickerTermWatcher(
    private val list: List<Picker>,
    private val fragment: Step6Fragment,
    private val dialogBinding: PickerDialogBinding
) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = run {}

    override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) = run {}

    override fun afterTextChanged(searchTerm: Editable?) {
        val filteredList = list
            .filter {
                // Items without a name never match, and matching ignores case, so "leb" keeps
                // "Lebanon".
                if (it.name != null)
                    it.name!!.startsWith(dialogBinding.term.text, true)
                else false
            }.toMutableList()
        fragment.pickerAdapter.setItems(filteredList)
    }

}
