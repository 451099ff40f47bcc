/*
 * Renders a rounded, surface-coloured panel with two tappable link rows separated by a divider:
 * one opens the privacy statement and the other the privacy dashboard. Both rows go through the
 * private LinkView, so they share the same horizontal padding and minimum height. Each click hands
 * the Android context from this composition to a utility that opens the target.
 */
package no.brirotra.planner.more.kettle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.brirotra.planner.R
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.composables.LinkComposable
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.brirotraShapes
import no.brirotra.planner.kettle.KettleUtils
import no.brirotra.planner.utils.BrirotraUtils

@Composable
fun KettleLinksView() {
	// The context is read here, during composition, because the onClick lambdas run later outside
	// composition, where LocalContext.current cannot be read.
	val context = LocalContext.current
	Column(
		modifier = Modifier.background(
			color = MaterialTheme.colorScheme.surface,
			shape = brirotraShapes.medium
		),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		LinkView(
			string = stringResource(id = R.string.kettle_settings_link_to_privacy),
			onClick = {
				BrirotraUtils.showPrivacyStatement(context)
			}
		)
		Divider()
		LinkView(
			string = stringResource(id = R.string.kettle_settings_link_to_privacy_dashboard),
			onClick = {
				KettleUtils.showPinchPrivacyDashboard(context)
			}
		)
	}
}

@PreviewFontSize
@Composable
private fun KettleSettingsLinksViewPreview() {
	// The preview is wrapped in the app theme so MaterialTheme.colorScheme.surface resolves as it
	// does at runtime.
	BrirotraTheme {
		KettleLinksView()
	}
}

/**
 * Each row is at least 60 dp tall but can grow, for example at a large font scale, because
 * defaultMinSize only sets a floor.
 */
@Composable
private fun LinkView(string: String, onClick: () -> Unit) {
	LinkComposable(
		text = string,
		onClick = onClick,
		modifier = Modifier
			.padding(horizontal = 12.dp)
			.defaultMinSize(minHeight = 60.dp)
	)
}
