/*
 * Draws a 300 dp cover header. The image loaded from title is drawn twice: cropped, blurred and 25
 * percent opaque as a backdrop filling the box, and sharp in the centre. Compose's blur modifier
 * has no effect before Android 12, so older devices get the blur from a BlurTransformation in the
 * image request instead. Format and subtitle pills sit at the top left and a favorite pill at the
 * bottom left. As Coil loads, the state of the sharp image's painter decides the image's shape,
 * its border and whether the optional content is shown.
 */
package app.details.widget

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import de.peltetro.lookup.R
import app.share.BlurTransformation
import library.card.LibraryCardCoverWidget
import app.model2.DocumentFormat
import lookup.ui.common.RoundedTextLabelWidget

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CoverSection(
    modifier: Modifier = Modifier,
    title: String,
    document: DocumentFormat? = null,
    isFavorite: Boolean = false,
    subtitle: String? = null,
    content: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    Box(modifier = modifier
        .fillMaxWidth()
        .height(300.dp)
        .let {
            // Click handling, with its ripple, is attached only when onClick is given, so a cover
            // without a handler is not announced as clickable.
            if (onClick != null) it.clickable {
                onClick()
            } else it
        }
    ) {
        // Blurred background image; up to Android 11 the blur comes from the image request
        Image(
            painter = rememberAsyncImagePainter(
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
                    ImageRequest.Builder(LocalContext.current)
                        .data(title)
                        .build()
                else ImageRequest.Builder(LocalContext.current)
                    .data(title)
                    .transformations(
                        BlurTransformation(
                            LocalContext.current,
                            20f
                        )
                    )
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .blur(20.dp)
                .alpha(0.25f),
            contentScale = ContentScale.Crop
        )

        // Image
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(title)
                .placeholder(R.drawable.ic_config)
                .build()
        )

        // The sharp image is kept to a centred area three quarters of the cover's width and
        // height, so the blurred backdrop shows around it.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(0.75f),
            contentAlignment = Alignment.Center
        ) {
            // The chain starts from the caller's modifier, so whatever was passed to CoverSection
            // is applied to this image as well.
            val imageModifier = modifier
                .let {
                    // When the painter reports a size with a positive height, the image takes that
                    // width-to-height ratio, so a 600 by 900 image gets 0.667 and FillBounds draws
                    // it undistorted; an Unspecified size or zero height leaves the shape to the
                    // surrounding box and avoids dividing by zero.
                    if (painter.intrinsicSize != Size.Unspecified && painter.intrinsicSize.height > 0f)
                        it.aspectRatio(
                            painter.intrinsicSize.width
                                    / painter.intrinsicSize.height
                        )
                    else it
                }
                .let {
                    // A thin border at 25 percent of the onBackground color is drawn only in the
                    // Success and Empty states, so the placeholder shown while loading and a
                    // failed load stay unframed.
                    if (painter.state is AsyncImagePainter.State.Loading || painter.state is AsyncImagePainter.State.Error) it else
                        it.border(
                            0.5.dp, MaterialTheme.colorScheme.onBackground.copy(alpha = 0.25f)
                        )
                }

            Image(
                painter = painter,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.FillBounds,
            )
        }

        // Format and subtitle labels
        FlowRow(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.spacing_small),
                    top = dimensionResource(R.dimen.spacing_normal)
                )
                .align(Alignment.TopStart),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Format pill
            LibraryCardCoverWidget(
                document = document,
            )

            // A null subtitle adds no pill and leaves the format pill alone in the row; FlowRow
            // wraps pills onto a new line, 4 dp apart, when they do not fit.
            subtitle?.let { RoundedTextLabelWidget(text = it) }
        }

        // Favorite flag
        if (isFavorite) RoundedTextLabelWidget(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.spacing_small),
                    bottom = dimensionResource(R.dimen.spacing_normal)
                )
                .align(Alignment.BottomStart),
            text = stringResource(R.string.title_favorite),
            isForegroundBackground = true
        )

        // Extra content shown over the cover while it is loading
        content?.let {
            // The content is shown centred only while the sharp image is Loading; when Coil
            // reports success or error the painter state changes, recomposition runs and the
            // content is removed.
            if (painter.state is AsyncImagePainter.State.Loading) Box(Modifier.align(Alignment.Center)) {
                it()
            }
        }
    }
}
