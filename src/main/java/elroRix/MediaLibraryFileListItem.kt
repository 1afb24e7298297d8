/*
 * Draws one file row: a thumbnail loaded through Coil, the file name, an optional "new" badge and,
 * when a download record is given, a status indicator for that download. The thumbnail URL comes
 * from MediaApi.thumbnailUrl for the item's id. The painter's load state decides whether the icon
 * is tinted. A tap anywhere on the row goes to onClick, while onCancelDownload is reached only
 * through the in-progress widget. The download status picks between a progress widget, an error
 * icon and a green check.
 */
package elroRix

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.compose.AsyncImagePainter
import app.api.MediaApi
import de.peltetro.lookup.R
import mediaLibraryDownload.MediaLibraryDownloadProgressWidget
import app.model2.MediaEntry.FileEntry
import app.model2.MediaFileDownload as DownloadRecord
import app.model2.DownloadStatus
import app.share.fontDimensionResource
import app.share.spacesForCount
import lookup.ui.common.RoundedTextLabel

@Composable
fun MediaLibraryFileListItem(
    modifier: Modifier = Modifier,
    item: FileEntry,
    download: DownloadRecord?,
    onClick: () -> Unit,
    onCancelDownload: () -> Unit
){
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .height(dimensionResource(R.dimen.padding_small))
            .padding(horizontal = spacesForCount(3)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The request is built from the current Android context and the file id. The placeholder
        // drawable is shown while the image is still loading.
        val imgRequest = ImageRequest.Builder(LocalContext.current)
            .data(
                MediaApi.thumbnailUrl(
                    baseUrl = "https://media.example/",
                    fileId = item.id
                )
            )
            .placeholder(R.drawable.outline_photo_24)
            .build()

        // The painter exposes a load state that the tint choice below reads. A change of that
        // state recomposes this row, so the tint switches once the thumbnail arrives.
        val pt = rememberAsyncImagePainter(imgRequest)

        // A loaded thumbnail is drawn untinted; the placeholder takes the text color.
        val c =
            if(pt.state is AsyncImagePainter.State.Success) {
                // An unspecified tint makes Icon draw the painter without a color filter, so the
                // thumbnail keeps its real colors.
                Color.Unspecified
            } else
                MaterialTheme.colors.onSurface

        Icon(
            painter = pt,
            contentDescription = null,
            modifier = Modifier
                .size(
                    dimensionResource(R.dimen.padding_medium)
                ),
            tint = c
        )

        Spacer(modifier = Modifier.width(
            spacesForCount(2)
        ))

        // A weighted child is measured after the fixed-size icon, spacers, badge and status, so a
        // long file name is cut off with an ellipsis instead of pushing those items out of the
        // row.
        Text(
            text = item.name,
            modifier = Modifier
                .weight(1f),
            color = MaterialTheme.colors.onSurface,
            fontSize = fontDimensionResource(R.dimen.font_size_list_item),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )


        // The spacer sits inside the condition, so no gap is left when the badge is absent.
        if(item.isNew){
            Spacer(modifier = Modifier.width(
                spacesForCount(2)
            ))

            RoundedTextLabel(
                text = stringResource(R.string.media_cat_item_new_label_text),
                color1 = colorResource(R.color.green),
                color2 = colorResource(R.color.green),
                color3 = colorResource(R.color.dark_blue)
            )
        }

        // A null record means the file has no download to show, so the whole status area,
        // including its leading spacer, is omitted.
        if(download != null){
            Spacer(modifier = Modifier.width(
                spacesForCount(2)
            ))

            when(download.status){

                DownloadStatus.IN_PROGRESS -> {
                    // This inner clickable handles taps on the widget itself, so tapping it
                    // cancels the download rather than firing the row's onClick. The remembered
                    // interaction source keeps the same ripple state across recompositions. An
                    // unbounded ripple can spread past the widget's bounds.
                    MediaLibraryDownloadProgressWidget(
                        progress = download.progress,
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false),
                                onClick = onCancelDownload
                            )
                    )
                }

                DownloadStatus.ERROR -> {
                    // No tint is passed, so the icon uses Icon's default content color.
                    Icon(
                        painter = painterResource(
                            R.drawable.outline_error_outline_24
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.status_icon_size))
                    )
                }

                DownloadStatus.SUCCESS -> {
                    // A completed download is marked with the same green as the "new" badge.
                    Icon(
                        painter = painterResource(
                            R.drawable.baseline_check_24
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.status_icon_size)),
                        tint = colorResource(R.color.green)
                    )
                }
            }
        }

    }
}
