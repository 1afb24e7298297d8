/*
 * Fits a plain composable into the scaffold's BoxScope content slot by ignoring the scope and
 * drawing the content as is.
 */
package app.textinput

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class CustomPopupScaffoldContent(
    private val content: @Composable () -> Unit
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        content()
    }
}
