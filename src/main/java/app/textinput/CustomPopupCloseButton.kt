/*
 * A top bar action button that calls the given close callback when clicked.
 */
package app.textinput

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import lookup.ui.common.TopAppBarComponents

internal class CustomPopupCloseButton(
    private val onClose: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Keyed on onClose, so recompositions reuse one click lambda until the callback changes.
        val onClick = remember(onClose) { { onClose() } }
        TopAppBarComponents.actionButton(
            2131230997,
            onClick = onClick,
        )
    }
}
