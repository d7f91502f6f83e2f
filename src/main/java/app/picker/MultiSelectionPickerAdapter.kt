/*
 * Shows MultiSelectionPicker items in a RecyclerView, each row a label with a checked or unchecked
 * box icon taken from the item's isSelected flag. Rows are read from the ListAdapter's
 * currentList, so data arrives through submitList, and DiffUtil compares old and new lists with
 * the nested callback. A tap reports the bound item through the Callback. The adapter changes no
 * selection itself, so the caller must submit an updated list for an icon to change.
 */
package app.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import app.binding.ItemMultiSelectionPickerBinding

import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.entity.MultiSelectionPicker

class MultiSelectionPickerAdapter(private val callBack: Callback) : ListAdapter<MultiSelectionPicker, RecyclerView.ViewHolder>(MultiSelectionPickerDiffCallback()) {
    /**
     * getItemCount and onBindViewHolder read this list: the one last given to the ListAdapter base.
     */
    private val items: List<MultiSelectionPicker> get() = currentList
    /**
     * Assigned from the parent in each onCreateViewHolder, so it is uninitialised until the first
     * row is created, and reading it earlier throws.
     */
    lateinit var context: Context

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder makes only this holder type.
        holder as MultiSelectionPickerViewHolder
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val itemLayoutBinding =
            ItemMultiSelectionPickerBinding.inflate(LayoutInflater.from(context), parent, false)
        return MultiSelectionPickerViewHolder(itemLayoutBinding)
    }

    inner class MultiSelectionPickerViewHolder(private val binding: ItemMultiSelectionPickerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MultiSelectionPicker?) {
            binding.label.text = item?.name
            // A null item shows no text and the unchecked box.
            val icon = if (item != null && item.isSelected) R.drawable.ic_check_box_checked else R.drawable.ic_check_box_unchecked
            binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(icon,0, 0,0)
            // Replaced on every bind, so a recycled row reports the item it now shows.
            binding.root.setOnClickListener {
                callBack.onItemSelected(item)
            }
        }
    }

    interface Callback {
        fun onItemSelected(item: MultiSelectionPicker?)
    }

    class MultiSelectionPickerDiffCallback : DiffUtil.ItemCallback<MultiSelectionPicker>() {
        /**
         * Both checks use equals, so any difference equals detects makes DiffUtil treat the row as
         * removed and inserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: MultiSelectionPicker, newItem: MultiSelectionPicker): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: MultiSelectionPicker, newItem: MultiSelectionPicker): Boolean = oldItem == newItem
    }
}
