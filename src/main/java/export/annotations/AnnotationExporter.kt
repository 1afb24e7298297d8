/*
 * Builds a filtered and sorted list of a document version's annotations for the export screen, and
 * runs the email export, share and delete actions. The list state is rebuilt whenever the stored
 * annotations, the saved filter preferences or the view model's folder flow emits. Each annotation
 * must pass the folder, attachment and colour checks. It then gets a content summary loaded for
 * the document format and is ordered by page or by file position. The actions launch coroutines in
 * the view model's scope and read the mode, sync flag and attachments when they are called.
 */
package export.annotations

import android.content.Context
import annotation.LookupResult
import annotation.shareAnnotation as shareAnnotationIntent
import annotations.AnnotationEvent as AnnotationsEvent
import annotations.AnnotationsViewModel
import annotations.InteractionMode
import app.datastore.AnnotationTypeFilter as AnnotationColor
import app.datastore.AnnotationsFilterPreferences
import app.datastore.AnnotationAttachmentTypeFilter as AttachmentType
import app.domain.result.Result
import app.model2.AnnotationFolder
import app.model2.AnnotationPlace as AnnotationPlace2
import app.model2.AnnotationType
import app.model2.AnnotationWithVisibleAttachments
import app.model2.Annotation2
import app.model2.DocumentFormat
import app.model2.Document2
import app.model2.PlacedAnnotation
import export.annotations.HtmlAnnotationSummary as LookupFetcher
import app.share.containsAny
import app.share.getSelectedLanguage
import androidx.lifecycle.viewModelScope
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Locale

class AnnotationExporter(
    val viewModel: AnnotationsViewModel,
) {
    /**
     * Both ids are read once at construction, so every later query uses the document and version
     * the view model held at that moment.
     */
    val documentId = viewModel.document.id
    val bookId = viewModel.versionWithPages.version.id

    /**
     * Annotations are observed by the version id, not the document id.
     */
    private val annotationsFlow = viewModel.annotationsRepository.observeAnnotations(bookId)
    private val filtersFlow = viewModel.userPreferencesRepository.observeAnnotationsFilter()

    /**
     * combine re-runs buildState whenever any of the three flows emits. SharingStarted.Eagerly
     * starts collecting at once in the view model's scope, and readers see an empty ExportUiState
     * until the first rebuild finishes.
     */
    val uiState: StateFlow<ExportUiState> = combine(
        annotationsFlow,
        filtersFlow,
        viewModel.annotationsFlow
    ) { annotations, filters, allFolders ->
        buildState(
            annotations = annotations,
            allFolders = allFolders,
            filters = filters
        )
    }.stateIn(
        scope = viewModel.viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ExportUiState()
    )

    /** The list state, as the folder picker reads it. */
    val annotationsState: StateFlow<ExportUiState> get() = uiState

    private suspend fun buildState(
        annotations: List<AnnotationWithVisibleAttachments>,
        allFolders: List<AnnotationFolder>,
        filters: AnnotationsFilterPreferences
    ): ExportUiState {
        // The document is loaded again on every rebuild and is only used to order HTML annotations
        // by file.
        val document = viewModel.documentFilesRepository.loadDocument(documentId, bookId)
        val filtered =
            annotations
                .filter {
                    // The filter categories are joined with AND; within one category a single
                    // matching choice is enough.
                    matchesTags(filters, it) &&
                      matchesAttachmentTypes(filters, it) &&
                      matchesColors(filters, it)
                }

        // Contents are loaded one item after another with suspend calls, so a rebuild only
        // publishes once every summary has been fetched.
        val entries =
            filtered.map { item ->
                AnnotationEntry(
                    annotation = item.annotation,
                    content = loadContent(item.annotation.place)
                )
            }

        val sorted =
            entries.sortedWith(
                when (viewModel.format) {
                    // For example, two annotations on page 3 starting at words 10 and 4 sort as
                    // word 4 first. The update time only separates annotations with equal page and
                    // word start.
                    DocumentFormat.PDF ->
                        compareBy<AnnotationEntry> { it.pageSortKey() }
                            .thenBy { it.createdSortKey() }
                            .thenBy { it.updatedSortKey() }

                    // HTML annotations are ordered by the position of their file in the document,
                    // then by word start, then by update time.
                    DocumentFormat.HTML ->
                        compareBy<AnnotationEntry> { it.notebookSortKey(document) }
                            .thenBy { it.rangeSortKey() }
                            .thenBy { it.dateSortKey() }
                }
            )

        // An empty folder selection keeps all folders.
        val folders =
            allFolders
                .filter { folder ->
                    filters.folderUuids.isEmpty() || folder.uuid in filters.folderUuids
                }

        // annotationsCount is the unfiltered total. With 12 stored annotations of which 3 pass the
        // filters, the count is 12 and the list holds 3.
        return ExportUiState(
            isFiltered = filters.isFiltering,
            annotations = sorted,
            folders = folders,
            annotationsCount = annotations.size
        )
    }

    /**
     * Returns null when the place lacks the page index (PDF) or file position (HTML) the format
     * needs.
     */
    private suspend fun loadContent(place: AnnotationPlace2): LookupResult? =
        when (viewModel.format) {
            // The page index becomes the format argument of the annotated-text label.
            DocumentFormat.PDF ->
                place.nextPageFromIndex?.let { pageIndex ->
                    LookupResult.of(
                        LookupResult.Resource(
                            res = R.string.label_annotated_text,
                            args = listOf(pageIndex)
                        )
                    )
                }

            DocumentFormat.HTML -> {
                // The repository loaders are passed as lambdas, so fetchSummary decides which of
                // them run and when.
                place.htmlPosition?.let { position ->
                    LookupFetcher.fetchSummary(
                        fileId = position,
                        wordStartIndex = place.wordStartIndex,
                        loadSource =  { viewModel.documentFilesRepository.loadSource(documentId, bookId, position) },
                        loadMappings = { viewModel.documentFilesRepository.loadMappings(documentId, bookId, position) },
                        loadBookmarkAnnotations = {
                            viewModel.documentFilesRepository.loadBookmarkAnnotations(
                                documentId,
                                bookId,
                                position
                            )
                        },
                        ensureBookmarkWordLengths = {
                            viewModel.documentFilesRepository.ensureBookmarkWordLengths(documentId, bookId)
                        }
                    )
                }
            }
        }

    fun runExport() {
        val mode = viewModel.modeState.value
        // Outside email export mode the call does nothing. The address is trimmed before use.
        if (mode is InteractionMode.EmailExport) {
            val email = mode.emailInput.trim()
            viewModel.viewModelScope.launch {
                viewModel.progressState.value = true
                // first() takes only the current sync setting rather than following later changes.
                val syncEnabled = viewModel.annotationsRepository.observeSyncEnabled().first()
                // Annotations are synchronised first when sync is enabled
                val syncResponse =
                    if (!syncEnabled) Result.Success(Unit) else viewModel.annotationsRepository.sync()
                // A failed sync skips the export and is reported with the sync's own error.
                val response =
                    if (syncResponse is Result.Error) {
                        Result.Error(syncResponse.error)
                    } else {
                        val selectedLanguage =
                            getSelectedLanguage(LookUpApplication.instance)
                                .code

                        // The language code is upper-cased with the device's default locale before
                        // it is sent.
                        val sourceLanguage = selectedLanguage.uppercase(Locale.getDefault())
                        val version = viewModel.versionWithPages.version
                        // Export needs a preferred variant's format. Without one the coroutine
                        // throws before any export request is made.
                        val documentFormat =
                            version.preferredVariant?.format
                                ?: throw IllegalStateException("Attempt to export annotations, while there is no version variants.")
                        viewModel.annotationsRepository.exportAnnotations(
                            version.id,
                            documentFormat,
                            email,
                            sourceLanguage
                        )
                    }

                // The outcome is published as a one-off event for the screen to show.
                when (response) {
                    is Result.Success -> {
                        viewModel.eventState.value = AnnotationsEvent.Exported
                    }

                    is Result.Error -> {
                        viewModel.eventState.value = AnnotationsEvent.Failed(response.error)
                    }
                }
                // The mode is reset and the progress flag cleared after either outcome.
                viewModel.resetMode()
                viewModel.progressState.value = false
            }
        }
    }

    fun shareAnnotation(
        context: Context,
        annotation: PlacedAnnotation
    ) {
        viewModel.viewModelScope.launch {
            // Takes a single snapshot of the annotation's attachments at share time; later changes
            // are not picked up.
            val attachments =
                viewModel.annotationsRepository
                    .observeAttachments(annotation.uuid)
                    .first()
            // Both page indexes are passed as they are, so either may be null.
            context.shareAnnotationIntent(
                documentTitle = viewModel.document.title,
                versionTitle = viewModel.versionWithPages.version.title,
                fromPageIndex = annotation.place.nextPageFromIndex,
                toPageIndex = annotation.place.nextPageToIndex,
                annotatedText = annotation.place.annotatedText,
                attachments = attachments
            )
        }
    }

    fun deleteAnnotation(annotation: PlacedAnnotation) {
        // Deletion runs on the IO dispatcher and reports no result back to the caller. The list
        // updates through the observed annotations flow.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.annotationsRepository.deleteAnnotation(annotation)
        }
    }

    private fun matchesTags(
        filters: AnnotationsFilterPreferences,
        item: AnnotationWithVisibleAttachments
    ): Boolean =
        filters.folderUuids
            .isEmpty() || item.annotation.folderNames.containsAny(
            filters.folderUuids
        )

    private fun matchesAttachmentTypes(
        filters: AnnotationsFilterPreferences,
        item: AnnotationWithVisibleAttachments
    ): Boolean {
        // An empty selection passes every annotation.
        if (filters.attachmentTypes.isEmpty()) return true
        val attachments = item.attachments
        // An annotation passes if it has at least one attachment of any selected kind.
        return filters.attachmentTypes.any { type ->
            when (type) {
                AttachmentType.NOTES -> attachments.any { it is Annotation2.Text }
                AttachmentType.PICTURES -> attachments.any { it is Annotation2.Image }
                AttachmentType.SOUNDS -> attachments.any { it is Annotation2.Audio }
                AttachmentType.WEBLINKS -> attachments.any { it is Annotation2.Link }
                AttachmentType.PDF -> attachments.any { it is Annotation2.Title }
                // Passes only annotations with no visible attachments at all.
                AttachmentType.ONLY_MARKS -> attachments.isEmpty()
            }
        }
    }

    private fun matchesColors(
        filters: AnnotationsFilterPreferences,
        item: AnnotationWithVisibleAttachments
    ): Boolean {
        // An empty selection passes every annotation.
        if (filters.annotationTypes.isEmpty()) return true
        val type = item.annotation.type
        // With YELLOW and UNDERLINE selected, an underline passes and a pink highlight fails.
        // Highlight colours are checked by subtype, underline and strikethrough by equality.
        return filters.annotationTypes.any { annotationColor ->
            when (annotationColor) {
                AnnotationColor.YELLOW -> type is AnnotationType.Highlight.YellowHighlight
                AnnotationColor.PINK -> type is AnnotationType.Highlight.PinkHighlight
                AnnotationColor.GREEN -> type is AnnotationType.Highlight.GreenHighlight
                AnnotationColor.BLUE -> type is AnnotationType.Highlight.BlueHighlight
                AnnotationColor.UNDERLINE -> type == AnnotationType.Underline
                AnnotationColor.STRIKETHROUGH -> type == AnnotationType.Strikethrough
            }
        }
    }

    /**
     * The PDF order uses the starting page first.
     */
    private fun AnnotationEntry.pageSortKey() = annotation.place.pageFromIndex

    /**
     * Despite the name, this key is the word start position within the page.
     */
    private fun AnnotationEntry.createdSortKey() = annotation.place.wordStartIndex

    private fun AnnotationEntry.updatedSortKey() = annotation.updateTimestamp

    // Index of the annotation's file within the document, or the file id itself without a document
    private fun AnnotationEntry.notebookSortKey(document: Document2?): Comparable<*>? {
        val fileId = annotation.place.htmlPosition
        fileId ?: return null
        if (document == null) return fileId

        // indexOfFirst gives -1 when the document has no file with this id.
        val position = document
          .files
          .indexOfFirst { it.fileId == fileId }

        return position
    }

    /**
     * This is the second HTML key, applied within one file.
     */
    private fun AnnotationEntry.rangeSortKey() = annotation.place.wordStartIndex

    /**
     * The update time only decides between annotations with equal file and word start.
     */
    private fun AnnotationEntry.dateSortKey() = annotation.updateTimestamp
}
