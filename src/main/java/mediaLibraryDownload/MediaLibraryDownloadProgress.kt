package mediaLibraryDownload

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A media file's download progress ([progress] from 0 to 1) as a ring with a cancel mark. */
@Composable
fun MediaLibraryDownloadProgressWidget(progress: Float, modifier: Modifier = Modifier) =
    app.media.widget.MediaLibraryDownloadProgressWidget(progress = progress, modifier = modifier)
