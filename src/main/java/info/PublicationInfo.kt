package info

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import library.details.util.buildInfoText
import ui.library.LibraryItem
import java.util.Locale

/** The publication's details (title, edition, authors, ISBN, ...) as the details screen and the share text show them. */
@Composable
fun publicationInfoText(context: Context, libraryItem: LibraryItem, locale: Locale): AnnotatedString =
    buildInfoText(context, libraryItem, locale)
