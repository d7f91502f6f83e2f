package app.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.g_2
import androidx.recyclerview.widget.l_2

import app.binding.ItemPickerBinding

import mobi.ixtevan.touch.data.entity.Picker

class PickerAdapter(private val callBack: Callback) : l_2<Picker, RecyclerView.F_2>(PickerDiffCallback()) {

	private var items: List<Picker> = ArrayList()
	lateinit var context: Context

	/**
	 * Swaps the list by reference and redraws every row.
	 */
	fun setItems(items: List<Picker>) {
		this.items = items
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(holder: RecyclerView.F_2, position: Int) {
		// This cast holds because onCreateViewHolder creates only PickerViewHolder.
		holder as PickerViewHolder
		holder.bind(items[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.F_2 {
		// The only assignment, so context is unset until the first holder is created.
		context = parent.context
		val itemLayoutBinding =
			ItemPickerBinding.inflate(LayoutInflater.from(context), parent, false)
		return PickerViewHolder(itemLayoutBinding)
	}

	inner class PickerViewHolder(private val binding: ItemPickerBinding) : RecyclerView.F_2(binding.root), View.OnClickListener {

		fun bind(item: Picker?) {
			binding.label.text = item?.name
			// A new listener is set on each bind, so a recycled row reports the item it was last
			// bound to.
			binding.root.setOnClickListener {
				callBack.onPickerSelected(item)
			}
		}

		// Looks up the item at this holder's position; the result is not used.
		override fun onClick(view: View?) {
			this@PickerAdapter.a(bindingAdapterPosition)
		}
	}

	interface Callback {
		fun onPickerSelected(item: Picker?)
	}

	class PickerDiffCallback : g_2<Picker>()
}
