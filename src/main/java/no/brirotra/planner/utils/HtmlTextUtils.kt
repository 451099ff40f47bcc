/*
 * Converts HTML or span-marked text into Spanned text where a space is inserted after each link
 * and an external-link icon is attached there. transformLinks starts from raw HTML containing <a
 * href> tags, transformHTMLSpans from parsed text with URLSpans, and transformUnderlineLinks from
 * text with UnderlineSpans. Each path inserts one space per link, and the helpers shift later
 * positions by the number of spaces already inserted.
 */
package no.brirotra.planner.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import androidx.core.content.ContextCompat

import no.brirotra.planner.R

object HtmlTextUtils {
    @JvmStatic
    fun fromHtml(message: String?): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(message)
    }

    /**
     * Returns the external-link drawable with square bounds of hyperlinkIconSize pixels, or null
     * when the drawable cannot be loaded.
     */
    private fun getHyperlinkIcon(context: Context): Drawable? {
        ContextCompat.getDrawable(context, R.drawable.ic_external_link)?.apply {
            setBounds(0, 0, context.resources.getDimensionPixelSize(R.dimen.hyperlinkIconSize), context.resources.getDimensionPixelSize(R.dimen.hyperlinkIconSize))
        }?.let { return@getHyperlinkIcon it }
        return null
    }

    private fun getLinkColor(context: Context): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColor(R.color.primary)
        } else {
            @Suppress("DEPRECATION")
            context.resources.getColor(R.color.primary)
        }

    @JvmStatic
    @Suppress("SpreadOperator")
    fun transformLinks(message: String, context: Context): Spanned {
        // The regex is non-greedy, so each anchor is matched on its own up to its first "/a>". The
        // position just past each match is where a space goes in the raw HTML.
        if (message.contains(Regex("<a href=.*?/a>"))) {
            val regex = Regex("<a href=.*?/a>")
            val matches = regex.findAll(message)
            val indices = mutableListOf<Int>()
            matches.forEach {
                indices.add(it.range.last + 1)
            }
            // These positions come from the unmodified message, so addExtraChars has to offset
            // them for the spaces it has already inserted.
            val modifiedMessage = addExtraChars(message, indices)

            val spannable = SpannableString(fromHtml(modifiedMessage))
            val icon: Drawable? = getHyperlinkIcon(context)
            // One drawable is tinted with the link colour and shared by every ImageSpan in this
            // message.
            icon?.colorFilter = PorterDuffColorFilter(getLinkColor(context), PorterDuff.Mode.SRC_ATOP)

            val allSpans: Array<out URLSpan> = spannable.getSpans<URLSpan>(0, spannable.length, URLSpan::class.java)
            for (span in allSpans) {
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                // The icon span covers the single character right after each link's text, end to
                // end + 1, which the inserted space is there to provide.
                spannable.setSpan(ForegroundColorSpan(getLinkColor(context)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannable.setSpan(icon?.let { ImageSpan(it) }, end, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            return spannable
        } else {
            return transformHTMLSpans(SpannableString.valueOf(fromHtml(message)), context)
        }
    }

    /**
     * Each insertion lengthens the string by one, so the i-th position is moved on by i. For
     * example, matches ending at 10 and 20 get spaces at 10 and 21.
     */
    private fun addExtraChars(message: String, indices: MutableList<Int>): String {
        var retString = message
        for (i in indices.indices) {
            retString = StringBuilder(retString).insert(indices[i] + i, " ").toString()
        }
        return retString
    }

    @JvmStatic
    @Suppress("SpreadOperator")
    fun transformHTMLSpans(spannable: SpannableString, context: Context): Spanned {
        // Spaces are inserted into a builder copy that carries the same span objects. Span ends
        // are looked up in ssb, so each lookup already reflects the spaces inserted for earlier
        // links.
        val ssb = SpannableStringBuilder(spannable)
        val allSpans: Array<out URLSpan> = spannable.getSpans<URLSpan>(0, spannable.length, URLSpan::class.java)
        for (span in allSpans) {
            val end = ssb.getSpanEnd(span)
            ssb.insert(end, " ")
            // Unlike transformLinks, a freshly tinted drawable is fetched for each link.
            val icon: Drawable? = getHyperlinkIcon(context)
            icon?.colorFilter = PorterDuffColorFilter(getLinkColor(context), PorterDuff.Mode.SRC_ATOP)
            ssb.setSpan(icon?.let { ImageSpan(it) }, end, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }

    @Suppress("UNCHECKED_CAST")
    fun transformUnderlineLinks(message: CharSequence, context: Context): Spanned {
        val spannable = SpannableString(message)
        // Each UnderlineSpan's start and end are recorded as a range. The text is then rebuilt as
        // a plain String with spaces added, so only underlines and icons are applied to the
        // result, not any other spans of message.
        val allSpans = spannable.getSpans(0, spannable.length, UnderlineSpan::class.java)
        if (allSpans.isNotEmpty()) {
            val indices = mutableListOf<IntRange>()
            allSpans.forEach {
                indices.add(IntRange(spannable.getSpanStart(it), spannable.getSpanEnd(it)))
            }

            val modifiedMessage = addExtraChars(message, indices)
            // Both ends of each range are shifted by its list index, matching the one space
            // addExtraChars inserted before each later range.
            val text = underlineSpannable(modifiedMessage, indices)
            val icon: Drawable? = getHyperlinkIcon(context)
            // The icon goes on the inserted space at range.last + index, directly after the
            // shifted underline.
            indices.forEachIndexed { index, range ->
                text.setSpan(icon?.let { ImageSpan(it) }, range.last + index, range.last + 1 + index, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }

            return text
        } else {
            return spannable
        }
    }

    /**
     * Uses the same shifting as the HTML overload, except that the insert point is each range's
     * end.
     */
    private fun addExtraChars(message: CharSequence, indices: MutableList<IntRange>): String {
        var retString = message.toString()
        for (i in indices.indices) {
            retString = StringBuilder(retString).insert(indices[i].last + i, " ").toString()
        }

        return retString
    }

    private fun underlineSpannable(message: CharSequence, indices: MutableList<IntRange>): SpannableString {
        val spannable = SpannableString(message)
        indices.forEachIndexed { index, range ->
            spannable.setSpan(UnderlineSpan(), range.first + index, range.last + index, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return spannable
    }
}
