package app.mediafile

import androidx.annotation.DrawableRes
import app.domain.state.ApplicationError
import app.model2.MediaFileDownload
import app.model2.SearchResult
import de.peltetro.lookup.R

/** What the media file page shows. */
data class MediaFileUiState(
    val title: String? = null,
    val loadState: MediaFileLoadState = MediaFileLoadState.Loading,
    val download: MediaFileDownload? = null,
    val event: MediaFileEvent? = null,
)

sealed class MediaFileLoadState {
    data object Loading : MediaFileLoadState()

    data class Error(val error: ApplicationError) : MediaFileLoadState()

    data class Loaded(val content: MediaFileDetails) : MediaFileLoadState()
}

/** A media file's details: a file or link the reader can get, or only a text about it. */
sealed class MediaFileDetails {
    data class Available(val metadata: SearchResult.ResultBase) : MediaFileDetails()

    data class Unavailable(val message: String) : MediaFileDetails()
}

sealed class MediaFileEvent {
    /** The file could not be opened. */
    data object Message : MediaFileEvent()

    /** The file is being downloaded: the reader may open it in another app once it is there. */
    data object Action : MediaFileEvent()

    data class OpenFile(val file: MediaFileDownload) : MediaFileEvent()
}

internal fun MediaFileScreenState.toUiState(): MediaFileUiState = MediaFileUiState(
    title = (metadataState as? MetadataState.Ready)?.result?.title,
    loadState = when (val state = metadataState) {
        MetadataState.Loading -> MediaFileLoadState.Loading
        is MetadataState.Failed -> MediaFileLoadState.Error(state.error)
        is MetadataState.Ready -> MediaFileLoadState.Loaded(
            when (val result = state.result) {
                is SearchResult.ResultBase -> MediaFileDetails.Available(result)
                is SearchResult.SnippetResult -> MediaFileDetails.Unavailable(result.snippet)
            }
        )
    },
    download = download,
    event = when (val screenEvent = event) {
        is ScreenEvent.OpenFile -> MediaFileEvent.OpenFile(screenEvent.value)
        ScreenEvent.FileMissing -> MediaFileEvent.Message
        ScreenEvent.ShowProgress -> MediaFileEvent.Action
        null -> null
    },
)

/** The picture shown at the top of a media file's page, by the kind of file. */
@DrawableRes
internal fun coverFor(metadata: SearchResult?): Int = when {
    metadata is SearchResult.LinkResult -> R.drawable.ic_link
    metadata is SearchResult.FileResult && metadata.fileName?.endsWith(".pdf", ignoreCase = true) == true ->
        R.drawable.ic_picture_as_pdf
    else -> R.drawable.attach_file_1x4
}
