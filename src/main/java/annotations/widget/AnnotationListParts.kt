package annotations.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import annotation.LookupResult
import annotation.resolveListIndex
import annotations.AnnotationsViewModel
import app.di.Route
import app.model2.AnnotationPlace
import app.model2.DocumentFormat
import app.model2.DocumentVersion
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages
import app.model2.PageInfo
import app.model2.PlacedAnnotation
import export.annotations.AnnotationEntry

/** Where the entry's annotation sits, in words (page, chapter). */
val AnnotationEntry.lookupResult: LookupResult? get() = content

/** The entry's place in the document. */
val AnnotationEntry.place: AnnotationPlace get() = annotation.place

/** The description as one line of text. */
fun LookupResult.getLabel(context: Context): String = toText(context)

/** The marked text's place in the document. */
val PlacedAnnotation.selection: AnnotationPlace get() = place

/** The place's id, as list keys use it. */
val AnnotationPlace.id: String get() = uuid

/** The HTML file the marked text is in (HTML documents). */
val AnnotationPlace.htmlId: String? get() = htmlPosition

/** The first marked word within its HTML file. */
val AnnotationPlace.iframeIndex: Int? get() = wordStartIndex

/** The page the marked text starts on (PDF documents). */
val AnnotationPlace.page: Int? get() = pageFromIndex

/** The version the tab shows, with its pages. */
val AnnotationsViewModel.version: DocumentVersionWithPages get() = versionWithPages

/** The version's own data. */
val DocumentVersionWithPages.metadata: DocumentVersion get() = version

/** The pages of the PDF the reader shows (the trial PDF's pages where only the trial is open). */
val DocumentVersionData.pageLayout: List<PageInfo> get() = pagesInfo

/** The position of [page] of [version] in the PDF the reader shows; -1 where that PDF lacks the page. */
fun findPdfPageIndex(version: DocumentVersionWithPages, page: Int, pdfPages: List<PageInfo>): Int =
    version.resolveListIndex(page, pdfPages)

/** The reader route showing one annotation's attachments. */
fun Route.Companion.buildAnnotationRoute(documentId: Long, versionId: Long, format: DocumentFormat, annotationId: String): String =
    annotationUrl(documentId = documentId, versionId = versionId, format = format, annotationId = annotationId)

/**
 * One row of the annotation list: [AnnotationItem] titled with where the annotation sits; its attachment button
 * opens the annotation ([onNavigateRequest]), its folder button picks its folders ([onSelected]).
 */
@Composable
internal fun drawItem(
    modifier: Modifier,
    annotation: PlacedAnnotation,
    lookupTerm: String?,
    currentRevealedId: String,
    selectedRevealedId: String?,
    onNavigateRequest: () -> Unit,
    onSelected: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    onClick: () -> Unit,
    onAnnotationRevealedChanged: (Boolean) -> Unit,
) = AnnotationItem(
    modifier = modifier,
    annotation = annotation,
    title = lookupTerm,
    annotationRevealedId = currentRevealedId,
    revealedId = selectedRevealedId,
    onAttachmentsClick = onNavigateRequest,
    onFoldersClick = onSelected,
    onShareClick = onShare,
    onDeleteClick = onDelete,
    onClick = onClick,
    onRevealed = { revealedId -> onAnnotationRevealedChanged(revealedId == currentRevealedId) },
)

/** The list appearance's state: the listed annotations, whether a filter hides some, how many there are in all. */
data class AnnotationListState(
    val isFiltered: Boolean,
    val annotations: List<AnnotationEntry>,
    val count: Int,
)

/**
 * [AnnotationListItem] as [ListAppearance] calls it: the callbacks hear the entry; the row keeps its own
 * swiped-open state.
 */
@Composable
fun AnnotationListItem(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: AnnotationsViewModel,
    annotation: AnnotationEntry,
    annotationId: String,
    query: String?,
    onPdfItemClicked: (AnnotationEntry) -> Unit,
    onHtmlItemClicked: (AnnotationEntry, String) -> Unit,
    onRevealedAnnotationChanged: (AnnotationEntry) -> Unit,
) {
    var revealedId by remember { mutableStateOf<String?>(null) }
    AnnotationListItem(
        modifier = modifier,
        navController = navController,
        viewModel = viewModel,
        item = annotation,
        annotationRevealedId = annotationId,
        currentRevealedId = revealedId,
        onPdfItemClicked = { onPdfItemClicked(annotation) },
        onHtmlItemClicked = { fileId, _ -> onHtmlItemClicked(annotation, fileId) },
        onRevealedAnnotationChanged = { id ->
            revealedId = id
            if (id != null) onRevealedAnnotationChanged(annotation)
        },
    )
}
