package annotations.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import annotation.readableAssignedFolders
import app.model2.PlacedAnnotation
import java.util.Date

/** Whether the user may change the annotation: it lies in a folder of the user's own. */
val PlacedAnnotation.editable: Boolean get() = hasFlaggedFolder()

/** When the annotation was last written. */
val PlacedAnnotation.created: Date get() = Date(updateTimestamp)

/** The annotation's folders, by title, the shared ones with their sharer's name. */
@Composable
fun getReadableFolders(annotation: PlacedAnnotation): AnnotatedString = annotation.readableAssignedFolders

/** [DateTimeWidget] showing [text]. */
@Composable
fun DateTimeWidget(modifier: Modifier = Modifier, text: Date) = DateTimeWidget(modifier = modifier, time = text.time)

/**
 * [lookup.ui.common.SwipeToDelete] as the annotation rows call it: the row swipes open to its delete button
 * only when [canBeDeleted]; [onRevealed] hears it open or close.
 */
@Composable
fun SwipeToDelete(
    modifier: Modifier = Modifier,
    revealed: Boolean,
    canBeDeleted: Boolean,
    onRevealed: (Boolean) -> Unit,
    onDeleteClick: () -> Unit,
    content: @Composable () -> Unit,
) = lookup.ui.common.SwipeToDelete(
    key = Unit,
    isRevealed = revealed,
    enabled = canBeDeleted,
    onToggle = onRevealed,
    onDelete = onDeleteClick,
    modifier = modifier,
    content = content,
)
