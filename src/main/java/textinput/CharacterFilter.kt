package textinput

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops the characters a form field can't send as plain text: emoji and other pictographs
 * (surrogate pairs and symbol characters). Returns null, keeping the input as typed, when nothing
 * was dropped.
 */
class CharacterFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            val type = Character.getType(c)
            if (type != Character.SURROGATE.toInt() && type != Character.OTHER_SYMBOL.toInt()) {
                kept.append(c)
            }
        }
        return if (kept.length == end - start) null else kept
    }
}
