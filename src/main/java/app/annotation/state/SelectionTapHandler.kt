/*
 * Draws the page's link annotations and turns taps on them into reader events. A tap matches the
 * link whose box contains the point, or else the nearest link within an 8-unit threshold. A link
 * without a URL is treated as an internal destination: the target page index is resolved and, if
 * it differs from the current one, an OpenPage event is sent and the current page may be pushed
 * for back navigation. A link with a URL is parsed and sent as a media, media library or link
 * event.
 */
package app.annotation.state

import app.annotation.geometry.mapRect
import android.graphics.Paint
import app.media2.MediaUriParser
import app.model2.AttachmentUri
import app.model2.LinkInfo as LinkInfo2
import app.reader.model.PdfPageViewModel
import app.reader.model.ReaderEvent
import app.data2.PdfBackNavigationEntity as SyncState
import com.github.barteksc.pdfviewer.c_2
import com.github.barteksc.pdfviewer.PDFView
import navigation.resolveListIndexReversed
import pdf.annotation.LinkAnnotationDrawable
import viewmodel.toPx

class SelectionTapHandler(
    private val viewModel: PdfPageViewModel,
) {
    fun createDrawer(view: PDFView, linkPaint: Paint) = c_2 { canvas ->
        viewModel.pageLinks.forEach { word ->
            LinkAnnotationDrawable(
                view = view,
                linkInfo = word,
                paint = linkPaint,
                pageSizeTracker = viewModel.pageSizeTracker.pageSize,
            ).draw(canvas)
        }
    }

    /** Finds the link under the point, or the nearest one within the threshold. */
    private fun findWordAt(x: Float, y: Float): LinkInfo2? {
        // Maps each link box into the same coordinate space as the tap point.
        val tr = viewModel.pageSizeTracker.linkMapper

        var bestWord: LinkInfo2? = null
        var bestDistance: Float = Float.MAX_VALUE
        val threshold = 8f.toPx
        viewModel.pageLinks.forEach { link ->
            val rect = tr.mapRect(link.box)
            // A containing link returns at once, so overlapping links resolve to the first in list
            // order.
            if (rect.contains(x, y)) return link
            // Outside the box, d is the largest gap on either axis; a point 5 px right of the box
            // and 2 px above it gives 5.
            val d = maxOf(
                rect.left - x,
                x - rect.right,
                rect.top - y,
                y - rect.bottom
            )
            // The threshold is inclusive, and ties keep the earlier link.
            if (d <= threshold && d < bestDistance) {
                bestDistance = d
                bestWord = link
            }
        }

        return bestWord
    }

    /** Return true if a link was tapped. */
    fun handleTap(x: Float, y: Float): Boolean {
        val link = findWordAt(x, y) ?: return false
        val url = link.url
        if (url == null) {
            val pageNumber = resolveListIndexReversed(
                version = viewModel.version,
                destination = link.destination,
                totalPageInfoList = viewModel.totalPageInfo,
            )
            // A link to the page already shown sends nothing, yet the tap still counts as handled.
            if (pageNumber != viewModel.pageIndex) {
                viewModel.sendEvent(
                    ReaderEvent.OpenPage(pageNumber)
                )
                // OpenPage is sent even for a negative index, but only a non-negative one records
                // a back-navigation entry.
                if (pageNumber >= 0) {
                    viewModel.backNavigationRepository.push(
                        SyncState(
                            documentId = viewModel.document.id,
                            versionId = viewModel.version.current.id,
                            pageNumber = viewModel.pageIndex,
                        )
                    )
                }
            }
        } else  {
            viewModel.sendEvent(
                when (val uri = MediaUriParser.parse(url)) {
                    is AttachmentUri.MediaContent -> {
                        // A missing media id is sent as 0.
                        ReaderEvent.OpenMedia(
                            id = uri.mediaId ?: 0L,
                        )
                    }

                    is AttachmentUri.MediaLibrary -> ReaderEvent.OpenMediaLibrary(
                        fileName = uri.fileName
                    )

                    is AttachmentUri.Unknown -> {
                        // Unknown, image and video URIs are all handled alike: the raw URI is
                        // opened and also sent as OpenLink.
                        viewModel.openUrl(uri.rawUri)
                        ReaderEvent.OpenLink(url = uri.rawUri)
                    }

                    is AttachmentUri.VisualMedia.Image -> {
                        viewModel.openUrl(uri.rawUri)
                        ReaderEvent.OpenLink(url = uri.rawUri)
                    }

                    is AttachmentUri.VisualMedia.Video -> {
                        viewModel.openUrl(uri.rawUri)
                        ReaderEvent.OpenLink(url = uri.rawUri)
                    }
                }
            )
        }
        // Any matched link counts as handled, whatever event was or was not sent.
        return true
    }
}
