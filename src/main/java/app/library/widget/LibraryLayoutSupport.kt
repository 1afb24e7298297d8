package app.library.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.model2.DocumentVersion
import app.share.getOutputPath
import app.share.getScreenColumns as screenColumns
import ui.library.LibraryItem

/** The download bar with the number of queued downloads. */
@Composable
fun DownloadBar(
    version: DocumentVersion,
    progress: Float,
    queuedCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = DownloadBar(modifier = modifier, version = version, progress = progress, count = queuedCount, onClick = onClick)

/** The number of grid columns that fit the screen's width. */
fun getScreenColumns(context: Context): Int = context.screenColumns()

/** A length of [px] physical pixels. */
@Composable
fun pxToDp(px: Int): Dp = with(LocalDensity.current) { px.toDp() }

/** The image model of a version's cover: its cover file on the device. */
fun thumbnailModel(version: DocumentVersion): String? = version.getOutputPath()

/** The title shown for a version. */
fun DocumentVersion.getTitle(): String = title

/** The favourite star of an item; [onToggle] marks or unmarks its versions. */
@Composable
fun FavoriteButton(item: LibraryItem, onToggle: () -> Unit, modifier: Modifier = Modifier) =
    FavoriteButton(modifier = modifier, libraryItem = item, onClick = onToggle)
