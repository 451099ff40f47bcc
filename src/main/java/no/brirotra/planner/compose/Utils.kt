/*
 * Turns plain strings or string resources with <b> and </b> markers into bold-styled
 * AnnotatedString text, builds one-line placeholder text, and converts pixels to Dp. The
 * composable helpers must be called from composition because they read resources or the current
 * density.
 */
package no.brirotra.planner.compose

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.Dp

object Utils {

    @Composable
    fun annotatedStringResource(@StringRes id: Int): AnnotatedString {
        val originalText = stringResource(id)
        return annotatedString(originalText)
    }

    // Text between <b> and </b> is rendered bold.
    @Composable
    fun annotatedString(string: String): AnnotatedString {
        // Splitting on both tags makes even indexes fall outside a bold run and odd indexes inside
        // one, so "a <b>b</b> c" gives ["a ", "b", " c"] with only "b" bold. Either tag flips the
        // parity, whichever it is.
        val formattedText = string.split("<b>", "</b>")
        return buildAnnotatedString {
            formattedText.forEachIndexed {index, part ->
                if (index % 2 == 0) {
                    append(part)
                } else {
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(part)
                    }
                }
            }
        }
    }

    /**
     * Joins the generated values with ", " and strips line breaks so the result fits on a single
     * line.
     */
    fun getLoremIpsumString(words: Int = 50) = LoremIpsum(words).values.joinToString().replace("\n", "")

    @Composable
    fun pxToDp(px: Int): Dp {
        // The result depends on the screen density, so at density 2.0, 100 px becomes 50 dp.
        val density = LocalDensity.current
        return with(density) {
            px.toDp()
        }
    }
}
