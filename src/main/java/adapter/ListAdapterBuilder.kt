package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Builds a RecyclerView adapter over a fixed list: each row is a binding made by inflate, filled
 * by the onBindItem block (given the row's item) and then by the onBind block (given its
 * position).
 */
class ListAdapterBuilder<T, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) {
    private var items: List<T> = emptyList()
    private var itemBinder: (VB.(T) -> Unit)? = null
    private var positionBinder: (VB.(Int) -> Unit)? = null

    fun setItems(items: List<T>) {
        this.items = items
    }

    fun currentItems(): List<T> = items

    fun onBindItem(binder: VB.(T) -> Unit) {
        itemBinder = binder
    }

    fun onBind(binder: VB.(Int) -> Unit) {
        positionBinder = binder
    }

    fun build(): RecyclerView.Adapter<*> = object : RecyclerView.Adapter<BindingHolder<VB>>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> =
            BindingHolder(inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
            itemBinder?.invoke(holder.binding, items[position])
            positionBinder?.invoke(holder.binding, position)
        }
    }

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
