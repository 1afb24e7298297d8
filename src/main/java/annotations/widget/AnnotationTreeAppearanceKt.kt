/*
 * Renders annotations as a collapsible folder tree inside one lazy list. Each folder in
 * annotationsState becomes a header row. While that folder is in the remembered expanded list, the
 * annotations whose fromFolder contains its uuid follow it as rows. Expansion lives only in this
 * composable's remembered state and is toggled by replacing the list through the expandedFolders
 * accessor. Rename, delete, selection, expand and visibility actions go to the view model's
 * navigator, while annotation clicks and reveal changes pass straight to the caller's callbacks.
 */
package annotations.widget

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import annotations.AnnotationsViewModel
import annotations.CommonState
import app.model2.AnnotationFolder
import export.annotations.ExportUiState as AnnotationsState
import export.annotations.FoldersState
import annotations.widget.listItemFrame
import annotations.widget.listItemSpacing
import androidx.navigation.NavController
import annotations.cancelInteractionMode

/**
 * The opt-in covers animateItemPlacement, which both folder rows and annotation rows use.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AnnotationTree(
    navController: NavController,
    viewModel: AnnotationsViewModel,
    commonState: CommonState,
    annotationsState: AnnotationsState,
    foldersState: FoldersState,
    subtitle: String? = null,
    onPdfItemClicked: (PdfAnnotation) -> Unit,
    onHtmlItemClicked: (HtmlAnnotation, AnnotationRevealResult) -> Unit,
    onRevealedAnnotationChanged: (Annotation?) -> Unit,
) {
    // State for expanded folders
    val expandedFoldersState = remember { mutableStateOf<List<AnnotationFolder>>(emptyList()) }

    // Create a map to associate annotations with folders
    val annotationsByFolder = foldersState.folders.associateWith { folder ->
        annotationsState.annotations?.filter { annotation ->
            folder.uuid in annotation.annotation.fromFolder
        } ?: emptyList()
    }

    // Folder headers and their annotations go into one flat sequence of items, so an expanded
    // folder's rows sit directly below its header. Keys let Compose keep row state and animate
    // rows as folders open or close.
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        (annotationsState.folders ?: emptyList()).forEach { folder ->
            // Check if this folder is expanded
            val isExpanded = expandedFoldersState.expandedFolders.contains(folder)

            // Add folder item directly
            item(
                key = folder.uuid,
                contentType = "folder"
            ) {
                // Placement animation follows the item key, here the folder uuid, so a header
                // keeps its identity when rows above it appear or vanish.
                Column(modifier = Modifier.animateItemPlacement()) {
                    // expandedAnnotations receives the number of annotations mapped to this
                    // folder, or 0 when the folder has no entry in annotationsByFolder. The
                    // isSelected callback is what opens and closes the folder.
                    AnnotationTreeFolder(
                        folder = folder,
                        isDefaultFolder = foldersState.isDefaultFolder(folder),
                        expandedAnnotations = annotationsByFolder[folder]?.size ?: 0,
                        expanded = expandedFoldersState.expandedFolders.contains(folder),
                        isSelected = { selected ->
                            val folders = expandedFoldersState.expandedFolders.toMutableList()
                            if (selected) {
                                // A copy is edited and then assigned back instead of being changed
                                // in place. Only assigning a new value to the MutableState tells
                                // Compose to recompose.
                                folders.add(folder)
                            } else {
                                // remove drops only the first entry equal to this folder.
                                folders.remove(folder)
                            }
                            expandedFoldersState.expandedFolders = folders
                        },
                        onRename = { viewModel.navigator.rename(folder) },
                        onDelete = { viewModel.navigator.delete(folder) },
                        isInteractionMode = commonState.interactionMode.contains(folder),
                        cancelInteractionMode = viewModel::cancelInteractionMode,
                        onSelectClick = { viewModel.navigator.select(folder) },
                        onUnselectClick = { viewModel.navigator.clearSelection(folder) },
                        onExpandClick = { viewModel.navigator.expand(folder) },
                        onReduceClick = { viewModel.navigator.collapse(folder) },
                        onHideClick = { viewModel.navigator.hide(folder) },
                        onShowClick = { viewModel.navigator.show(folder) }
                    )
                    // The divider uses the theme's primary colour at half opacity to separate a
                    // folder header from what follows.
                    Divider(color = MaterialTheme.colors.primary.copy(alpha = 0.5f))
                }
            }

            // Only add annotation items if folder is expanded
            if (isExpanded) {
                // A folder with no entry in annotationsByFolder expands to no rows.
                val annotations = annotationsByFolder[folder] ?: emptyList()

                // Each key puts the folder uuid before the annotation uuid. An annotation X filed
                // in folders A and B yields the keys "A, X" and "B, X", so keys stay unique across
                // the whole list, as LazyColumn requires.
                items(
                    count = annotations.size,
                    key = { index ->
                        val annotation = annotations[index]
                        "${folder.uuid}, ${annotation.annotation.uuid}"
                    },
                    contentType = { "annotation" }
                ) { index ->
                    val annotation = annotations[index]

                    Column(modifier = Modifier.animateItemPlacement()) {
                        // annotationHash reuses the same folder-plus-annotation string as the item
                        // key, so it tells apart copies of one annotation shown under different
                        // folders.
                        AnnotationListItem(
                            modifier = Modifier.listItemSpacing(spacing = 2.dp).listItemFrame(),
                            navController = navController,
                            viewModel = viewModel,
                            annotation = annotation,
                            annotationHash = "${folder.uuid}, ${annotation.annotation.uuid}",
                            subtitle = subtitle,
                            onPdfItemClicked = onPdfItemClicked,
                            onHtmlItemClicked = onHtmlItemClicked,
                            onRevealedAnnotationChanged = onRevealedAnnotationChanged
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(2131166056)))
                    }
                }
            }
        }
    }
}

/**
 * Reads and writes go straight to value. Writing a new list here is what notifies Compose of a
 * change.
 */
private var MutableState<List<AnnotationFolder>>.expandedFolders
    get() = value
    set(value) {
        this.value = value
    }
