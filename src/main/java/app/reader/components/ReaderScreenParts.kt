package app.reader.components

import android.net.Uri
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import app.di.Route
import app.navigation.event.NavigationBackEvent
import app.navigation.event.OpenSearchEvent
import app.reader.ReaderState
import app.reader.ReaderViewModel
import reader.widget.AddImageModalBottomSheet
import reader.widget.BackNavigationWidget
import androidx.compose.foundation.layout.BoxScope
import reader.widget.AnnotationCreationAlertForUnauthorizedUser

/** The sheet that picks or takes the picture of an image annotation, over the reader's [content]. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ImageImportSheetLayout(
    sheetState: ModalBottomSheetState,
    onImport: (Uri) -> Unit,
    content: @Composable () -> Unit,
) = AddImageModalBottomSheet(sheetState = sheetState, onAddImage = onImport, content = content)

/**
 * Carries out the navigation the reader's view model asks for ([event]): the search opens as a
 * route of its own, other events (a page to go back to) go to [onEvent]; then [onConsumed].
 */
@Composable
fun NavigationBackEventHandler(
    navController: NavController,
    versionId: Long,
    documentId: Long,
    event: NavigationBackEvent?,
    onConsumed: () -> Unit,
    onEvent: (NavigationBackEvent) -> Unit,
) {
    LaunchedEffect(event) {
        when (event) {
            null -> return@LaunchedEffect
            is OpenSearchEvent -> navController.navigate(Route.readerPdfSearchUrl(documentId, versionId, event.page))
            else -> onEvent(event)
        }
        onConsumed()
    }
}

/** What the reader shows over its pages: the back button to a place left, the alert that annotating needs an account. */
@Composable
fun BoxScope.ReaderOverlay(viewModel: ReaderViewModel) {
    BackNavigationWidget(viewModel)
    val state = viewModel.readerState() as? ReaderState.Success ?: return
    if (state.controlsVisible) {
        AnnotationCreationAlertForUnauthorizedUser(
            onDontShowAgainClick = { viewModel.updateStatistics(true) },
            onCloseOrDismissClick = { viewModel.updateStatistics(false) },
        )
    }
}
