/*
 * Builds the sharing state for one page of a document version, using the ids and current page
 * passed in through SavedStateHandle. On creation it loads the publication title and a one-based
 * page number, then requests a sharing link for that page. Five private MutableStateFlows feed one
 * combined sharingState for the UI. The QR bitmap is made only when the UI calls generateQrCode,
 * and an error stays set until clearError is called.
 */
package app.documents.viewer

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import annotation.resolveListIndex
import app.search2.matches.resolveListIndex
import app.data2.ContentApi
import app.data2.VersionStore
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.share.QrCodeGenerator
import kotlinx.coroutines.Dispatchers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel class DocumentViewModel @Inject constructor(
    private val documentsRepository: ContentApi,
    private val documentsFilesRepository: VersionStore,
    state: SavedStateHandle,
) : ViewModel() {

    /**
     * checkNotNull throws if a key is absent, so creating this ViewModel requires document_id,
     * version_id and currentPage in its saved state.
     */
    private val documentId = checkNotNull<Long>(state["document_id"])
    private val versionId = checkNotNull<Long>(state["version_id"])
    private val currentPage = checkNotNull<Int>(state["currentPage"])

    data class PageInfo(val publicationTitle: String, val displayedPageNumber: Int)

    data class PageSharingState(
        val pageInfo: PageInfo?,
        val isShareRequestRunning: Boolean,
        val sharingLink: String?,
        val sharingLinkQrBitmap: Bitmap?,
        val error: ApplicationError?
    )

    private val pageInfoState = MutableStateFlow<PageInfo?>(null)

    private val loadingState = MutableStateFlow(false)

    private val errorState = MutableStateFlow<ApplicationError?>(null)

    private val sharingLinkState = MutableStateFlow<String?>(null)

    private val qrBitmapState = MutableStateFlow<Bitmap?>(null)

    /**
     * All five sources are StateFlows that already hold values, so combine emits at once; the null
     * start value of stateIn is seen only before that first emission.
     */
    val sharingState: StateFlow<PageSharingState?> = combine(
        pageInfoState,
        loadingState,
        errorState,
        sharingLinkState,
        qrBitmapState,
    ) { pageInfo, isShareRequestRunning, error, sharingLink, qrBitmap ->
        PageSharingState(pageInfo, isShareRequestRunning, sharingLink, qrBitmap, error)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.launch {
            // If this returns null, the coroutine stops, so pageInfo stays null and no link is
            // requested.
            val documentWithPages = documentsRepository.deleteDocument(versionId) ?: return@launch
            val tocInfo = documentsFilesRepository.countVersions(
                askedDocumentId = documentId,
                askedVersionId = versionId
            )

            if (tocInfo != null) {
                // Displayed page numbers are one-based
                val displayedPageNumber =
                    resolveListIndex(documentWithPages, currentPage, tocInfo.primaryArray) + 1

                pageInfoState.value = PageInfo(documentWithPages.version.publicationTitle, displayedPageNumber)

                // The link is requested with the one-based displayed number, not the raw
                // currentPage.
                requestSharingLink(displayedPageNumber)
            }
        }
    }

    /**
     * The loading flag is set back to false after either a success or an error result. A Success
     * result keeps any earlier error, and an Error result keeps any earlier link.
     */
    private fun requestSharingLink(pageNumber: Int) {
        viewModelScope.launch {
            loadingState.value = true

            val saveSharedPageResult =
                documentsRepository.saveSpineIndex(versionId, pageNumber)

            if (saveSharedPageResult is Result.Success) {
                sharingLinkState.value = saveSharedPageResult.value
            }

            if (saveSharedPageResult is Result.Error) {
                errorState.value = saveSharedPageResult.error
            }

            loadingState.value = false
        }
    }

    fun clearError() {
        errorState.value = null
    }

    /**
     * The bitmap is built on Dispatchers.Default, off the main thread. A null link clears the
     * bitmap. If calls overlap, the one that finishes last sets the bitmap.
     */
    fun generateQrCode(link: String?, width: Int, height: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            if (link == null) {
                qrBitmapState.value = null
            } else {
                val bitmap = QrCodeGenerator.generateQrCode(link, width, height)
                qrBitmapState.value = bitmap
            }
        }
    }
}
