/*
 * Holds the inputs of a paged popup menu. When invoked as a composable lambda, it draws a
 * fixed-width, rounded, coloured box showing one of three pages: main actions, colours, or
 * attachments. Navigation goes only through onPageSelect. The main page gets lambdas that select
 * COLORS or ATTACHMENTS, and the other two pages get one that selects MAIN. Because page is a
 * constructor value, a switch shows only once a new page value is passed in. The laid-out width is
 * written back through menuWidthState whenever the box's size changes.
 */
package reader.page.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Implementing a composable function type lets an instance be passed wherever a composable content
 * lambda is expected, with all its inputs bound in advance.
 */
internal class PopupMenuContent(
    val width: Dp,
    val menuWidthState: MutableFloatState,
    val page: PopupMenuPage,
    val enableAddNote: Boolean,
    val enableRecordAudio: Boolean,
    val enableSeeAttachments: Boolean,
    val enableAddToFolder: Boolean,
    val onPageSelect: (PopupMenuPage) -> Unit,

    // Hauptseite
    val onAddNote: () -> Unit,
    val onRecordAudio: () -> Unit,
    val enableAttachments: Boolean,
    val onSeeAttachments: () -> Unit,
    val onAddToFolder: () -> Unit,
    val onSelectColorC: (NoteColor) -> Unit,
    val onSelectColorD: (NoteColorD) -> Unit,
    val onDismiss: () -> Unit,

    // Farben-Seite
    val onColorSelected: (NoteColor) -> Unit,

    // Anhänge-Seite
    val onAttachmentsBack: () -> Unit,
    val enableAttachmentsAdd: Boolean,
    val onAttachmentsAdd: () -> Unit,
    val enableAttachmentsShare: Boolean,
    val onAttachmentsShare: () -> Unit,
    val enableAttachmentsDelete: Boolean,
    val onAttachmentsDelete: () -> Unit,
    val enableAttachmentsOpen: Boolean,

    ) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier
                .width(width)
                .background(colorResource(R.color.HlGreen), RoundedCornerShape(3.dp))
                .onSizeChanged { setMenuWidth(menuWidthState, it.width) }
                .clipToBounds(),
            contentAlignment = Alignment.Center,
        ) {
            when (page) {
                PopupMenuPage.MAIN -> showMainMenu(
                    enableAddNote,
                    enableRecordAudio,
                    enableSeeAttachments,
                    enableAddToFolder,
                    { onPageSelect(PopupMenuPage.COLORS) },
                    { onPageSelect(PopupMenuPage.ATTACHMENTS) },
                    onAddNote,
                    onRecordAudio,
                    enableAttachments,
                    onSeeAttachments,
                    onAddToFolder,
                    onSelectColorC,
                    onSelectColorD,
                    onDismiss,
                )

                PopupMenuPage.COLORS -> showColorsMenu(
                    { onPageSelect(PopupMenuPage.MAIN) },
                    onColorSelected
                )

                // The attachments page receives two separate callbacks: one returns to MAIN
                // through onPageSelect, and onAttachmentsBack is passed on alongside it.
                PopupMenuPage.ATTACHMENTS -> showAttachmentsMenu(
                    { onPageSelect(PopupMenuPage.MAIN) },
                    onAttachmentsBack,
                    enableAttachmentsAdd,
                    onAttachmentsAdd,
                    enableAttachmentsShare,
                    onAttachmentsShare,
                    enableAttachmentsDelete,
                    onAttachmentsDelete,
                    enableAttachmentsOpen
                )
            }
        }
    }

}
