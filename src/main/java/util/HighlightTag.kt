package util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.Typeface

/**
 * Returns text with every <tag>...</tag> pair removed and its content shown bold in color, for
 * example highlightTag("Pay <b>15 USD</b> a year", "b", red) gives "Pay 15 USD a year" with
 * "15 USD" in bold red. Other markup is left as it is.
 */
fun highlightTag(text: String, tag: String, color: Int): CharSequence {
    val builder = SpannableStringBuilder()
    val pattern = Regex("<$tag>(.*?)</$tag>", RegexOption.DOT_MATCHES_ALL)
    var last = 0
    for (match in pattern.findAll(text)) {
        builder.append(text, last, match.range.first)
        val start = builder.length
        builder.append(match.groupValues[1])
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        last = match.range.last + 1
    }
    builder.append(text, last, text.length)
    return builder
}
