/*
 * Draws the pages of the text selection's popup menu as rows of icon buttons and round colour
 * dots, built from the two private pieces MenuIcon and ColorDot. No page keeps state: every tap
 * goes straight to a callback, and switching pages (onShowColors, onShowAttachments, onBack) is
 * left to the caller, which picks which of the three pages to compose. setMenuWidth is the only
 * writer here, storing a measured width into state the caller owns.
 */
package reader.page.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import annotation.getStatusColorRes
import app.model2.AnnotationType
import de.peltetro.lookup.R

/** A highlight colour of a text annotation. */
typealias NoteColor = AnnotationType.Highlight

/** A text annotation's kind other than a highlight colour: underline or strikethrough. */
typealias NoteColorD = AnnotationType

/** Keeps the popup menu's measured width in pixels. */
internal fun setMenuWidth(menuWidthState: MutableFloatState, width: Int) {
    // Writing floatValue notifies every composable that reads menuWidthState, so layouts that
    // depend on the width recompose; a width of 412 pixels is kept as 412f.
    menuWidthState.floatValue = width.toFloat()
}

/**
 * The order here is the left-to-right order of the dots on the colours page; the main page shows
 * only the yellow dot.
 */
private val highlightColors: List<NoteColor> = listOf(
    AnnotationType.Highlight.YellowHighlight,
    AnnotationType.Highlight.GreenHighlight,
    AnnotationType.Highlight.PinkHighlight,
    AnnotationType.Highlight.BlueHighlight,
)

@Composable
private fun MenuIcon(painter: Painter, enabled: Boolean = true, onClick: () -> Unit) {
    // A disabled icon keeps the same colour at half alpha, so only icons at full opacity read as
    // tappable; IconButton itself ignores taps while disabled.
    val tint = colorResource(R.color.selection_menu_text)
    IconButton(onClick = onClick, enabled = enabled, modifier = Modifier.fillMaxHeight()) {
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.selection_menu_icon_size)),
            tint = if (enabled) tint else tint.copy(alpha = 0.5f),
        )
    }
}

@Composable
private fun ColorDot(color: NoteColor, onClick: (NoteColor) -> Unit) {
    // The dot's fill comes from the colour resource getStatusColorRes gives for the highlight, and
    // the tap passes the dot's own colour back, so one callback serves every dot.
    val fill = colorResource(getStatusColorRes(color))
    IconButton(onClick = { onClick(color) }, modifier = Modifier.fillMaxHeight()) {
        Box(
            modifier = Modifier
                .size(dimensionResource(R.dimen.selection_menu_button_size))
                .background(color = fill, shape = CircleShape),
        )
    }
}

/**
 * The popup menu's main page: the default highlight colour, underline and strikethrough, the
 * colours page, the notes, audio and attachments actions, adding to a folder, and closing.
 */
@Composable
internal fun showMainMenu(
    enableAddNote: Boolean,
    enableRecordAudio: Boolean,
    enableSeeAttachments: Boolean,
    enableAddToFolder: Boolean,
    onShowColors: () -> Unit,
    onShowAttachments: () -> Unit,
    onAddNote: () -> Unit,
    onRecordAudio: () -> Unit,
    enableAttachments: Boolean,
    onSeeAttachments: () -> Unit,
    onAddToFolder: () -> Unit,
    onSelectColorC: (NoteColor) -> Unit,
    onSelectColorD: (NoteColorD) -> Unit,
    onDismiss: () -> Unit,
) {
    // fillMaxHeight on the row and on each button stretches the tap targets to the full height of
    // the menu.
    Row(modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
        ColorDot(AnnotationType.Highlight.YellowHighlight, onSelectColorC)
        MenuIcon(painterResource(R.drawable.ic_arrow_next), onClick = onShowColors)
        // Underline and strikethrough are not highlight colours, so they go through
        // onSelectColorD, while the yellow dot above uses onSelectColorC.
        MenuIcon(painterResource(R.drawable.ic_underline)) { onSelectColorD(AnnotationType.Underline) }
        MenuIcon(painterResource(R.drawable.ic_strikethrough)) { onSelectColorD(AnnotationType.Strikethrough) }
        MenuIcon(painterResource(R.drawable.ic_add_note), enableAddNote, onAddNote)
        MenuIcon(painterResource(R.drawable.ic_attachment_audio), enableRecordAudio, onRecordAudio)
        // The attachments page opens behind enableAttachments, while enableSeeAttachments gates
        // the separate open-in-new action below.
        MenuIcon(painterResource(R.drawable.ic_attachments), enableAttachments, onShowAttachments)
        MenuIcon(painterResource(R.drawable.ic_open_in_new), enableSeeAttachments, onSeeAttachments)
        MenuIcon(painterResource(R.drawable.outline_folder_24), enableAddToFolder, onAddToFolder)
        MenuIcon(painterResource(R.drawable.ic_close), onClick = onDismiss)
    }
}

/** The popup menu's colours page: back to the main page, and the highlight colours. */
@Composable
internal fun showColorsMenu(
    onBack: () -> Unit,
    onColorSelected: (NoteColor) -> Unit,
) {
    Row(modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
        MenuIcon(painterResource(R.drawable.ic_arrow_previous), onClick = onBack)
        highlightColors.forEach { color -> ColorDot(color, onColorSelected) }
    }
}

/**
 * The popup menu's attachments page: back to the main page, and adding, sharing and deleting
 * attachments; the actions show while the attachments are open ([enableOpen]).
 */
@Composable
internal fun showAttachmentsMenu(
    onBack: () -> Unit,
    onAttachmentsBack: () -> Unit,
    enableAdd: Boolean,
    onAdd: () -> Unit,
    enableShare: Boolean,
    onShare: () -> Unit,
    enableDelete: Boolean,
    onDelete: () -> Unit,
    enableOpen: Boolean,
) {
    Row(modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
        // onAttachmentsBack runs before onBack, so the attachments' own callback fires before the
        // caller switches the page.
        MenuIcon(painterResource(R.drawable.ic_arrow_previous)) {
            onAttachmentsBack()
            onBack()
        }
        // With enableOpen false the page holds only the back arrow; when it is true, each action
        // still has its own enabled flag.
        if (enableOpen) {
            MenuIcon(painterResource(R.drawable.ic_attachment_note), enableAdd, onAdd)
            MenuIcon(painterResource(R.drawable.ic_baseline_share_24), enableShare, onShare)
            MenuIcon(painterResource(R.drawable.ic_delete), enableDelete, onDelete)
        }
    }
}
