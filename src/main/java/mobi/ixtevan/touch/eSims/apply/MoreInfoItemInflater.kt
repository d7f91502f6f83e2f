/*
 * Creates a more-info row binding for the list adapter. It forwards the parent and attach flag
 * unchanged to ItemEsimMoreInfoBinding.inflate, so the adapter decides whether the row attaches to
 * its parent.
 */
package mobi.ixtevan.touch.eSims.apply

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemEsimMoreInfoBinding

internal object MoreInfoItemInflater: ((LayoutInflater, ViewGroup?, Boolean) -> ItemEsimMoreInfoBinding) {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        inflateItem(inflater, parent, attachToParent)

    private fun inflateItem(inflater: LayoutInflater, parent: ViewGroup?, attachToParent : Boolean): ItemEsimMoreInfoBinding {
        return ItemEsimMoreInfoBinding.inflate(inflater,parent, attachToParent)
    }
}
