package app.media

import androidx.compose.runtime.Composable
import app.domain.state.ApplicationError
import app.model2.DocumentVersion
import app.model2.MediaEntry
import app.model2.VersionVariant
import app.share.readableError as errorText

/** An entry of the media tree: a folder or a file. */
typealias MediaItem = MediaEntry

/** Whether a folder is open (the tab then shows the way back). */
val NavigationState.isNonEmpty: Boolean get() = nonEmpty

/** The variant of a version whose media library is shown. */
val DocumentVersion.variant: VersionVariant? get() = preferredVariant

/** The message that tells the reader what went wrong. */
@Composable
fun readableError(error: ApplicationError): String = error.errorText()
