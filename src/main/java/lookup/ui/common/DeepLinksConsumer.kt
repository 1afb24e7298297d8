/*
 * Turns deep-link events from the view model into navigation or dialogs, and shows the dialogs of
 * the annotation-folder subscription flow. A launched effect handles error-free events: document
 * events open a PDF or HTML reader above the library screen, and folder events return to the
 * library and ask the view model for a share dialog. Events that carry an error stay in the state,
 * and the composable body picks a dialog for them. Almost every dialog hands control back through
 * clearDeepLinks or dismissAction. The two private dialogs offer a download or opening the
 * document anyway.
 */
package lookup.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.di.LoadResult
import app.di.LookupViewModel
import app.di.Route
import app.domain.state.ApplicationError.LibraryError
import app.model2.DocumentFormat
import app.model2.TrackingEvent
import app.share.collectAsStateLifecycleAware
import app.share.readableError
import app.ui.dialog.AppErrorDialog
import app.ui.dialog.AppInfoDialog
import de.peltetro.lookup.R
import de.peltetro.lookup.service.DownloadService
import kotlinx.coroutines.flow.StateFlow

@Composable
fun DeepLinksConsumer(
    viewModel: LookupViewModel,
    navController: NavController
) {
    // Delegating with by lets every new event trigger recomposition and restart the keyed effect
    // below.
    val state by (viewModel.deepLinkState as StateFlow<TrackingEvent?>).collectAsStateLifecycleAware()

    // The effect is keyed on the event, so each new value cancels and restarts it, and a null
    // value returns at once.
    LaunchedEffect(state) {
        val lastState = state ?: return@LaunchedEffect

        // Events with an error skip navigation and are not cleared here, so they remain in the
        // state for the dialog selection further down.
        if (lastState.error == null) {
            when (lastState) {
                is TrackingEvent.DocumentEvent -> {
                    val page = lastState.page
                    val documentId = lastState.documentId
                    val versionId = lastState.versionId
                    val documentFormat = lastState.format
                    // If any of the three values is null, nothing is navigated, but the event is
                    // still cleared below.
                    if (documentId != null && versionId != null && documentFormat != null) {
                        val route = when (documentFormat) {
                            DocumentFormat.PDF -> {
                                // Deep-link pages count from 1, so page 3 becomes 2. A null page
                                // stays null and is passed on as such.
                                val pagePdf = page?.let { it - 1 } // PDF has pages started from 0
                                Route.readerPdfUrl(documentId, versionId, pagePdf)
                            }

                            DocumentFormat.HTML -> Route.readerHtmlSearchUrl(documentId, versionId)
                        }
                        // Popping up to library non-inclusively leaves the library under the
                        // reader, so back returns there.
                        navController.navigate(route) {
                            popUpTo("library") { inclusive = false }
                        }
                    }
                }

                is TrackingEvent.AnnotationFolderEvent -> {
                    // The library is navigated to only when it is not already current. The
                    // inclusive pop replaces any existing library entry instead of stacking a
                    // second one.
                    if ("library" != navController.currentDestination?.route) {
                        navController.navigate("library") {
                            popUpTo("library") { inclusive = true }
                        }
                    }

                    // The share dialog appears only when both the folder uuid and the name/title
                    // pair are present. The pair's first value is the folder name and its second
                    // the search string.
                    val shareKey = lastState.annotationFolderUuid
                    if (shareKey != null) {
                        val nameToTitle = lastState.annotationShareNameToTitle
                        if (nameToTitle != null) {
                            viewModel.showShareFolderDialog(
                                shareKey = shareKey,
                                folderName = nameToTitle.first,
                                searchString = nameToTitle.second
                            )
                        }
                    }
                }
            }

            // Runs for every error-free event, including ones that navigated nowhere, so the same
            // event is not handled again.
            viewModel.clearDeepLinks()
        }
    }

    // A local val is needed because a delegated property cannot be smart-cast. This copy lets the
    // branches read documentId, versionId and format.
    val stateForDialogs = state
    when (stateForDialogs) {
        is TrackingEvent.DocumentEvent -> {
            val error = state?.error

            // Each case opens one dialog, and most dismiss handlers only call clearDeepLinks. The
            // sync-error handler reads the link before clearing and then passes it to
            // handleDeepLink, so dismissing retries the same link.
            when (error) {
                LibraryError.LinkNotSupportedError -> AppErrorDialog(
                    stringResource(2131886311),
                    dismss = { viewModel.clearDeepLinks() }
                )

                is LibraryError.LibrarySyncError -> AppErrorDialog(
                    readableError(error.error),
                    dismss = {
                        val link = state!!.link
                        viewModel.clearDeepLinks()
                        viewModel.handleDeepLink(link)
                    }
                )

                LibraryError.VersionNotFoundError -> AppErrorDialog(
                    stringResource(2131886316),
                    dismss = { viewModel.clearDeepLinks() }
                )

                LibraryError.NoReadRightsError -> AppInfoDialog(
                    stringResource(2131886315),
                    dismss = { viewModel.clearDeepLinks() }
                )

                // The three download cases differ only in title. A missing id is passed as 0.
                LibraryError.VersionNotLoadedError -> DownloadSuggestionDialog(
                    title = stringResource(2131886319),
                    documentId = stateForDialogs.documentId ?: 0,
                    versionId = stateForDialogs.versionId ?: 0,
                    dismiss = { viewModel.clearDeepLinks() }
                )

                LibraryError.LatestVersionNotLoadedError -> DownloadSuggestionDialog(
                    title = stringResource(2131886317),
                    documentId = stateForDialogs.documentId ?: 0,
                    versionId = stateForDialogs.versionId ?: 0,
                    dismiss = { viewModel.clearDeepLinks() }
                )

                LibraryError.TrialVersionNotLoadedError -> DownloadSuggestionDialog(
                    title = stringResource(2131886321),
                    documentId = stateForDialogs.documentId ?: 0,
                    versionId = stateForDialogs.versionId ?: 0,
                    dismiss = { viewModel.clearDeepLinks() }
                )

                // Loading already in progress only informs and offers no download.
                LibraryError.VersionLoadingInProgressError -> AppInfoDialog(
                    stringResource(2131886318),
                    dismss = { viewModel.clearDeepLinks() }
                )

                // Both page errors offer opening the document without a page. A missing format
                // falls back to PDF.
                LibraryError.PageNotAvailableError -> OpenAnywaySuggestionDialog(
                    title = stringResource(2131886322),
                    documentId = stateForDialogs.documentId ?: 0,
                    versionId = stateForDialogs.versionId ?: 0,
                    documentFormat = stateForDialogs.format ?: DocumentFormat.PDF,
                    navController = navController,
                    dismiss = { viewModel.clearDeepLinks() }
                )

                LibraryError.PageNotExistError -> OpenAnywaySuggestionDialog(
                    title = stringResource(2131886320),
                    documentId = stateForDialogs.documentId ?: 0,
                    versionId = stateForDialogs.versionId ?: 0,
                    documentFormat = stateForDialogs.format ?: DocumentFormat.PDF,
                    navController = navController,
                    dismiss = { viewModel.clearDeepLinks() }
                )

                else -> {/**Do nothing**/
                }
            }
        }

        is TrackingEvent.AnnotationFolderEvent -> {
            val error = state?.error

            when (error) {
                // Folder events have their own error set. Any other error, and any non-event
                // state, shows nothing.
                LibraryError.ReaderAccountRequiredForSubscription -> AppErrorDialog(
                    stringResource(2131886313),
                    dismss = { viewModel.clearDeepLinks() }
                )

                is LibraryError.AnnotationsFolderSubscriptionError -> AppErrorDialog(
                    readableError(error.cause),
                    dismss = { viewModel.clearDeepLinks() }
                )

                else -> {/**Do nothing**/
                }
            }
        }

        else -> {/**Do nothing**/
        }
    }

    // Action state is read directly from the view model, separately from the deep-link flow, and
    // drives the subscription confirmation.
    val actionState = viewModel.getActionState()
    if (actionState != null) {
        when (actionState.status) {
            // Idle asks for confirmation, with both subscriptionData values formatted into the
            // text. Confirm calls submitAnnotationFolder and cancel calls dismissAction. The
            // dismss lambda is empty, so only those two buttons act.
            LoadResult.Idle -> AppInfoDialog(
                stringResource(
                    2131886312,
                    actionState.subscriptionData.first,
                    actionState.subscriptionData.second
                ),
                onConfirm = { viewModel.submitAnnotationFolder() },
                confirmText = stringResource(2131886257),
                onCancel = { viewModel.dismissAction() },
                dismss = {}
            )

            // Success draws nothing here.
            LoadResult.Success -> { /* No common error should be shown */ }

            // Loading shows only the second subscriptionData value. Dismissing calls
            // dismissAction.
            LoadResult.Loading -> AppInfoDialog(
                stringResource(2131886314, actionState.subscriptionData.second),
                dismss = { viewModel.dismissAction() }
            )

            is LoadResult.Fail -> AppErrorDialog(
                readableError((actionState.status as LoadResult.Fail).error),
                dismss = { viewModel.dismissAction() }
            )
        }
    }
}

/**
 * Suggests downloading [documentId]:[versionId]; confirming starts the download via [DownloadService].
 */
@Composable
private fun DownloadSuggestionDialog(
    title: String,
    documentId: Long,
    versionId: Long,
    dismiss: () -> Unit
) {
    // The shared body text is fixed, and only the title varies by error.
    val description = stringResource(R.string.dialog_body_version_not_loaded)
    // The context is captured during composition because the confirm lambda runs outside it and
    // DownloadService needs one.
    val context = LocalContext.current

    // Confirming starts the download for the given ids. Dismissing uses the caller's handler,
    // which clears the deep link.
    AppInfoDialog(
        title, description, { DownloadService.startDownload(context, documentId, versionId) },
        confirmText = stringResource(2131886257), dismss = dismiss
    )
}

/**
 * Suggests opening [documentId]:[versionId] anyway in the given [documentFormat];
 * confirming navigates to the reader on top of the library screen.
 */
@Composable
private fun OpenAnywaySuggestionDialog(
    title: String,
    documentId: Long,
    versionId: Long,
    documentFormat: DocumentFormat,
    navController: NavController,
    dismiss: () -> Unit
) {
    // The shared body text is fixed for both page errors, and the caller's title tells them apart.
    val description = stringResource(R.string.dialog_body_page_not_available)

    AppInfoDialog(
        title, description, {
            // The PDF route is built without a page, unlike the deep-link path, so the reader
            // opens with no page requested.
            val route = when (documentFormat) {
                DocumentFormat.PDF -> Route.readerPdfUrl(documentId, versionId)
                DocumentFormat.HTML -> Route.readerHtmlSearchUrl(documentId, versionId)
            }
            // Uses the same non-inclusive pop as deep-link navigation, so back from the reader
            // lands on the library.
            navController.navigate(route) {
                popUpTo("library") { inclusive = false }
            }
        }, confirmText = stringResource(2131886257), dismss = dismiss
    )
}
