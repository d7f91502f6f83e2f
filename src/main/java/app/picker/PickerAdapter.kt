/*
 * Lists Picker items in a RecyclerView as plain labels and reports a tapped item through the
 * Callback. Rows come from the items field set by setItems. getItemCount and onBindViewHolder read
 * only that field, not the list held by the ListAdapter base.
 */
package app.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import app.binding.ItemPickerBinding

import mobi.ixtevan.touch.data.entity.Picker

class PickerAdapter(private val callBack: Callback) : ListAdapter<Picker, RecyclerView.ViewHolder>(PickerDiffCallback()) {

	/**
	 * Starts empty, so no rows show until setItems is called.
	 */
	private var items: List<Picker> = ArrayList()
	lateinit var context: Context

	fun setItems(items: List<Picker>) {
		this.items = items
		// Rebinds every visible row with no per-item diff; the given list reference is kept as is,
		// so later changes to it show up on the next bind.
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		holder as PickerViewHolder
		holder.bind(items[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		context = parent.context
		val itemLayoutBinding =
			ItemPickerBinding.inflate(LayoutInflater.from(context), parent, false)
		return PickerViewHolder(itemLayoutBinding)
	}

	inner class PickerViewHolder(private val binding: ItemPickerBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

		fun bind(item: Picker?) {
			binding.label.text = item?.name
			// Set on every bind, so a recycled row reports the item it currently shows; a null
			// item reaches the callback as null.
			binding.root.setOnClickListener {
				callBack.onPickerSelected(item)
			}
		}

		// Looks up the item at this holder's position; the result is not used.
		override fun onClick(view: View?) {
			this@PickerAdapter.getItem(bindingAdapterPosition)
		}
	}

	interface Callback {
		fun onPickerSelected(item: Picker?)
	}

	class PickerDiffCallback : DiffUtil.ItemCallback<Picker>() {
		override fun areItemsTheSame(oldItem: Picker, newItem: Picker): Boolean = oldItem == newItem

		override fun areContentsTheSame(oldItem: Picker, newItem: Picker): Boolean = oldItem == newItem
	}
}
