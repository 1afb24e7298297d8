/*
 * Shows the news list with pull-to-refresh. The view model supplies the UI state, the news list
 * and the emptiness and pak flows, and these decide what appears. NewsScreen shows a loading view,
 * a blocking message or the list. NewsList lays out NewsItem cards and passes taps back up to the
 * screen, which either opens the detail route or raises a dialog. Any error in the UI state
 * appears as a dialog whose callback calls clearError on the view model.
 */
package app.ui.news

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import java.text.DateFormat
import app.config.PakRequirement
import app.di.AppConfig
import app.di.Route
import app.model2.News as News2
import app.share.collectFlowAsState
import app.share.collectStateFlowAsState
import app.share.getApplicationErrorToString
import app.share.textUnitResource
import app.ui.dialog.AppMessageDialog
import app.ui.dialog.rememberMessageDialogState
import device.isMobile
import lookup.ui.common.EmptyWidget
import lookup.ui.common.LoadingWidget
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.bottomShadow
import lookup.ui.common.topShadow

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NewsScreen(
    modifier: Modifier = Modifier,
    viewModel: NewsViewModel = hiltViewModel(),
    navController: NavController
) {
    val uiState = viewModel.uiState
    // The news flow starts from an empty list, so the list draws nothing until the first emission.
    val news by viewModel.news.collectFlowAsState(emptyList())
    val isEmpty by viewModel.isEmpty.collectStateFlowAsState()
    val hasPak by viewModel.hasPak.collectStateFlowAsState()

    ScreenScaffold(modifier, { Text("News") }) {
        var showNotAvailable by rememberMessageDialogState(stringResource(2131886641))
        var showPakRequired by rememberMessageDialogState(stringResource(2131886639))

        // Loading wins over every other state. When pak is required for access and missing, the
        // list and its refresh state are never built, so the user cannot pull to refresh.
        if (uiState.isLoading) {
            LoadingWidget()
        } else if (AppConfig.pakRequirement == PakRequirement.PAK_REQUIRED_FOR_ACCESS && !hasPak) {
            EmptyWidget(stringResource(2131886642))
        } else {
            // The refreshing flag from uiState drives the indicator, and a pull calls
            // viewModel.refresh().
            val refreshState = rememberPullRefreshState(uiState.isRefreshing, { viewModel.refresh() })
            Box(Modifier.pullRefresh(refreshState)) {
                NewsList(
                    modifier = Modifier.fillMaxSize(),
                    newsList = news,
                    onClick = { item: News2 ->
                        if (AppConfig.pakRequirement == PakRequirement.PAK_REQUIRED_FOR_READ && !hasPak) {
                            // When pak is needed only for reading, the list still shows, but every
                            // tap lands here and the availability check never runs.
                            showPakRequired = true
                        } else if (viewModel.isAvailable(item.id)) {
                            navController.navigate(Route.NEWS_DETAIL.createRoute(item.id))
                        } else {
                            // Taps on items that the view model reports as unavailable raise this
                            // dialog and do not navigate.
                            showNotAvailable = true
                        }
                    }
                )
                // The empty message sits inside the pull-refresh Box on top of the list, so
                // pulling to refresh still works when there is no news.
                if (isEmpty) {
                    EmptyWidget(stringResource(2131886640))
                }
                // The indicator is drawn last, so it sits above both the list and the empty
                // message.
                PullRefreshIndicator(uiState.isRefreshing, refreshState, Modifier.align(Alignment.TopCenter))
            }
        }

        // The error dialog sits outside the loading, blocked and list branches, so it can appear
        // over any of them.
        val error = uiState.error
        if (error != null) {
            AppMessageDialog(message = error.getApplicationErrorToString()) { viewModel.clearError() }
        }
    }
}

@Composable
fun NewsList(modifier: Modifier = Modifier, newsList: List<News2>, onClick: (News2) -> Unit) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166055))
    ) {
        // Items are keyed only by position. The click lambda reads newsList[index] from the list
        // given to this composition. The bottom shadow is 3dp on mobile and 4dp elsewhere.
        items(newsList.size) { index ->
            NewsItem(
                modifier = Modifier
                    .topShadow(offset = 3.dp)
                    .bottomShadow(offset = if (isMobile()) 3.dp else 4.dp)
                    .fillMaxWidth(),
                news = newsList[index],
                onClick = { onClick(newsList[index]) }
            )
        }
    }
}

@Composable
fun NewsItem(modifier: Modifier = Modifier, news: News2, onClick: () -> Unit) {
    // This is a short date format in the default locale, and it is rebuilt on each recomposition.
    val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    Card(
        modifier
            .clickable(onClick = onClick)
            .padding(dimensionResource(2131166052)),
        backgroundColor = MaterialTheme.colors.surface
    ) {
        Column {
            // A null topic becomes an empty Text, so the date line stays in the same place.
            Text(news.topic ?: "", fontSize = textUnitResource(2131166085))

            Text(dateFormat.format(news.fromDate), fontSize = textUnitResource(2131166084))

            val text = news.text
            // The body appears only when present and is cut to a resource-defined line count with
            // an ellipsis. Line height is 1.43 times the font size, so 14sp text gets about 20sp
            // lines.
            if (text != null) {
                Text(
                    text,
                    modifier = Modifier.padding(top = dimensionResource(2131166055)),
                    fontSize = textUnitResource(2131166083),
                    lineHeight = textUnitResource(2131166083) * 1.43f,
                    maxLines = integerResource(2131427397),
                    overflow = TextOverflow.Ellipsis,
                    // dimmed unless the news is new
                    color = if (news.isNew) {
                        MaterialTheme.colors.onSurface
                    } else {
                        MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
                    }
                )
            }
        }
    }
}
