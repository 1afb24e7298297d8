/*
 * Composable top-bar action showing the share icon; each click calls the view model's
 * exportAnnotation with the Context this object was built with.
 */
package app.annotations.detail

import de.peltetro.lookup.R

import android.content.Context
import androidx.compose.runtime.Composable
import lookup.ui.common.TopAppBarComponents

internal class AddButtonContent(
    private val viewModel: AttachmentsViewModel,
    private val context: Context
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val openAttachmentPicker = { viewModel.exportAnnotation(context) }
        TopAppBarComponents.actionButton(
            drawableRes = R.drawable.outline_ios_share_24,
            onClick = openAttachmentPicker
        )
    }
}
