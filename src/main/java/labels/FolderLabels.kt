package labels

import androidx.compose.runtime.Composable
import annotation.advancedTitle as titleOf
import app.model2.AnnotationFolder

/** A folder's title; a folder shared by someone else carries the sharer's name, drawn at [sharedFontColorAlpha]. */
@Composable
fun advancedTitle(folder: AnnotationFolder, sharedFontColorAlpha: Float): CharSequence = folder.titleOf(sharedFontColorAlpha)
