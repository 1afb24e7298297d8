/*
 * Lays out a full-width, centered row with up to two buttons: one calls onActivateClick, and the
 * other calls onDeleteClick and uses the theme's error color for its text. Each button appears
 * only when its show flag is true. Both buttons are disabled while isLoading is true. All state
 * stays with the caller; the row only reads the flags and forwards clicks.
 */
package garrabex.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.share.spacing
import lookup.ui.common.ActionButton

@Composable
fun renderActions(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    showActivate: Boolean,
    onActivateClick: () -> Unit,
    showDelete: Boolean,
    onDeleteClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = spacing(1)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        if (showActivate) {
            ActionButton(
                modifier = Modifier.padding(bottom = spacing(5)),
                text = stringResource(2131886154),
                isEnabled = !isLoading,
                onClick = onActivateClick,
            )
        }

        if (showDelete) {
            // The spacer is added only when both buttons are shown, so a delete button on its own
            // stays centered with no leading gap.
            if (showActivate) {
                Spacer(Modifier.width(spacing(3)))
            }

            ActionButton(
                modifier = Modifier.padding(bottom = spacing(5)),
                text = stringResource(2131886262),
                isEnabled = !isLoading,
                textColor = MaterialTheme.colorScheme.error,
                onClick = onDeleteClick,
            )
        }
    }
}
