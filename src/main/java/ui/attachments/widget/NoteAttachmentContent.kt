/*
 * Renders one note row: a spacer, the note's update timestamp, its text and a bottom spacer,
 * stacked left-aligned in a full-width column. Tapping anywhere in the row writes that note into
 * the shared selectedNote state, which the caller watches to open its editor.
 */
package ui.attachments.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import annotations.widget.Timestamp
import app.share.spacing as dpUnscaledSafe
import app.share.spacing as fractionalDp
import app.model2.Annotation2 as Annotation

@Composable
internal fun renderNoteAttachmentContent(
    selectedNote: MutableState<Annotation.Text?>,
    items: List<Annotation.Text>,
    index: Int,
    fontSize: TextUnit
) {
    // The click handler reads items[index] when tapped, so index must still be valid for the list
    // this row was composed with.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { selectedNote.value = items[index] }
            .padding(horizontal = dpUnscaledSafe(3)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first row (index 0) gets 1 unit of top space and every later row gets 3, so
        // separated rows sit further apart than the top of the list.
        Spacer(modifier = Modifier.height(dpUnscaledSafe(if (index > 0) 3 else 1)))

        Timestamp(time = items[index].updateTimestamp)

        // Line height is about five thirds of the font size, so 12.sp text gets roughly 20.sp
        // lines.
        Text(
            text = items[index].text,
            modifier = Modifier.padding(top = dpUnscaledSafe(1)),
            fontSize = fontSize,
            textAlign = TextAlign.Start,
            lineHeight = fontSize * 1.6666666f
        )

        Spacer(modifier = Modifier.height(fractionalDp(2.5f)))
    }
}
