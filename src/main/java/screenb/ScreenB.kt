/*
 * Shows one document's versions from the view model's uiState, with a top-bar menu that syncs and
 * downloads them. The state is collected lifecycle-aware and may be null, which leaves a default
 * title and an empty body. The menu's open flag lives in remembered state that is handed to the
 * top-bar button lambda.
 */
package screenb

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.share.collectAsStateLifecycleAware
import app.versions.DocumentVersionViewModel
import app.versions.VersionItemLambda
import app.versions.VersionsListLambda
import app.versions.VersionsScreenButtonLambda
import de.peltetro.lookup.R
import de.peltetro.lookup.service.DownloadService
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar

/**
 * The versions of a document (route `library/versionsList/{document_id}/{version_id}`), or only those
 * offered in the print shop: a row per version with its actions; the menu loads the covers of all versions and
 * downloads each version that the reader may read and has not downloaded yet.
 */
@Composable
fun ScreenB(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: DocumentVersionViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateLifecycleAware()
    val context = LocalContext.current
    // The same MutableState goes to VersionsScreenButtonLambda and to the DropdownMenu below, so
    // both read and write one flag.
    val menuExpanded = remember { mutableStateOf(false) }

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            topAppBar(
                title = state?.title ?: stringResource(R.string.versionen),
                onNavigationClick = { navController.popBackStack() },
                actions = listOf(VersionsScreenButtonLambda(menuExpanded)),
            )
            DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                // The menu closes first, then syncVersionFiles runs. Downloads start only when
                // state is non-null: one per item with hasSellableVariant true and
                // hasDefaultTypeVariant false, each given the document id and the version id. With
                // state null only the sync runs.
                DropdownMenuItem(onClick = {
                    menuExpanded.value = false
                    viewModel.syncVersionFiles()
                    state?.let { s ->
                        s.items.filter { it.hasSellableVariant && !it.hasDefaultTypeVariant }
                            .forEach { DownloadService.startDownload(context, s.libraryItem.document.id, it.id) }
                    }
                }) {
                    Text(stringResource(R.string.download_file_to_device))
                }
            }
        },
    ) {
        // This is copied to a local val so the null check smart-casts; the delegated state
        // property cannot be smart-cast.
        val current = state
        if (current != null) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_normal)),
            ) {
                item { VersionsListLambda() }
                // Rows are keyed by version id, so a row keeps its place and remembered state when
                // the list changes; LazyColumn requires the ids to be unique.
                items(
                    count = current.items.size,
                    key = { current.items[it].id },
                    itemContent = VersionItemLambda(current.items, navController, current, context, viewModel),
                )
            }
        }
    }
}
