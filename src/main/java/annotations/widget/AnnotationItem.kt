/*
 * Renders one annotation as a swipeable list row: a title line with attachment, folder and share
 * buttons, then the creation date, the readable folder names and the annotation text. The caller
 * holds the reveal state as a single id. Each row compares its own id with that value and reports
 * changes through onRevealed. So only rows whose id matches show as revealed. Tapping the body
 * calls onClick, and each button calls its own callback.
 */
package annotations.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import annotations.widget.getReadableFolders
import lookup.ui.common.SwipeToDelete
import app.model2.PlacedAnnotation
import units.px
import app.share.textSizeResource

/**
 * Edit rights come from annotation.editable, which both allows the swipe delete and enables the
 * folders button.
 */
@Composable
fun AnnotationItem(
    modifier: Modifier = Modifier,
    annotation: PlacedAnnotation,
    title: String?,
    annotationRevealedId: String,
    revealedId: String?,
    onAttachmentsClick: () -> Unit,
    onFoldersClick: () -> Unit,
    onShareClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit,
    onRevealed: (String) -> Unit,
) {
    val iconSize = dimensionResource(R.dimen.spacing_normal)

    // A reveal reports this row's id and a hide reports an empty id, so the caller keeps one value
    // shared by all rows.
    SwipeToDelete(
        modifier = modifier,
        revealed = revealedId == annotationRevealedId,
        canBeDeleted = annotation.editable,
        onRevealed = { revealed -> onRevealed(if (revealed) annotationRevealedId else "") },
        onDeleteClick = onDeleteClick,
    ) {
        val horizontalPadding = dimensionResource(R.dimen.button_height)
        // Because clickable comes before padding, the padded area also responds to taps.
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .clickable { onClick() }
                .padding(
                    start = horizontalPadding,
                    bottom = dimensionResource(R.dimen.tab_bar_height)
                )
        ) {
            val rowSpacing = dimensionResource(R.dimen.spacing_small)
            // Each button holds the icon with spacing on both sides
            val buttonSize = rowSpacing + iconSize + rowSpacing
            // The end padding is shortened by rowSpacing because each button already adds
            // rowSpacing on its right. The icon edges then line up with the horizontalPadding used
            // by the rows below.
            Row(
                modifier = Modifier
                    .padding(top = rowSpacing, end = horizontalPadding - rowSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the title all width the three buttons leave free. A long title
                // is cut to one ellipsized line, and a null title shows as empty.
                Text(
                    text = title ?: "",
                    modifier = Modifier
                        .padding(bottom = 1.px())
                        .weight(1f)
                        .align(Alignment.Bottom),
                    fontSize = textSizeResource(R.dimen.text_size_normal),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                IconButton(
                    onClick = onAttachmentsClick,
                    modifier = Modifier.size(buttonSize),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.attach_file_1x4),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize),
                    )
                }

                // This is the only button disabled for non-editable annotations; attachments and
                // share stay usable.
                IconButton(
                    onClick = onFoldersClick,
                    modifier = Modifier.size(buttonSize),
                    enabled = annotation.editable,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.folder_open_1x4),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize),
                    )
                }

                IconButton(
                    modifier = Modifier.size(buttonSize),
                    onClick = onShareClick,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ios_share_1x4),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize),
                    )
                }
            }

            DateTimeWidget(
                modifier = Modifier.padding(
                    bottom = 1.px()
                ),
                text = annotation.created
            )
            // The negative offset draws the folder line rowSpacing higher. Offset does not change
            // layout size, so the text below keeps its place and the gap above it grows by
            // rowSpacing.
            Text(
                text = getReadableFolders(annotation),
                modifier = Modifier
                    .padding(end = horizontalPadding)
                    .offset(y = -rowSpacing),
                fontSize = textSizeResource(R.dimen.text_size_normal),
            )

            // The annotation text gets the same end padding as the folder line, and 5 is passed
            // through as its third argument.
            AnnotationText(
                Modifier
                    .padding(end = horizontalPadding),
                annotation,
                5,
            )
        }
    }
}
