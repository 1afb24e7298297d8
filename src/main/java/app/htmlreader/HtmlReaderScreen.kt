/*
 * Shows an HTML document version by collecting the state flows of the view model's controllers
 * (page handler, font size, fullscreen, search navigator, reading controller) and passing user
 * actions back to those same controllers. A back press goes to the search navigator first and only
 * leaves the screen when that call returns false. Actions the page raises for the outside world
 * come from the view model, are handled here, and are then acknowledged one by one. The bars
 * disappear in fullscreen. The bottom bar switches between search-hit navigation and spine-file
 * navigation. The web page is composed only once a descriptor exists and the font size is known.
 */
package app.htmlreader

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.di.Route
import app.html.widget.HtmlWidget
import app.html.widget.HtmlWidgetConfiguration
import app.html.widget.PrintedPagesNavigation
import app.html.widget.SpineReadingTracker
import app.model2.DocumentFormat
import app.reader.components.ReadingToolbar
import ui.html.part.AnnotationsSideEffects
import ui.html.part.TextSelectionPart
import de.peltetro.lookup.R

/**
 * Reads an HTML document version (route `reader/{document_id}/{version_id}/html`): the spine
 * file in the reader page ([HtmlWidget]), a top bar with the table of contents and other
 * reader tabs, full-text search, font size and printed-page navigation, a bottom bar to the
 * previous and next spine file or search hit, the text-selection menu ([TextSelectionPart]) and the
 * annotation popups ([AnnotationsSideEffects]).
 * A tap on the page shows or hides the bars. Concurrent-only documents are read under the
 * [ReadingToolbar] gate.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HtmlReaderScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    viewModel: HtmlReaderViewModel = hiltViewModel(),
) {
    // Each collectAsState below recomposes the screen when that controller's state flow emits.
    val context = LocalContext.current
    val state = viewModel.state
    val navigation by viewModel.pageHandler.stateFlow.collectAsState()
    val fontSize by viewModel.fontSizeController.state.collectAsState()
    val fullscreen by viewModel.fullscreenController.state.collectAsState()
    val search by viewModel.searchNavigator.state.collectAsState()
    val expiry by viewModel.readingController.state.collectAsState()

    // When closeSearchNavigation returns true, back only ends the search navigation. Otherwise the
    // page handler syncs its pending entity before the screen is popped.
    val onBack: () -> Unit = {
        if (!viewModel.searchNavigator.closeSearchNavigation()) {
            viewModel.pageHandler.syncPendingEntity()
            navController.popBackStack()
        }
    }
    // The system back gesture and the top bar's arrow share this one handler, so they behave
    // alike.
    BackHandler(onBack = onBack)

    // Keyed on the action source, so the effect restarts only if that object changes.
    LaunchedEffect(viewModel.externalActions) {
        for (action in viewModel.externalActions) {
            // OpenResource goes to the media route with the URI passed through Uri.encode, so
            // reserved characters travel as one route argument; for example "a/b c" becomes
            // "a%2Fb%20c". Every other kind of action falls into the else branch and is ignored
            // here.
            when (action) {
                is PageAction.OpenExternal -> try {
                    // ACTION_VIEW lets the system choose an app for the URI.
                    context.startActivity(Intent(Intent.ACTION_VIEW, action.uri))
                } catch (e: ActivityNotFoundException) {
                    // The exception is caught so the loop goes on, and the action is still
                    // acknowledged below.
                    e.printStackTrace()
                }
                is PageAction.OpenResource ->
                    navController.navigate(Route.mediaUrl(action.versionId, Uri.encode(action.uri.toString())))
                else -> Unit
            }
            // Every action is acknowledged after its branch, including the ignored kinds and a
            // failed external open.
            viewModel.onExternalActionHandled(action)
        }
    }

    // The tracker is composed only while a spine index is known; it gets the new index whenever
    // the index changes.
    navigation.spineIndex?.let { spineIndex ->
        SpineReadingTracker(viewModel.statisticsController, spineIndex)
    }

    // The content slot's padding keeps the page clear of whichever bars are shown.
    Scaffold(
        modifier = modifier,
        topBar = {
            if (!fullscreen.isFullscreen) {
                // The title is empty while the document is still null.
                TopAppBar(
                    title = {
                        Text(
                            text = state.document?.title.orEmpty(),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            // The arrow runs the same onBack as the system back, so the search
                            // check applies here too.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.close))
                        }
                    },
                    actions = {
                        IconButton(onClick = {
                            navController.navigate(
                                Route.contentUrl(
                                    documentId = viewModel.documentId,
                                    versionId = viewModel.versionId,
                                    format = DocumentFormat.HTML,
                                    currentSpine = navigation.spineIndex ?: -1,
                                    currentOffset = navigation.offset,
                                )
                            )
                        }) {
                            // The table of contents gets -1 when no spine index is known, plus the
                            // current offset. The search route below takes the nullable index as
                            // it is.
                            Icon(Icons.AutoMirrored.Filled.List, contentDescription = stringResource(R.string.table_of_contents))
                        }
                        IconButton(onClick = {
                            navController.navigate(
                                Route.readerHtmlSearchUrl(
                                    documentId = viewModel.documentId,
                                    versionId = viewModel.versionId,
                                    spineIndex = navigation.spineIndex,
                                    offset = navigation.offset,
                                )
                            )
                        }) {
                            // The search screen opens with the current spine index and offset.
                            Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.search))
                        }
                        if (fontSize.initialized) {
                            // The font buttons appear only after the font size has been
                            // initialized. Decreasing is disabled once the size is at or below its
                            // minimum.
                            IconButton(
                                onClick = viewModel.fontSizeController::decreaseFontSize,
                                enabled = !fontSize.isBelowMin,
                            ) {
                                // The labels are literal text, not string resources.
                                Text("A-")
                            }
                            // Increasing is disabled once the size is at or above its maximum.
                            IconButton(
                                onClick = viewModel.fontSizeController::increaseFontSize,
                                enabled = !fontSize.isAboveMax,
                            ) {
                                Text("A+")
                            }
                        }
                        if (navigation.printedPages.isNotEmpty()) {
                            // The printed-page picker appears only when the version has printed
                            // pages. A chosen page goes to the page handler.
                            PrintedPagesNavigation(
                                printedPages = navigation.printedPages,
                                navigateToPage = viewModel.pageHandler::navigateToPrintedPage,
                            )
                        }
                    },
                )
            }
        },
        bottomBar = {
            if (!fullscreen.isFullscreen) {
                // The bottom bar is hidden in fullscreen, just like the top bar.
                BottomAppBar {
                    // The row fills the bar's width, so the weighted text in the middle pushes the
                    // arrows to the edges.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // While search navigation is enabled, the bar steps through search hits
                        // instead of spine files.
                        if (search.isEnabled) {
                            // This steps to the previous search hit through the search navigator.
                            IconButton(onClick = { viewModel.searchNavigator.selectPreviousResult() }) {
                                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
                            }
                            // The index is zero-based, so it is shown plus one; with currentIndex
                            // 0 and 12 results the text reads "1 / 12".
                            Text(
                                text = "${search.currentIndex + 1} / ${search.searchResults.size}",
                                modifier = Modifier.weight(1f),
                            )
                            // This steps to the next search hit through the search navigator.
                            IconButton(onClick = { viewModel.searchNavigator.selectNextResult() }) {
                                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                            }
                            // The boolean that closeSearchNavigation returns is ignored here,
                            // unlike in onBack.
                            IconButton(onClick = { viewModel.searchNavigator.closeSearchNavigation() }) {
                                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.close))
                            }
                        } else {
                            // The arrow is enabled from hasPreviousPage as read during this
                            // composition.
                            IconButton(
                                onClick = viewModel.pageHandler::goToPreviousPage,
                                enabled = viewModel.pageHandler.hasPreviousPage,
                            ) {
                                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
                            }
                            // The counter shows an empty string while pageCounter is null.
                            Text(
                                text = viewModel.pageHandler.pageCounter.orEmpty(),
                                modifier = Modifier.weight(1f),
                            )
                            // The arrow is enabled from hasNextPage as read during this
                            // composition.
                            IconButton(
                                onClick = viewModel.pageHandler::goToNextPage,
                                enabled = viewModel.pageHandler.hasNextPage,
                            ) {
                                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                            }
                        }
                    }
                }
            }
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The reading toolbar sits above the page and gets the reading controller's state and
            // callbacks. Its back action is the screen's onBack.
            ReadingToolbar(
                state = expiry,
                onBack = onBack,
                onContinue = viewModel.readingController::launchConcurrentReadingRequest,
                onStarted = viewModel.readingController::onReadingStarted,
                onStopped = viewModel.readingController::onReadingStopped,
            )
            // weight(1f) gives the page all the height the toolbar leaves.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // The widget waits for a descriptor and an initialized font size, because its
                // initial configuration is built from fontSize.fontSize.
                if (state.descriptor != null && fontSize.initialized) {
                    // Only the PageAction events in state.events reach the page. The view model
                    // hears through readerEventCompleted when each one is done, and bridge events
                    // and resource loads are also routed back to the view model.
                    HtmlWidget(
                        modifier = Modifier.fillMaxSize(),
                        initialConfiguration = HtmlWidgetConfiguration(offset = fontSize.fontSize),
                        actions = state.events.filterIsInstance<PageAction>(),
                        readerEventCompleted = viewModel::onEventCompleted,
                        onJsStateLoaded = viewModel::onJsStateLoaded,
                        onJsEvent = viewModel::onBridgeEvent,
                        uriResolver = viewModel::openResource,
                    )
                    // The selection part and the annotation effects are composed only alongside
                    // the widget. Because they come after it in the Box, whatever they draw lies
                    // over the page.
                    TextSelectionPart(viewModel, navController)
                    // The bottom sheet state is remembered within this composition for the
                    // annotation popups.
                    AnnotationsSideEffects(viewModel.itemEditor, rememberModalBottomSheetState())
                }
            }
        }
    }
}
