package annotation.sharing

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.data2.ContentDao
import app.data2.InstallationApi
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.AnnotationFolder
import annotation.sharing.QrCodeGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class AnnotationFolderSharingViewModel @Inject constructor(
    private val annotationsRepository: ContentDao,
    accountRepository: InstallationApi,
    state: SavedStateHandle,
) : ViewModel() {
    private val folderUuid = state.get<String>("annotation_folder_uuid")!!

    data class AnnotationFolderSharingState(
        val folder: AnnotationFolder,
        val sharingNameInput: String,
        val isShareRequestRunning: Boolean,
        val isGetShareInfoRequestRunning: Boolean,
        val sharingLink: String?,
        val sharingLinkQrBitmap: Bitmap?,
        val error: ApplicationError?,
    ) {
        val isLoading: Boolean = isShareRequestRunning || isGetShareInfoRequestRunning
        val qrBitmap: Bitmap? = sharingLinkQrBitmap
    }

    private val folderFlow = annotationsRepository.observeFolder(folderUuid)
    private val sharingNameInput = MutableStateFlow("")
    private val isShareRequestRunning = MutableStateFlow(false)
    private val isGetShareInfoRequestRunning = MutableStateFlow(false)
    private val error = MutableStateFlow<ApplicationError?>(null)
    private val sharingLink = MutableStateFlow<String?>(null)
    private val sharingLinkQrBitmap = MutableStateFlow<Bitmap?>(null)

    // Emits null while the folder is not available.
    val sharingState: Flow<AnnotationFolderSharingState?> =
        combine(
            folderFlow,
            sharingNameInput,
            isShareRequestRunning,
            isGetShareInfoRequestRunning,
            sharingLink,
            sharingLinkQrBitmap,
            error,
        ) { values ->
            val folder = values[0] as AnnotationFolder?
            if (folder != null) {
                AnnotationFolderSharingState(
                    folder,
                    values[1] as String,
                    values[2] as Boolean,
                    values[3] as Boolean,
                    values[4] as String?,
                    values[5] as Bitmap?,
                    values[6] as ApplicationError?,
                )
            } else {
                null
            }
        }

    init {
        viewModelScope.launch {
            val defaultSharingName =
                annotationsRepository.observeFolderUuid().first()
                    ?: accountRepository.observeInstallations().first() ?: ""
            sharingNameInput.value = defaultSharingName
            val firstFolder = folderFlow.first() ?: return@launch
            if (firstFolder.isShared) {
                fetchSharingInfo(firstFolder)
            }
        }
    }

    fun clearError() {
        error.value = null
    }

    fun loadQrBitmap(
        content: String?,
        width: Int,
        height: Int,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (content == null) {
                sharingLinkQrBitmap.value = null
                return@launch
            }
            val qrImage = QrCodeGenerator.generateQrCode(content, width, height)
            sharingLinkQrBitmap.value = qrImage
        }
    }

    fun setSharingName(sharingName: String) {
        sharingNameInput.value = sharingName
    }

    private fun fetchSharingInfo(folder: AnnotationFolder) {
        viewModelScope.launch {
            isGetShareInfoRequestRunning.value = true
            annotationsRepository.fetchSharingLink(
                folder,
            ).let { result ->
                if (result is Result.Success) {
                    sharingLink.value = result.value
                }
                if (result is Result.Error) {
                    error.value = result.error
                }
            }
            isGetShareInfoRequestRunning.value = false
        }
    }

    fun createSharingLink(folder: AnnotationFolder) {
        viewModelScope.launch {
            isShareRequestRunning.value = true
            val sharingName = sharingNameInput.value.trim()
            annotationsRepository
                .shareFolder(folder, sharingName)
                .let { result ->
                    if (result is Result.Success) {
                        sharingLink.value = result.value
                    }
                    if (result is Result.Error) {
                        error.value = result.error
                    }
                }
            isShareRequestRunning.value = false
        }
    }
    fun onSharingNameInputChange(sharingName: String) = setSharingName(sharingName)

    fun onSharingNameInputChanged(sharingName: String) = setSharingName(sharingName)

    /** Forgets the link and the error (the screen is left after an error). */
    fun clearSharingLink() {
        error.value = null
        sharingLink.value = null
        sharingLinkQrBitmap.value = null
    }
}
