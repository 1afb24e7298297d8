/*
 * Composable top-bar action with the delete icon; a click only calls showDeleteDialog on the view
 * model and deletes nothing by itself.
 */
package app.annotations.detail

import de.peltetro.lookup.R

import androidx.compose.runtime.Composable
import lookup.ui.common.TopAppBarComponents

internal class DeleteButtonContent(
    private val viewModel: AttachmentsViewModel
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val onDelete = { viewModel.showDeleteDialog() }
        TopAppBarComponents.actionButton(
            drawableRes = R.drawable.outline_delete_24,
            onClick = onDelete
        )
    }
}
