/*
 * Renders a media file detail screen from the view model's UI state and sends the user's actions
 * back to the view model. The load state picks a loading indicator, an error banner that navigates
 * back when clicked, or the loaded details. Storage actions go through runWithPermission: below
 * API 29, if the permission is missing, it requests it, and the matching launcher callback reruns
 * the view model action once the permission is granted. A pending event in the state is shown as a
 * banner or, for a file to open, turned into a content uri and passed to openUrl, which either
 * consumes the event or reports the failure.
 */
package app.mediafile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import app.mediafile.MediaCoverSection as CoverSection
import app.mediafile.MediaSectionDivider as SectionDivider
import files.FileTypes
import mediasections.MediaFileButtonSection
import mediasections.MediaFileHeaderSection
import mediasections.MediaFilePlaceholder
import mediasections.MediaFileTextSection
import messages.ErrorBanner
import messages.MessageBanner
import app.mediafile.MediaFileDetails
import androidx.navigation.NavController
import utils.errorMessage
import utils.openUrlWithCheck
import app.share.spacing
import app.common.AppTopBar
import app.mediafile.MediaBodyText as BodyText
import app.ui.components.LoadingIndicator
import lookup.ui.common.ScreenScaffold
import java.io.File

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MediaFileScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: MediaFileViewModel = hiltViewModel(),
) {
    // Remembered across recompositions and set to true when a write request for add-to-library or
    // export is refused.
    var writePermissionDenied by remember { mutableStateOf(false) }
    val writePermissionState = rememberPermissionState("android.permission.WRITE_EXTERNAL_STORAGE")
    // On grant, this callback does the work the button asked for. For example, on API 28 with the
    // permission not yet granted, pressing download launches this request, and a true result then
    // calls addToLibrary.
    val writePermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            viewModel.addToLibrary()
        } else {
            writePermissionDenied = true
        }
    }

    // Export needs the same permission as add-to-library but has its own launcher, so a grant
    // resumes export rather than add-to-library.
    val exportPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            viewModel.export()
        } else {
            writePermissionDenied = true
        }
    }

    var readPermissionDenied by remember { mutableStateOf(false) }
    val readPermissionState = rememberPermissionState("android.permission.READ_EXTERNAL_STORAGE")
    // The read request has its own launcher and denial flag, so a grant here resumes open.
    val readPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            viewModel.open()
        } else {
            readPermissionDenied = true
        }
    }

    val uiState by viewModel.uiState.collectAsState()
    // A null title falls back to a string resource, so the top bar always gets text.
    val title = uiState.title ?: stringResource(2131886550)

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            AppTopBar(title = title, onBackClick = { navController.navigateUp() })
        },
    ) {
        // The whole body scrolls, so long detail text is not cut off on small screens.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            when (val loadState = uiState.loadState) {
                MediaFileLoadState.Loading -> {
                    LoadingIndicator(modifier = Modifier.padding(vertical = spacing(10)))
                }

                is MediaFileLoadState.Error -> {
                    ErrorBanner(
                        message = errorMessage(loadState.error),
                        onClick = { navController.navigateUp() },
                    )
                }

                is MediaFileLoadState.Loaded -> {
                    // The context is read here, inside composition, because the click lambdas and
                    // the open-file branch below need it later and cannot read a composition local
                    // themselves.
                    val context = LocalContext.current
                    val download = uiState.download
                    when (val content = loadState.content) {
                        is MediaFileDetails.Available -> {
                            CoverSection(cover = viewModel.cover)
                            MediaFileHeaderSection(details = content)
                            // The action buttons only make sense when the file is present.
                            // Otherwise a placeholder takes their place, and there is no divider
                            // before the text section.
                            if (viewModel.isFileAvailable) {
                                SectionDivider()
                                // Download and export both check the write permission and open and
                                // read, but each uses its own launcher, so a grant resumes the
                                // right action.
                                MediaFileButtonSection(
                                    details = content,
                                    download = download,
                                    onDownload = {
                                        runWithPermission(
                                            "android.permission.WRITE_EXTERNAL_STORAGE",
                                            writePermissionState,
                                            writePermissionLauncher,
                                        ) { viewModel.addToLibrary() }
                                    },
                                    onLinkClick = { url ->
                                        openUrl(viewModel, context, Uri.parse(url))
                                    },
                                    onOpen = {
                                        runWithPermission(
                                            "android.permission.READ_EXTERNAL_STORAGE",
                                            readPermissionState,
                                            readPermissionLauncher,
                                        ) { viewModel.open() }
                                    },
                                    onExport = {
                                        runWithPermission(
                                            "android.permission.WRITE_EXTERNAL_STORAGE",
                                            writePermissionState,
                                            exportPermissionLauncher,
                                        ) { viewModel.export() }
                                    },
                                    onDelete = { viewModel.delete() },
                                )
                                SectionDivider()
                            } else {
                                MediaFilePlaceholder(modifier = Modifier.padding(horizontal = spacing(3)))
                            }
                            MediaFileTextSection(details = content)
                        }

                        is MediaFileDetails.Unavailable -> {
                            // No header, cover or buttons are shown for unavailable content, only
                            // its message.
                            BodyText(text = content.message)
                        }
                    }

                    // Events are shown only in the Loaded state, below the content, so an event
                    // raised while loading or in error stays hidden until the details load.
                    when (val event = uiState.event) {
                        MediaFileEvent.Message -> {
                            MessageBanner(
                                message = stringResource(2131886552),
                                onClick = viewModel::consumeEvent,
                            )
                        }

                        MediaFileEvent.Action -> {
                            // Clicking this banner starts export before consuming the event.
                            // Export is called directly, so this path does not go through
                            // runWithPermission.
                            MessageBanner(
                                message = stringResource(2131886551),
                                onClick = {
                                    viewModel.export()
                                    viewModel.consumeEvent()
                                },
                            )
                        }

                        is MediaFileEvent.OpenFile -> {
                            val path = event.file.path
                            // The authority is the app package name plus ".provider" and has to
                            // match the provider declared for the app. FileProvider throws
                            // IllegalArgumentException for a file outside that provider's
                            // configured paths.
                            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))
                            openUrl(viewModel, context, uri) {
                                // When mimeTypeOf returns null for the path, the type is left
                                // unset and only the uri and the grant flag are applied.
                                val mimeType = FileTypes.mimeTypeOf(path)
                                if (mimeType != null) {
                                    // setDataAndType reuses the intent's current data because
                                    // setType alone would clear the uri already on the intent.
                                    setDataAndType(data, mimeType)
                                }
                                // Without this flag, the receiving app cannot read the content
                                // uri, since the file is exposed only through the provider.
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                this
                            }
                        }

                        // No pending event means nothing extra is drawn.
                        null -> {}
                    }
                }
            }
        }
    }
}

// Consumes the pending event when the uri could be opened, otherwise reports the failure.
private fun openUrl(
    viewModel: MediaFileViewModel,
    context: Context,
    uri: Uri,
    intentBuilder: Intent.() -> Intent = { this },
) {
    // The intent builder is passed through unchanged. Only the Boolean result decides which view
    // model call follows, and exactly one of onOpenFailed or consumeEvent runs.
    if (!openUrlWithCheck(context, uri, intentBuilder)) {
        viewModel.onOpenFailed()
        return
    }
    viewModel.consumeEvent()
}

// Storage permissions are only requested below API level 29.
@OptIn(ExperimentalPermissionsApi::class)
fun runWithPermission(
    permission: String,
    permissionState: PermissionState,
    activityResultLauncher: ManagedActivityResultLauncher<String, Boolean>,
    operation: () -> Unit,
) {
    // On API 29 and above, the operation runs directly whatever the permission status. Below 29, a
    // missing grant launches the request and returns, so the operation runs only later through the
    // launcher's callback and never in this call.
    if (Build.VERSION.SDK_INT < 29 && permissionState.status !is PermissionStatus.Granted) {
        activityResultLauncher.launch(permission)
        return
    }
    operation()
}
