/*
 * Shows a list of Picker entities in a RecyclerView, with one row per picker showing its type and
 * name. Tapping a row's click area passes that picker's name and type to the callback given to the
 * constructor. Both the row count and binding read the mutable pickers property, so it must be
 * assigned before the RecyclerView lays out its rows.
 */
package app.picker2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.PickerItemBinding
import mobi.ixtevan.touch.data.entity.Picker

class PickerAdapter(
    private val onReserveClicked: (number: String, type: String) -> Unit
) : ListAdapter<Picker, RecyclerView.ViewHolder>(PickerDiffCallback()) {

    /**
     * Both checks use ==, so an old and a new item match only when equals reports the two Picker
     * objects as equal.
     */
    class PickerDiffCallback : DiffUtil.ItemCallback<Picker>() {
        override fun areItemsTheSame(oldItem: Picker, newItem: Picker): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: Picker, newItem: Picker): Boolean = oldItem == newItem
    }

    /**
     * Set from the parent on every onCreateViewHolder call, so reading it before the first view
     * holder exists throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Assigning a new list here does not notify the adapter by itself.
     */
    var pickers: List<Picker> = mutableListOf()

    override fun getItemCount(): Int = pickers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = pickers[position]
        (holder as PickerViewHolder).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // attachToParent is false because RecyclerView attaches the row view itself.
        val view = PickerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return PickerViewHolder(view)
    }

    inner class PickerViewHolder(private val binding: PickerItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        override fun onClick(v: View?) {

            val position = bindingAdapterPosition
            getItem(position)
        }

        fun bind(picker: Picker?) {
            binding.typeText.text = picker?.type
            binding.nameText.text = picker?.name

            // The listener is reattached on every bind, so a recycled row reports the picker it
            // currently shows.
            binding.clickArea.setOnClickListener {
                onItemClick(picker, it)
            }

        }

        private fun onItemClick(picker: Picker?, view: View) {
            // The name goes into the callback's number parameter and the type into its type
            // parameter; a null picker sends two empty strings.
            onReserveClicked(picker?.name ?: "", picker?.type ?: "")
        }
    }
}
