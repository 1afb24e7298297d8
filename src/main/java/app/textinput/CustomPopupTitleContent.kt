/*
 * Builds the top bar content: a transparent top app bar showing the title, with a single action, a
 * CustomPopupCloseButton that calls onCloseClick. The action list is built anew on each
 * invocation.
 */
package app.textinput

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import lookup.ui.common.TopAppBarComponents

internal class CustomPopupTitleContent(
    private val title: String,
    private val onCloseClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopAppBarComponents.topAppBar(
            title = title,
            actions = listOf(
                CustomPopupCloseButton(onCloseClick)
            ),
            backgroundColor = Color.Transparent,
        )
    }
}
