/*
 * Turns one ReaderEvent from the search screen into UI work: info and not-downloaded events show a
 * dialog, and PDF or HTML navigation events open a reader route. Each path ends by calling
 * consumeEvent, either from a dialog button or right after navigate, so the caller can clear the
 * handled event. Navigation runs inside a LaunchedEffect keyed on the event, so it fires once per
 * distinct event rather than on every recomposition. The dialogs stay composed for as long as the
 * event stays in place. downloadFile is the confirm action of the download dialog.
 */
package app.search.widget

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.search.widget.SearchRoutes as RouteUrls
import app.search2.ReaderEvent
import app.share.formatFileSize
import app.search.widget.SearchAlertDialog as AppAlertDialog
import app.search.widget.SearchInfoDialog as AppInfoDialog
import de.peltetro.lookup.R
import de.peltetro.lookup.service.DownloadService

@Composable
fun SearchEventWidget(
    navController: NavController,
    event: ReaderEvent,
    consumeEvent: () -> Unit,
) {
    if (event is ReaderEvent.InfoEvent) {
        // The close lambda is remembered with consumeEvent as its key, so the dialog gets the same
        // instance until the callback itself changes.
        AppInfoDialog(
            text = stringResource(event.messageResId),
            close = remember(consumeEvent) {
                { consumeEvent() }
            },
        )
    }
    if (event is ReaderEvent.PublicationNotDownloadedAlertEvent) {
        val context = LocalContext.current
        // formatFileSize may return null, and then the text drops the size suffix; otherwise a
        // size of "12 MB" yields the description followed by " (12 MB)".
        val size = event.version.formatFileSize(context)
        AppAlertDialog(
            title = stringResource(R.string.downloadFileAlertTitle),
            text = if (size != null) {
                stringResource(R.string.downloadFileAlertDescription) + " (${size})"
            } else {
                stringResource(R.string.downloadFileAlertDescription)
            },
            confirmButtonText = stringResource(R.string.downloadFileAlertConfirm),
            confirm = remember(context, event, consumeEvent) {
                { downloadFile(context = context, event = event, consumeEvent = consumeEvent) }
            },
            cancel = consumeEvent,
            icon = {
                Icon(imageVector = Icons.Default.Info, contentDescription = null)
            },
        )
    }
    LaunchedEffect(event) {
        when (event) {
            is ReaderEvent.PdfNavigationEvent -> {
                navController.navigate(
                    RouteUrls.readerPdfUrl(
                        documentId = event.documentId,
                        versionId = event.versionId,
                        pageNumber = event.page,
                        isSearchResult = true,
                    )
                ) {
                    // Pops the back stack down to the library destination but keeps that
                    // destination, so the reader sits directly above the library.
                    popUpTo("library") {
                        inclusive = false
                    }
                }
                // The event is consumed only after navigate has been issued.
                consumeEvent()
            }
            is ReaderEvent.HtmlNavigationEvent -> {
                navController.navigate(
                    RouteUrls.htmlUrl(
                        documentId = event.documentId,
                        versionId = event.versionId,
                        progress = event.offset,
                        isSearchResult = true,
                        fileId = event.fileId,
                    )
                ) {
                    popUpTo("library") {
                        inclusive = false
                    }
                }
                consumeEvent()
            }
            else -> Unit
        }
    }
}

/**
 * Accepts only a PublicationNotDownloadedAlertEvent, because the cast throws ClassCastException
 * for any other event. It starts the download for that event's version and document, then closes
 * the dialog by consuming the event.
 */
private fun downloadFile(
    context: Context,
    event: ReaderEvent,
    consumeEvent: () -> Unit,
) {
    DownloadService.start(
        context = context,
        versionId = (event as ReaderEvent.PublicationNotDownloadedAlertEvent).version.id,
        documentId = (event).version.documentId
    )
    consumeEvent()
}
