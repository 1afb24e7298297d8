package annotations.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import annotations.AnnotationsViewModel
import annotations.CommonState
import de.peltetro.lookup.R
import export.annotations.AnnotationEntry
import export.annotations.ExportUiState
import export.annotations.FoldersState

/** The annotations whose marked text or place description contains [query] (all of them without a query). */
private fun List<AnnotationEntry>.matching(query: String?): List<AnnotationEntry> =
    if (query.isNullOrBlank()) this
    else filter { it.annotation.place.annotatedText.contains(query.trim(), ignoreCase = true) }

/** Search field over the annotation list. */
@Composable
private fun AnnotationSearchField(searchInput: String?, onSearchChanged: (String) -> Unit) {
    OutlinedTextField(
        value = searchInput ?: "",
        onValueChange = onSearchChanged,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.small_padding)),
        placeholder = { Text(stringResource(R.string.search)) },
        singleLine = true,
    )
}

/** The text shown when no annotation is listed: none match the search or filters, or the version has none. */
@Composable
private fun EmptyAnnotations(filtered: Boolean) {
    Text(
        text = stringResource(if (filtered) R.string.search_annotations_no_search_results else R.string.no_annotations),
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.small_padding)),
    )
}

private fun LazyListScope.annotationRows(
    entries: List<AnnotationEntry>,
    keyPrefix: String,
    navController: NavController,
    viewModel: AnnotationsViewModel,
    revealedId: String?,
    onRevealedChanged: (String?) -> Unit,
    onPdfItemClicked: (Int) -> Unit,
    onHtmlItemClicked: (String, Int?) -> Unit,
) {
    items(entries, key = { "$keyPrefix${it.annotation.uuid}" }) { entry ->
        AnnotationListItem(
            navController = navController,
            viewModel = viewModel,
            item = entry,
            annotationRevealedId = "$keyPrefix${entry.annotation.uuid}",
            currentRevealedId = revealedId,
            onPdfItemClicked = onPdfItemClicked,
            onHtmlItemClicked = onHtmlItemClicked,
            onRevealedAnnotationChanged = onRevealedChanged,
        )
        Divider(color = MaterialTheme.colors.primary.copy(alpha = 0.5f))
    }
}

/** The annotations of the version as one list, searchable; one row at a time can be swiped open. */
@Composable
fun AnnotationListAppearance(
    navController: NavController,
    viewModel: AnnotationsViewModel,
    folders: ExportUiState,
    searchInput: String?,
    onPdfItemClicked: (Int) -> Unit,
    onHtmlItemClicked: (String, Int?) -> Unit,
    onSearchChanged: (String) -> Unit,
) {
    var revealedId by remember { mutableStateOf<String?>(null) }
    val entries = folders.annotations?.matching(searchInput) ?: return
    Column(Modifier.fillMaxSize()) {
        AnnotationSearchField(searchInput, onSearchChanged)
        if (entries.isEmpty()) {
            EmptyAnnotations(filtered = folders.isFiltered || !searchInput.isNullOrBlank())
        } else {
            LazyColumn(Modifier.fillMaxWidth()) {
                annotationRows(entries, "", navController, viewModel, revealedId, { revealedId = it }, onPdfItemClicked, onHtmlItemClicked)
            }
        }
    }
}

/**
 * The annotations of the version by folder, searchable: the folder view with each folder's menu.
 */
@Composable
fun AnnotationTree(
    navController: NavController,
    viewModel: AnnotationsViewModel,
    state: CommonState,
    folders: ExportUiState,
    navigationState: FoldersState,
    searchInput: String?,
    onPdfItemClicked: (Int) -> Unit,
    onHtmlItemClicked: (String, Int?) -> Unit,
    onSearchChanged: (String) -> Unit,
) {
    val entries = folders.annotations?.matching(searchInput) ?: return
    Column(Modifier.fillMaxSize()) {
        AnnotationSearchField(searchInput, onSearchChanged)
        AnnotationTree(
            navController = navController,
            viewModel = viewModel,
            commonState = state,
            annotationsState = folders.copy(annotations = entries),
            foldersState = navigationState,
            onPdfItemClicked = onPdfItemClicked,
            onHtmlItemClicked = onHtmlItemClicked,
            onRevealedAnnotationChanged = {},
        )
    }
}

/** [FolderPopup] as the annotations tab calls it: titled [title], starting from [initFolderName]. */
@Composable
fun FolderPopup(
    title: Int,
    submit: (String) -> Unit,
    onDismiss: () -> Unit,
    initFolderName: String = "",
) = FolderPopup(titleResource = title, name = initFolderName, onConfirmClick = submit, onCancelClick = onDismiss)

/** [FolderInfo] as the annotations tab calls it: the folder's [title] and the name it is shared under. */
@Composable
fun FolderInfo(onDismiss: () -> Unit, title: String, shareName: String?) =
    FolderInfo(name = title, description = shareName, onDismiss = onDismiss)

/**
 * [AnnotationsExportPopup] as the annotations tab calls it: [searchInput] is the e-mail address entered,
 * [show] hears it change, [export] sends the annotations.
 */
@Composable
fun AnnotationsExportPopup(
    searchInput: String,
    onDismiss: () -> Unit,
    exportButtonEnable: Boolean,
    showButtonEnable: Boolean,
    show: (String) -> Unit,
    export: () -> Unit,
) = AnnotationsExportPopup(
    onDismiss = onDismiss,
    emailInput = searchInput,
    enabled = exportButtonEnable,
    dismissable = showButtonEnable,
    onTextChanged = show,
    exportCallback = export,
)
