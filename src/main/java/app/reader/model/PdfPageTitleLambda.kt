/*
 * Composable lambda that gives a folder's title, or a string resource when the title is null.
 */
package app.reader.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.model2.AnnotationFolder

internal val PdfPageTitleLambda: @Composable (AnnotationFolder) -> String = {
    it.title ?: stringResource(2131886184)
}
