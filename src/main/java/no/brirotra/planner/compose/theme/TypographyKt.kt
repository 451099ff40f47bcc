/*
 * Holds a reference table of the text scale and a set of named TextStyle getters on Typography.
 * Each getter builds a fresh TextStyle on every read and takes its color straight from
 * brirotraColors, so these styles keep those colors even under another color scheme. title,
 * linkText and body share 21 sp line height and 0.16 sp letter spacing, which largeTitle inherits
 * through copy.
 */
package no.brirotra.planner.compose.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TypographyPreview() {
    BrirotraTheme {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // trimIndent drops the blank first and last lines and the shared leading spaces, so
            // the table prints flush left in one Text.
            Text(
                """
                    dp    /    sp    / weight     / style
                    4     /    4     / Regular    / Monday, Tuesday
                    6     /    6     / Bold       / Medium size header
                    8     /    8     / Regular    / Short text
                    10    /    10    / Regular    / Medium line length text
                    12    /    12    / Regular    / Large line length text
                    14    /    14    / Regular    / From field labels, small button
                    16    /    16    / Regular    / Body small, labels etc
                    18    /    18    / Regular    / Link text
                    20    /    20    / Semi bold  / Small title
                    25    /    25    / Med/Bold   / Large title
                    30    /    30    / Bold       / Extra large title
                    40    /    40    / Extra bold / Countdown timer
            """.trimIndent())
        }
    }
}

// The title style with a larger font size
val Typography.largeTitle: TextStyle
    get() = Typography.title.copy(fontSize = 18.sp)

/**
 * This is the base style that largeTitle copies; weight 600 is semi-bold.
 */
val Typography.title: TextStyle
    get() = TextStyle(
        color = brirotraColors.onBackground,
        fontSize = 16.sp,
        fontWeight = FontWeight(600),
        lineHeight = 21.sp,
        letterSpacing = 0.16.sp,
    )

/**
 * Weight 700 is bold; line height and letter spacing are left unspecified here.
 */
val Typography.primaryTitle: TextStyle
    get() = TextStyle(
        color = brirotraColors.primary,
        fontSize = 25.sp,
        fontWeight = FontWeight(700),
    )

/**
 * It has the title's color and weight at 20 sp, with no line height or letter spacing set.
 */
val Typography.toolbarTitle: TextStyle
    get() = TextStyle(
        color = brirotraColors.onBackground,
        fontSize = 20.sp,
        fontWeight = FontWeight(600),
    )

/**
 * It has the same metrics as title, but in the primary color and underlined.
 */
val Typography.linkText: TextStyle
    get() = TextStyle(
        color = brirotraColors.primary,
        fontSize = 16.sp,
        fontWeight = FontWeight(600),
        textDecoration = TextDecoration.Underline,
        lineHeight = 21.sp,
        letterSpacing = 0.16.sp,
    )

/**
 * At 14 sp, this is the smallest style here.
 */
val Typography.textButton: TextStyle
    get() = TextStyle(
        color = brirotraColors.onBackground,
        fontSize = 14.sp,
        fontWeight = FontWeight(600),
    )

/**
 * It matches title in size, line height and spacing, but at weight 400, the regular weight.
 */
val Typography.body: TextStyle
    get() = TextStyle(
        color = brirotraColors.onBackground,
        fontSize = 16.sp,
        fontWeight = FontWeight(400),
        lineHeight = 21.sp,
        letterSpacing = 0.16.sp,
    )
