/*
 * Shows the annotation filters from the view model's state as a top bar and a lazy list of three
 * collapsible sections. The back icon leaves with the filters unchanged, while the text action
 * clears every filter first. Each section gets its full option list, the checked subset from the
 * state, a key and a label for each option, and the view model method that toggles one option.
 */
package filter

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import common.ActionIcon
import common.ActionText
import lookup.ui.common.ScreenScaffold
import common.TopBar
import common.categoryLabelRes
import common.highlightColorLabelRes
import components.filterSection
import app.datastore.AnnotationAttachmentTypeFilter
import app.datastore.AnnotationTypeFilter
import labels.advancedTitle
import app.share.collectAsStateLifecycleAware

@Composable
fun AnnotationFiltersScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: AnnotationFolderShareViewModel = hiltViewModel()
) {
    // The state is nullable, and the check below keeps the list hidden while it is null.
    val state by viewModel.state.collectAsStateLifecycleAware()

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                title = stringResource(2131886197),
                navActions = listOf<@Composable () -> Unit>({
                    // Plain back navigation that leaves the checked filters as they are.
                    ActionIcon(2131230997, onClick = { navController.navigateUp() })
                }),
                menuActions = listOf<@Composable () -> Unit>({
                    // Resets every filter, then leaves the screen.
                    ActionText(stringResource(2131886196), onClick = {
                        viewModel.clearFilters()
                        navController.navigateUp()
                    })
                })
            )
        }
    ) {
        // Copied into a local val because a delegated property cannot be smart-cast, so the null
        // check narrows this copy instead.
        val filtersState = state
        // Nothing is shown until the filters state has been loaded.
        if (filtersState != null) {
            // Each section keeps its own open/closed flag.
            val foldersExpanded = remember { mutableStateOf(false) }
            // All sections start collapsed, and because these flags live inside the null check
            // they reset to closed if the state turns null again.
            val attachmentTypesExpanded = remember { mutableStateOf(false) }
            val annotationTypesExpanded = remember { mutableStateOf(false) }

            LazyColumn(Modifier.fillMaxSize()) {
                // Folders come from the state and are keyed by id, so two folders with the same
                // title stay distinct.
                filterSection(
                    "header-folders",
                    2131886194,
                    foldersExpanded,
                    filtersState.folders,
                    filtersState.checkedFolders,
                    { folder -> folder.id },
                    { folder -> advancedTitle(folder, 1f) },
                    viewModel::toggleFolderFilter
                )
                // The options are every enum constant, keyed by name, and only the checked subset
                // comes from the state.
                filterSection(
                    "header-attachment-types",
                    2131886187,
                    attachmentTypesExpanded,
                    AnnotationAttachmentTypeFilter.values().toList(),
                    filtersState.checkedAttachmentTypes,
                    { it.name },
                    { stringResource(categoryLabelRes(it)) },
                    viewModel::toggleAttachmentTypeFilter
                )
                // Follows the attachment types pattern, with each label taken from the highlight
                // colour label resource.
                filterSection(
                    "header-annotation-types",
                    2131886198,
                    annotationTypesExpanded,
                    AnnotationTypeFilter.values().toList(),
                    filtersState.checkedAnnotationTypes,
                    { it.name },
                    { stringResource(highlightColorLabelRes(it)) },
                    viewModel::toggleAnnotationTypeFilter
                )
            }
        }
    }
}
