/*
 * Binds one more-info row by position, rendering its title and body as HTML. Position must index
 * the given list. A null item or field leaves that text null.
 */
package mobi.ixtevan.touch.eSims.apply

import androidx.core.text.parseAsHtml
import app.binding.ItemEsimMoreInfoBinding
import mobi.ixtevan.touch.data.dto.MoreInfo

internal class MoreInfoItemBinder(private val items: List<MoreInfo?>): ((ItemEsimMoreInfoBinding, Int) -> Unit) {
    override fun invoke(itemBinding: ItemEsimMoreInfoBinding, position: Int) {
        val item = items[position]

        itemBinding.titleText.text = item?.title?.parseAsHtml()
        itemBinding.bodyText.text = item?.body?.parseAsHtml()
    }
}
