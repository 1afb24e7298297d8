/*
 * Holds the state and actions of a screen for one annotation in one document version, identified
 * by three ids read once from the saved-state handle. Repository flows and local MutableStateFlows
 * for the version detail, an error and two dialog flags are merged into one eagerly started state
 * flow exposed as events. Each repository call runs in a coroutine launched in viewModelScope,
 * mostly on Dispatchers.IO, and none returns a value to the caller. Only addWeblink and addPDF
 * report failure, by setting the error that clearPendingAnnotation later resets.
 */
package app.annotations.detail

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import annotation.shareAnnotation
import app.data2.ContentApi
import app.data2.ContentDao
import app.data2.VersionStore
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.Annotation2
import app.model2.DocumentVersionData
import app.model2.PlacedAnnotation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AttachmentsViewModel @Inject constructor(
    private val documentsRepository: ContentApi,
    private val documentFilesRepository: VersionStore,
    private val annotationsRepository: ContentDao,
    state: SavedStateHandle
) : ViewModel() {

    // Orders annotations by update time, newest first.
    class AnnotationComparator : Comparator<Annotation2> {
        /**
         * Swapping the arguments reverses the natural order: for timestamps 5 and 9, compare(5, 9)
         * calls compareValues(9, 5), which is positive, so 9 sorts first.
         */
        override fun compare(o1: Annotation2, o2: Annotation2): Int {
            return compareValues(o2.updateTimestamp, o1.updateTimestamp)
        }
    }

    /**
     * get returns null when the key is absent, so these three ids are preconditions; without them,
     * construction throws NullPointerException.
     */
    private val documentId = state.get<Long>("document_id")!!
    private val versionId = state.get<Long>("version_id")!!
    private val annotationUuid = state.get<String>("annotation_uuid")!!

    /**
     * Built once at construction for the fixed version and annotation; exportAnnotation does not
     * reuse it and reads a fresh flow instead.
     */
    private val annotationFlow = annotationsRepository.observeAnnotation(versionId, annotationUuid)
    private val annotationFlowMapped = OrderedListFlow(annotationsRepository.observeAllFolders())
    /**
     * Stays null until loadDetail's IO coroutine finishes.
     */
    private val detailState = MutableStateFlow<DocumentVersionData?>(null)
    private val moveDialogVisible = MutableStateFlow(false)
    private val deleteDialogVisible = MutableStateFlow(false)
    /**
     * Holds the latest failure from addWeblink or addPDF; a later failure overwrites an earlier
     * one, and success leaves it unchanged.
     */
    private val resultState = MutableStateFlow<ApplicationError?>(null)
    /**
     * Eagerly starts collecting at construction, even with no subscriber, and the value is null
     * until the combined upstream first emits; collection stops when viewModelScope is cancelled.
     */
    private val eventsFlow =
        CombinedAnnotationFlow(
            arrayOf(
                annotationFlow,
                annotationFlowMapped,
                detailState,
                resultState,
                moveDialogVisible,
                deleteDialogVisible
            )
        )
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                null
            )
    /**
     * One folder source for this annotation feeds all five wrapped flows below.
     */
    private val annotationSource = ComparatorSortFlow(annotationsRepository.observeFolders(annotationUuid))
    private val selectedNoteFlow = GroupTypeFilterFlow(annotationSource)
    private val thumbnailFlow = FolderTypeFilterFlow(annotationSource)
    private val pageFlow = ItemTypeFilterFlow(annotationSource)
    private val attachmentFlow = EntryTypeFilterFlow(annotationSource)
    private val folderFlow = MarkerTypeFilterFlow(annotationSource)

    init {
        // Runs on construction, so the detail request starts before any subscriber attaches.
        loadDetail()
    }

    val thumbnails get() = pageFlow
    val pages get() = thumbnailFlow
    val attachments get() = attachmentFlow
    val folders get() = folderFlow

    val events get() = eventsFlow
    val selectedNote get() = selectedNoteFlow


    /**
     * Assigning a MutableStateFlow value from the IO thread is allowed, so no switch back to the
     * main dispatcher is needed.
     */
    private fun loadDetail() {
        viewModelScope.launch(Dispatchers.IO) {
            val detail = documentFilesRepository.countVersions(documentId, versionId)
            detailState.value = detail
        }
    }

    /**
     * copy keeps every other field of the note and replaces only text; unlike addWeblink, no
     * outcome reaches resultState.
     */
    fun updateNote(note: Annotation2.Text, text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            annotationsRepository.updateNote(
                note.copy(text = text))
        }
    }

    fun updateWeblink(weblink: Annotation2.Link, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            annotationsRepository.updateNote(
                weblink.copy(uri = uri)
            )
        }
    }

    fun showDeleteDialog() {
        deleteDialogVisible.value = true
    }

    fun showMoveDialog() {
        moveDialogVisible.value = true
    }

    /**
     * Launched on viewModelScope's default main dispatcher, and it does not hide the move dialog;
     * hideMoveDialog must be called separately.
     */
    fun moveAnnotationToFolders(annotation: PlacedAnnotation, folderUuids: List<String>) {
        viewModelScope.launch {
            annotationsRepository.moveToFolders(annotation, folderUuids)
        }
    }

    /**
     * Each flow is read once with first, so the share uses a snapshot; the document must exist or
     * the !! throws, while a missing version passes a null edition.
     */
    fun exportAnnotation(context: Context) {
        viewModelScope.launch {
            val document = documentsRepository.observeDocumentById(documentId).first()!!
            val version = documentsRepository.observeDocument(versionId).first()
            val annotation = annotationsRepository.observeAnnotation(versionId, annotationUuid).first()
            val folder = annotationsRepository.observeFolders(annotationUuid).first()

            shareAnnotation(
                context,
                document.title,
                version?.edition,
                annotation.place.nextPageFromIndex,
                annotation.place.nextPageToIndex,
                annotation.place.annotatedText,
                folder)
        }
    }

    /**
     * Targets the saved-state annotation, not one passed in.
     */
    fun renameAnnotation(title: String) {
        viewModelScope.launch {
            annotationsRepository.renameAnnotation(
                annotationUuid, title)
        }
    }

    fun addAttachment(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            annotationsRepository.addAttachment(annotationUuid, uri)
        }
    }

    fun setThumbnail(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            annotationsRepository.setThumbnail(annotationUuid, uri)
        }
    }

    fun updateText(text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            annotationsRepository.updateText(annotationUuid, text)
        }
    }

    /**
     * Only a Result.Error is recorded; any other result leaves resultState as it was.
     */
    fun addWeblink(title: String, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = annotationsRepository.addWeblink(
                annotationUuid, title, uri
            )
            if (result is Result.Error) {
                resultState.value = result.error
            }
        }
    }

    fun removeAttachment(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            annotationsRepository.removeAttachment(annotationUuid, uri)
        }
    }

    /**
     * Resetting to null lets events emit a state with no pending error.
     */
    fun clearPendingAnnotation() {
        resultState.value = null
    }

    /**
     * Removes by the attachment object, while removeAttachment removes by uri.
     */
    fun deleteAttachment(attachment: Annotation2) {
        viewModelScope.launch(Dispatchers.IO) {
            annotationsRepository.deleteAttachment(attachment)
        }
    }

    fun hideDeleteDialog() {
        deleteDialogVisible.value = false
    }

    fun hideMoveDialog() {
        moveDialogVisible.value = false
    }
    fun addNote(text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            annotationsRepository.addText(annotationUuid, text)
        }
    }

    /**
     * Same path as updateNote.
     */
    fun editNote(note: Annotation2.Text, text: String) = updateNote(note, text)

    fun editWeblink(weblink: Annotation2.Link, uri: Uri) = updateWeblink(weblink, uri)

    /** Adds a link whose title is its address. */
    fun addWeblink(uri: Uri) = addWeblink(uri.toString(), uri)

    /**
     * Images and audio share one call; nothing here tells the two kinds apart.
     */
    fun addImage(uri: Uri) = addAttachment(uri)

    fun addAudio(uri: Uri) = addAttachment(uri)

    /**
     * Failure handling matches addWeblink: only a Result.Error is written to resultState.
     */
    fun addPDF(title: String, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = annotationsRepository.addPdf(annotationUuid, title, uri)
            if (result is Result.Error) {
                resultState.value = result.error
            }
        }
    }
}
