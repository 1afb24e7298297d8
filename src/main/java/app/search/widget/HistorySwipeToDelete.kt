/*
 * Wraps SwipeToDismissBox so that only an end-to-start swipe deletes. The swipe's target is
 * reported to the parent through onSelect, which lets the parent track which row is swiped. When
 * the parent deselects this row, a row still swiped out snaps back.
 */
package app.search.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.share.spacing
import de.peltetro.lookup.R

/**
 * A history row that is deleted by swiping it to the start. [isSelected] tells whether this row is
 * the one being swiped; [onSelect] reports when a swipe starts on it or is given up.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HistorySwipeToDelete(
    isSelected: Boolean,
    onSelect: (Boolean) -> Unit,
    onConfirmSwipe: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Only EndToStart is accepted. onConfirmSwipe runs inside the check, before the dismiss
    // animation settles. Every other value is refused, so the box stays where it is.
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                onConfirmSwipe()
                true
            } else {
                false
            }
        }
    )
    // Reports true while the swipe is heading to the delete side, and false once it heads back to
    // Settled.
    LaunchedEffect(state.targetValue) {
        onSelect(state.targetValue == SwipeToDismissBoxValue.EndToStart)
    }
    // When the parent passes false, for example because another row was selected, a row left
    // swiped out is reset. Settled rows are left alone.
    LaunchedEffect(isSelected) {
        if (!isSelected && state.currentValue != SwipeToDismissBoxValue.Settled) {
            state.reset()
        }
    }
    SwipeToDismissBox(
        state = state,
        modifier = modifier,
        enableDismissFromStartToEnd = false,
        backgroundContent = {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.error)
            ) {
                // Aligned to the end edge, the side an end-to-start swipe uncovers.
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(horizontal = spacing(3)),
                    tint = MaterialTheme.colorScheme.onError,
                )
            }
        },
    ) {
        content()
    }
}
