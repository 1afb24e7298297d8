/*
 * Shows document versions with their download state, built from the view model's sorted list of
 * version and info pairs. The top bar action opens a confirmation dialog, and confirming it
 * reloads the versions. The action is enabled only while the view model's matching-version flow
 * holds true. Each row passes its taps on: opening a downloaded version navigates to its route,
 * starting goes to DownloadService, and retry and cancel go back to the view model. Both flows are
 * collected lifecycle-aware, so the screen recomposes when they emit.
 */
package app.documents.versions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.share.collectAsStateLifecycleAware
import lookup.ui.common.EmptyWidget
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.TopAppBarComponents
import components.innerSpacing
import components.outerSpacing
import de.peltetro.lookup.R
import de.peltetro.lookup.service.DownloadService
import app.ui.dialog.AppConfirmationDialog
import routes.DocumentDestination

@Composable
fun LibraryDownloadsScreen(
    modifier: Modifier = Modifier,
    viewModel: DocumentVersionViewModel = hiltViewModel(),
    navController: NavController,
    showNavigationIcon: Boolean = true
) {
    var dialogTitle = stringResource(id = R.string.downloads)
    // The action button sets the returned holder's value to true, and onConfirm reloads the
    // versions through the view model.
    var showConfirmationDialog = AppConfirmationDialog.showConfirmationDialog(
        dialogTitle, onConfirm = { viewModel.reloadVersions() }
    )
    // This flag, despite its name, drives the action button's enabled state.
    val loading = viewModel.getHasMatchingVersion().collectAsStateLifecycleAware()
    // Used as the navigation icon action only when showNavigationIcon is true; otherwise null is
    // passed.
    val navigateBack: () -> Unit = { navController.popBackStack() }
    ScreenScaffold(
        modifier = modifier,
        topBar = {
           TopAppBarComponents.topAppBar(
               title = stringResource(R.string.title_file_permissions),
               navigationIcon = if (showNavigationIcon) navigateBack else null,
               actions = listOf<@Composable () -> Unit> {
                   // Tapping the button only asks for confirmation, so a reload never starts
                   // without the dialog.
                   TopAppBarComponents.actionButton(
                       iconRes = R.drawable.baseline_hourglass_empty_24,
                       enabled = loading.value,
                       onClick = { showConfirmationDialog.value = true }
                   )
               }
           )
        },
        content = {
            val context = LocalContext.current
            val items = viewModel.getSortedVersions().collectAsStateLifecycleAware()
            items.value?.let { list ->
                if (list.isEmpty()) {
                    // A null value draws no content, an empty list shows this placeholder, and
                    // only a non-empty list reaches the LazyColumn.
                    EmptyWidget(stringResource(R.string.empty_document_list_title))
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_normal)),
                    ) {
                        // Keys come from version ids, so ids must be unique in the list, since
                        // LazyColumn rejects duplicate keys; stable keys keep row state with its
                        // version when the order changes.
                        items(list.size, key = { list[it].first.id }) {
                            // In each pair, first is the version and second its download info,
                            // whose format goes to retry and cancel.
                            val value = list[it].first
                            val info = list[it].second
                            // Start calls DownloadService directly with the document and version
                            // ids, while retry and cancel go through the view model.
                            DownloadsListItem(
                                modifier = Modifier.innerSpacing(size = 3.dp).outerSpacing(size = 3.dp),
                                version = value,
                                info = info,
                                onOpen = {
                                    if (value.isDownloaded) {
                                        // Taps on versions that are not downloaded are ignored,
                                        // and a null route also makes the tap do nothing.
                                        val route = DocumentDestination.routeFor(value)
                                        if (route != null) {
                                            // Destinations above the library entry are popped
                                            // before navigating, so repeated opens do not pile
                                            // documents onto the back stack.
                                            navController.navigate(route) {
                                                // keep the library entry on the back stack
                                                popUpTo("library") { inclusive = false }
                                            }
                                        }
                                    }
                                },
                                onStart = {
                                    DownloadService.start(
                                        context,
                                        value.documentId,
                                        value.id
                                    )
                                },
                                onRetry = {
                                    viewModel.retryDownload(
                                        version = value,
                                        format = info.format
                                    )
                                },
                                onCancel = {
                                    viewModel.cancelDownload(
                                        version = value,
                                        format = info.format
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }
    )
}
