/*
 * Draws one audio attachment card for the list item at the given index, with the class itself
 * serving as the composable item-content function. A tap stores that item in the shared
 * selectedState through AudioSection.setAudio. A long tap opens a delete dropdown, but only while
 * expanded is true, and confirming it hands the item to onItemClick. Spacers of small padding
 * width are added before the first card and after the last one.
 */
package ui.attachments.widget

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import annotations.widget.DateTimeWidget
import app.model2.Annotation2
import ui.attachments.widget.audioDurationMillis
import app.share.formatDuration
import app.share.spacing
import app.share.textSizeResource
import lookup.ui.common.DeleteDropdown
import app.widget.coloredShadow
import android.content.Context
import de.peltetro.lookup.R
import kotlin.math.roundToInt

/**
 * Content of one audio attachment card in the audio section list.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
internal class AudioItemContent(
    private val items: List<Annotation2.Audio>,
    private val expanded: Boolean,
    private val selectedState: MutableState<Annotation2.Audio?>,
    private val onItemClick: (Annotation2.Audio) -> Unit,
    private val context: Context,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // For a list with one item, index 0 is also the last index, so that card gets both the
        // leading and the trailing spacer.
        if (index == 0) {
            Spacer(Modifier.width(dimensionResource(R.dimen.padding_small)))
        }
        // The Box keeps the card and its delete dropdown in one scope, so both use the
        // menuExpanded state declared inside it.
        Box(contentAlignment = Alignment.TopStart) {
            // Each card keeps its own menu flag, which starts closed and is remembered across
            // recompositions of that item.
            var menuExpanded by remember { mutableStateOf(false) }
            // Only the width comes from a resource, and aspectRatio sets the height from it, so a
            // 142dp width gives a 100dp height. Clipping comes before combinedClickable, so the
            // click area follows the rounded shape.
            Column(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.audio_item_width))
                    .aspectRatio(1.42f)
                    .coloredShadow(
                        MaterialTheme.colorScheme.background,
                        MaterialTheme.colorScheme.primary,
                        0.25f,
                        dimensionResource(R.dimen.radius_medium)
                    )
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.border_small)))
                    .combinedClickable(
                        // The delete menu is only reachable by long click when enabled
                        onLongClick = if (expanded) {
                            { menuExpanded = true }
                        } else null,
                        onClick = { AudioSection.setAudio(selectedState, items[index]) }
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Duration in whole seconds
                val durationSeconds by remember {
                    // The value is computed once and then remembered. The milliseconds are divided
                    // as a float and rounded, so 2500 ms becomes 3 seconds and 2499 ms becomes 2
                    // seconds.
                    mutableIntStateOf((audioDurationMillis(items[index], context) / 1000.0f).roundToInt())
                }
                Text(
                    formatDuration(durationSeconds),
                    fontSize = textSizeResource(R.dimen.text_small)
                )
                // The icon has no content description, so it is skipped by accessibility services.
                Icon(
                    painterResource(R.drawable.ic_arrow_down),
                    null,
                    Modifier.padding(top = spacing(0.5f))
                )
                DateTimeWidget(
                    Modifier.padding(top = spacing(1.5f), bottom = spacing(0.75f)),
                    items[index].updateTimestamp
                )
            }
            // This menu can open only through the long-click handler, which is set only when
            // expanded is true. Dismissing it resets the flag, and choosing delete passes the
            // current item to onItemClick.
            DeleteDropdown(
                expanded = menuExpanded,
                onDismiss = { menuExpanded = false },
                onDelete = { onItemClick(items[index]) }
            )
        }
        // The trailing spacer is placed only after the final card.
        if (index == items.size - 1) {
            Spacer(Modifier.width(dimensionResource(R.dimen.padding_small)))
        }
    }
}
