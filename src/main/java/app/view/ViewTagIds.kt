package app.view

import mobi.ixtevan.touch.R

/**
 * Keys under which a view's disposer and flag are kept in its tags.
 */
internal object ViewTagIds {
    val disposerTag = R.id.view_disposer_tag
    val flagTag = R.id.view_flag_tag
}
