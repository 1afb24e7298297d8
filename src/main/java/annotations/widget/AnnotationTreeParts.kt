package annotations.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import annotation.advancedTitle
import annotations.AnnotationsViewModel
import annotations.InteractionMode
import app.model2.AnnotationFolder
import app.model2.PlacedAnnotation
import de.peltetro.lookup.R
import export.annotations.AnnotationEntry
import export.annotations.FolderPickerController
import lookup.ui.common.TopAppBarComponents

// The folder view of the annotations tab names its parts as below.

/** A PDF annotation is opened at its page index in the PDF shown. */
typealias PdfAnnotation = Int

/** An HTML annotation is opened in its HTML file... */
typealias HtmlAnnotation = String

/** ...at its first marked word. */
typealias AnnotationRevealResult = Int?

/** An annotation of the list. */
typealias Annotation = AnnotationEntry

/** The uuids of the folders the annotation lies in. */
val PlacedAnnotation.fromFolder: List<String> get() = folderNames

/** Whether the menu of [folder] is open. */
fun InteractionMode.contains(folder: AnnotationFolder): Boolean = matchesFolder(folder)

/** Asks for the folder's new name. */
fun FolderPickerController.rename(folder: AnnotationFolder) = requestFolderEdit(folder)

/** Deletes the folder, asking first where it is shared or subscribed. */
fun FolderPickerController.delete(folder: AnnotationFolder) = checkFolderInUse(folder)

/** Opens the folder's menu. */
fun FolderPickerController.select(folder: AnnotationFolder) = requestFolderDelete(folder)

/** Closes the folder's menu. */
fun FolderPickerController.clearSelection(@Suppress("UNUSED_PARAMETER") folder: AnnotationFolder) = getViewModel().resetMode()

/** Reloads a subscribed folder from the back end. */
fun FolderPickerController.expand(folder: AnnotationFolder) = expandFolder(folder)

/** Unsubscribes from a folder shared by someone else. */
fun FolderPickerController.collapse(folder: AnnotationFolder) = moveFolder(folder)

/** Opens the screen sharing the folder. */
fun FolderPickerController.hide(folder: AnnotationFolder) = selectFolder(folder)

/** Shows the folder's title and sharing name. */
fun FolderPickerController.show(folder: AnnotationFolder) = requestFolderCopy(folder)

/** Space above and below a list row. */
fun Modifier.listItemSpacing(spacing: Dp): Modifier = padding(vertical = spacing)

/** The surface a list row is drawn on. */
@Composable
fun Modifier.listItemFrame(): Modifier = background(MaterialTheme.colors.surface)

/**
 * [AnnotationListItem] as the folder view calls it: the row keeps its own swiped-open state and reports the entry
 * (or null) when it opens or closes.
 */
@Composable
fun AnnotationListItem(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: AnnotationsViewModel,
    annotation: AnnotationEntry,
    annotationHash: String,
    subtitle: String?,
    onPdfItemClicked: (PdfAnnotation) -> Unit,
    onHtmlItemClicked: (HtmlAnnotation, AnnotationRevealResult) -> Unit,
    onRevealedAnnotationChanged: (Annotation?) -> Unit,
) {
    var revealedId by remember { mutableStateOf<String?>(null) }
    AnnotationListItem(
        modifier = modifier,
        navController = navController,
        viewModel = viewModel,
        item = annotation,
        annotationRevealedId = annotationHash,
        currentRevealedId = revealedId,
        onPdfItemClicked = onPdfItemClicked,
        onHtmlItemClicked = onHtmlItemClicked,
        onRevealedAnnotationChanged = { id ->
            revealedId = id
            onRevealedAnnotationChanged(if (id != null) annotation else null)
        },
    )
}

/**
 * A folder's row in the folder view: its title and annotation count; a tap opens or closes its annotations
 * ([isSelected]), the menu button opens its menu ([onSelectClick]), shown while [isInteractionMode].
 */
@Composable
fun AnnotationTreeFolder(
    folder: AnnotationFolder,
    isDefaultFolder: Boolean,
    expandedAnnotations: Int,
    expanded: Boolean,
    isSelected: (Boolean) -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    isInteractionMode: Boolean,
    cancelInteractionMode: () -> Unit,
    onSelectClick: () -> Unit,
    onUnselectClick: () -> Unit,
    onExpandClick: () -> Unit,
    onReduceClick: () -> Unit,
    onHideClick: () -> Unit,
    onShowClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { isSelected(!expanded) }
            .padding(start = dimensionResource(R.dimen.small_padding)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val title = folder.advancedTitle()
        Text(
            text = title as? AnnotatedString ?: AnnotatedString(title.toString()),
            modifier = Modifier.weight(1f),
            color = if (isDefaultFolder) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
        )
        Text(text = expandedAnnotations.toString())
        if (!folder.isOwned) {
            TopAppBarComponents.actionButton(R.drawable.ic_expand_more, onClick = onExpandClick)
        }
        Box {
            TopAppBarComponents.actionButton(R.drawable.ic_more, onClick = onSelectClick)
            FolderMenu(
                folder = folder,
                expanded = isInteractionMode,
                onDismiss = cancelInteractionMode,
                onGetFolderInfo = onShowClick,
                onEditFolderName = onRename,
                onShareFolder = onHideClick,
                onStopFolderShare = onUnselectClick,
                onDeleteFolder = onDelete,
                onUnsubscribeFolder = onReduceClick,
            )
        }
    }
}
