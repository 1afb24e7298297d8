package app.documents.versions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.data2.VersionStore
import app.model2.DocumentVersion
import app.model2.LoadingInfo
import app.model2.LoadingStatus
import app.model2.VersionVariant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ui.library.ListWrapFlow
import ui.library.observeLoadingVersions

/** The running and queued downloads: each version with the loading info of the format being downloaded. */
fun VersionStore.observeDownloads(): Flow<List<Pair<DocumentVersion, LoadingInfo>>> =
    ListWrapFlow(observeLoadingVersions()).map { it.versionsLoadingInfo }

/** The variant of the version whose download the downloads list shows. */
val DocumentVersion.download: VersionVariant? get() = preferredVariant

/** Whether the version has a downloaded variant of its default format and can be opened. */
val DocumentVersion.isDownloaded: Boolean get() = hasDefaultTypeVariant

/** Whether the download is done and the version is being prepared (indexed) on the device. */
fun LoadingInfo.isPostSyncInProgress(): Boolean = postSyncInProgress

/**
 * A row of the downloads list: the cover opens the version (once downloaded), pause stops the download,
 * resume queues the format again and starts the download service, delete removes the downloaded files.
 */
@Composable
fun DownloadsListItem(
    modifier: Modifier = Modifier,
    version: DocumentVersion,
    info: LoadingInfo,
    onOpen: () -> Unit,
    onStart: () -> Unit,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
    viewModel: DocumentVersionViewModel = hiltViewModel(),
) = LibraryDownloadItem(
    modifier = modifier,
    version = version,
    loadingInfo = info,
    onCoverClick = onOpen,
    onDeleteClick = { viewModel.deleteDownload(version, info.format) },
    onPauseClick = onCancel,
    onResumeClick = {
        onRetry()
        onStart()
    },
)
