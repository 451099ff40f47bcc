/*
 * Draws a full-width clickable card with a title, an optional subtitle and a switch on the right,
 * and holds no state of its own. A click on the card or a toggle of the switch calls onClick with
 * the negation of isChecked. The caller must pass the new value back for the switch to change. A
 * preview shows it inside the app theme.
 */
package no.brirotra.planner.more.kettle.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import no.brirotra.planner.compose.PreviewScreenWidth
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.brirotraShapes
import no.brirotra.planner.compose.theme.card

/**
 * Both click paths read isChecked and do not change it, so with isChecked = false every click
 * calls onClick(true) until the caller passes true back.
 */
@Composable
fun LabeledSwitch(
        title: String,
        isChecked: Boolean,
        modifier: Modifier = Modifier,
        subTitle: String? = null,
        onClick: (Boolean) -> Unit
) {
    // The same shape is used for the clip and for the Card, and the clip comes before clickable,
    // so the press ripple is cut to the card's outline.
    val cardShape = brirotraShapes.card
    Card(
            modifier = modifier
                    .fillMaxWidth()
                    .clip(cardShape)
                    .clickable { onClick(!isChecked) },
            shape = cardShape
    ) {
        Row(
                modifier = Modifier.padding(
                        horizontal = 12.dp,
                        vertical = 18.dp
                )
                        .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width left after the 12dp spacer and the
            // 50dp switch, so long text wraps instead of pushing the switch aside.
            Column(
                    modifier = Modifier.weight(weight = 1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
            ) {
                Text(
                        text = title,
                        style = TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight(500),
                        )
                )
                // The 4dp gap is added only with a subtitle, so a title-only row has no extra
                // space under the title.
                if (subTitle != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                            text = subTitle,
                            style = TextStyle(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(400),
                            ),
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // onCheckedChange ignores the value the Switch passes and negates isChecked instead,
            // which gives the same result as a card click.
            Switch(
                    checked = isChecked,
                    modifier = Modifier.size(50.dp, 30.dp),
                    onCheckedChange = { onClick(!isChecked) })
        }
    }
}

/**
 * The preview uses an unchecked switch and a long subtitle to show wrapping, and its empty handler
 * means the switch stays off.
 */
@PreviewScreenWidth
@Composable
private fun TitledSwitchPreview() {
    BrirotraTheme {
        LabeledSwitch(title = "Bildet speiles gjennom 3D-visning", isChecked = false,
                        subTitle = "Bildet speiles gjennom 3D-visning Transparent Transparent") {}
    }
}
