/*
 * Renders a download status bar for one DocumentVersion: a tappable row with its thumbnail, its
 * title beside a round count badge, and a progress bar, with a divider underneath. Every value
 * shown comes from the parameters, so callers update the bar by recomposing it with new progress
 * and count, and taps go to onClick.
 */
package app.library.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.R
import app.model2.DocumentVersion
import app.ui.pressEffect
import app.library.widget.pxToDp
import app.share.fontDimensionResource as sp
import app.library.widget.thumbnailModel
import coil.compose.rememberAsyncImagePainter

@Composable
fun DownloadBar(
    modifier: Modifier = Modifier,
    version: DocumentVersion,
    progress: Float,
    count: Int,
    onClick: () -> Unit
) {
    // Read once so the outer background, the badge and the divider all use the same theme palette.
    val colors = MaterialTheme.colors
    Column(
        modifier = modifier
            .background(colors.background)
    ) {
        // Because padding comes after pressEffect and clickable, the press feedback and the tap
        // target cover the whole padded row, not just its content.
        Row(
            modifier = Modifier
                .pressEffect()
                .clickable { onClick() }
                .padding(
                    start = dimensionResource(R.dimen.card_padding_2),
                    top = dimensionResource(R.dimen.card_padding_1),
                    end = dimensionResource(R.dimen.card_padding_4),
                    bottom = dimensionResource(R.dimen.card_padding_1)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The painter loads whatever thumbnailModel returns for this version asynchronously,
            // and the fixed 26x31dp size keeps the row layout steady while it loads.
            Image(
                painter = rememberAsyncImagePainter(thumbnailModel(version)),
                contentDescription = version.getTitle(),
                modifier = Modifier.size(26.dp, 31.dp)
            )
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.card_padding_2))
            )
            // Weight 1f gives this column all the width left after the image and spacer.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title is weighted, so it takes the room left beside the fixed-size badge
                    // and is cut with an ellipsis on one line.
                    Text(
                        text = version.getTitle(),
                        modifier = Modifier.weight(1f),
                        fontSize = sp(R.dimen.font_size_6),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The count sits in a primary-coloured circle of badge_size, and the 1dp top
                    // padding shifts the digits slightly down inside it.
                    Text(
                        text = count.toString(),
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.badge_size))
                            .background(colors.primary, CircleShape)
                            .padding(top = 1.dp),
                        color = colors.secondary,
                        fontSize = sp(R.dimen.font_size_6),
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(
                    modifier = Modifier
                        .height(pxToDp(1))
                )
                // The progress value is passed through unchanged, and the indicator reads it as a
                // fraction, so 0.25f fills a quarter of the track; clipping to CircleShape rounds
                // both ends.
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.progress_height))
                        .clip(CircleShape),
                    color = colorResource(R.color.progress_indicator),
                    backgroundColor = colorResource(R.color.progress_track)
                )
            }
        }
        // The divider sits in the outer column below the clickable row, so it is outside the tap
        // area.
        Divider(color = colors.primary)
    }
}
