/*
 * Four public composables differ only in their default header string and their body resource. Each
 * passes these, with the optional scroll state, to the private KettleMoreInfo, which places the
 * styled body text inside an ExpandableItem.
 */
package no.brirotra.planner.compose.composables

import androidx.annotation.StringRes
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import no.brirotra.planner.R
import no.brirotra.planner.compose.Utils
import no.brirotra.planner.compose.theme.body

/**
 * Expandable info sections about the data collection, shared by the onboarding screens and the
 * kettle settings. Opening one scrolls [scrollState] to it.
 */
@Composable
fun KettleMoreInfoWhatData(
    scrollState: ScrollState?,
    header: String = stringResource(R.string.more_kettle_info_what_data),
) = KettleMoreInfo(header, R.string.more_kettle_info_what_data_body, scrollState)

/**
 * The default header is read from resources during composition. A header passed by the caller
 * replaces only the title; the body stays tied to its resource.
 */
@Composable
fun KettleMoreInfoWhatWeNeed(
    scrollState: ScrollState?,
    header: String = stringResource(R.string.more_kettle_info_what_we_need),
) = KettleMoreInfo(header, R.string.more_kettle_info_what_we_need_body, scrollState)

@Composable
fun KettleMoreInfoOptOut(
    scrollState: ScrollState?,
    header: String = stringResource(R.string.more_kettle_info_opt_out),
) = KettleMoreInfo(header, R.string.more_kettle_info_opt_out_body, scrollState)

@Composable
fun KettleMoreInfoSurveys(
    scrollState: ScrollState?,
    header: String = stringResource(R.string.more_kettle_info_surveys),
) = KettleMoreInfo(header, R.string.more_kettle_info_surveys_body, scrollState)

/**
 * The header arrives as a ready string, while the body is a resource id resolved by
 * Utils.annotatedStringResource inside the expanded content. A null scrollState is passed on to
 * ExpandableItem as it is.
 */
@Composable
private fun KettleMoreInfo(header: String, @StringRes body: Int, scrollState: ScrollState?) {
    ExpandableItem(title = header, scrollState = scrollState) {
        Text(text = Utils.annotatedStringResource(body), style = Typography.body)
    }
}
