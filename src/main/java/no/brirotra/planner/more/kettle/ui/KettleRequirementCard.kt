/*
 * Shows a requirement as a card, with the title and a status control on one row and a styled body
 * text underneath. The card holds no state of its own: the caller supplies isEnabled, and onClick
 * is passed straight to the status control, which calls it with a Boolean. The preview builds a
 * sample annotated body so the wrapping can be checked at screen width.
 */
package no.brirotra.planner.more.kettle.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import no.brirotra.planner.compose.PreviewScreenWidth
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.body
import no.brirotra.planner.compose.theme.brirotraShapes

@Composable
fun KettleRequirementCard(
	title: String,
	body: AnnotatedString,
	isEnabled: Boolean,
	modifier: Modifier = Modifier,
	onClick: (Boolean) -> Unit,
) {
	Card(
		modifier = modifier,
		shape = brirotraShapes.medium
	) {
		// The 18 dp bottom padding is three times the 6 dp top padding, which leaves extra room
		// under the body text, and children are spaced 4 dp apart.
		Column(
			verticalArrangement = Arrangement.spacedBy(4.dp),
			modifier = Modifier.padding(
				start = 12.dp,
				top = 6.dp,
				end = 12.dp,
				bottom = 18.dp
			),
		) {
			Row(
				horizontalArrangement = Arrangement.spacedBy(12.dp),
				verticalAlignment = Alignment.CenterVertically
			) {
				// weight(1f) gives the title all the width left after the status view, so a long
				// title wraps instead of pushing the status control off the row.
				Text(
					text = title,
					modifier = Modifier.weight(1f),
					style = TextStyle(
						fontSize = 16.sp,
						fontWeight = FontWeight(500),
					)
				)
				KettleRequirementStatusView(
					isEnabled = isEnabled,
					onClick = onClick
				)
			}
			Text(
				text = body,
				style = Typography.body
			)
		}

	}
}

@PreviewScreenWidth
@Composable
private fun KettleRequirementPreview() {
	BrirotraTheme {
		KettleRequirementCard(
			title = "Pinch app",
			isEnabled = true,
			onClick = {},
			body = buildAnnotatedString {
				append("For å kunne sjekke inn må du ha installert appen Pinch.")
				append("For å kunne sjekke inn må du ha installert appen Pinch")
			}

		)
	}
}
