/*
 * Yields a folder's title, or the page string resource when the title is null; it can only run
 * inside composition, since stringResource is composable.
 */
package app.annotations.detail

import de.peltetro.lookup.R

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.model2.AnnotationFolder

internal object AttachmentTitleLabel : @Composable (AnnotationFolder) -> String {

    @Composable
    override fun invoke(folder: AnnotationFolder): String {
        return folder.title ?: stringResource(R.string.page)
    }
}
