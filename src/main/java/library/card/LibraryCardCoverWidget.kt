/*
 * Draws a library card's cover: an image loaded asynchronously and stretched to a fixed aspect
 * ratio, with small badges layered over it. The item-based overload reads its values from a
 * LibraryItem and passes them to the parameter-based overload. That overload stacks the image and
 * then either a loading indicator or the badges inside one Box. The top-left FlowRow holds the
 * format icon and the file-size label, and the bottom-left Column holds the selected label and the
 * expiry label. The format and size badges draw nothing when their input is null or cannot be
 * formatted, so callers can pass partial data.
 */
package library.card

import de.peltetro.lookup.R

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model2.DocumentFormat
import app.model2.DocumentVersion
import app.share.ColorPalette
import app.share.formatFileSize
import app.share.inverseSqrt2
import coil.compose.SubcomposeAsyncImage
import lookup.ui.common.LoadingWidget
import lookup.ui.common.RoundedTextLabel
import lookup.ui.common.ThemedRoundedTextLabel
import ui.library.LibraryItem
import ui.library.getPathLabel
import java.text.DateFormat
import java.util.Date

@Composable
fun LibraryCardCoverRentNotificationWidget(
    modifier: Modifier = Modifier,
    date: Long
) {
    // Treats date as milliseconds since the epoch and formats it in the device's default locale
    // and time zone, using the short date style.
    val formattedDate = DateFormat.getDateInstance(DateFormat.SHORT).format(Date(date))
    // Uses the error colour pair so the expiry notice stands out from the themed badges.
    RoundedTextLabel(
        modifier = modifier,
        text = stringResource(R.string.expires, formattedDate),
        color1 = MaterialTheme.colorScheme.error,
        color2 = MaterialTheme.colorScheme.onError,
        color3 = MaterialTheme.colorScheme.onError
    )
}

@Composable
fun LibraryCardCoverSizeWidget(
    modifier: Modifier = Modifier,
    version: DocumentVersion
) {
    val context = LocalContext.current
    val formatString = version.formatFileSize(context)
    
    // When formatFileSize yields null, no label is composed and its slot in the FlowRow collapses.
    if (formatString != null) {
        ThemedRoundedTextLabel(
            text = formatString,
            modifier = modifier
        )
    }
}

@Composable
fun LibraryCardCoverWidget(
    modifier: Modifier = Modifier,
    libraryItem: LibraryItem,
    isLoading: Boolean
) {
    // Maps the item onto the parameter-based overload; isLoading and modifier pass through
    // unchanged.
    LibraryCardCoverWidget(
        text = libraryItem.getPathLabel(),
        format = libraryItem.getCoverImage(),
        version = libraryItem.getDisplayVersion(),
        hasSelectedVersion = libraryItem.hasSelectedVersion(),
        isLoading = isLoading,
        date = libraryItem.getDocument().size,
        modifier = modifier
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LibraryCardCoverWidget(
    modifier: Modifier = Modifier,
    text: String?,
    format: DocumentFormat?,
    version: DocumentVersion?,
    hasSelectedVersion: Boolean,
    isLoading: Boolean,
    date: Long? = null
) {
    // Fixes the box's width-to-height ratio to inverseSqrt2, so the height follows from whatever
    // width the caller gives.
    Box(
        modifier = modifier.aspectRatio(inverseSqrt2)
    ) {
        // Set once the cover image failed to load
        var isExpanded by remember { mutableStateOf(false) }

        // The text value is the model that Coil loads, and FillBounds stretches the result to fill
        // the box regardless of the image's own proportions; an error only flips isExpanded.
        SubcomposeAsyncImage(
            model = text,
            contentDescription = null,
            modifier = modifier.align(Alignment.Center).let {
                // The tinted background fills the area while loading or after a failed load, when
                // no image covers it.
                if (isLoading || isExpanded) {
                    it.background(ColorPalette.primaryBackgroundColorWithAlpha())
                } else {
                    it
                }
            },
            loading = {
                coverContent()
            },
            onError = {
                isExpanded = true
            },
            contentScale = ContentScale.FillBounds
        )
        
        // While loading, only the indicator is overlaid and every badge is hidden.
        if (isLoading) {
            LoadingWidget(
                modifier = Modifier.align(Alignment.Center)
            )
        } else {
            // FlowRow wraps the badges onto a new row when the card is too narrow, keeping 4dp
            // gaps in both directions.
            FlowRow(
                modifier = Modifier.padding(dimensionResource(R.dimen.dimen8)),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                LibraryPublicationFormatWidget(format = format)
                
                if (version != null) {
                    LibraryCardCoverSizeWidget(version = version)
                }
            }
            
            // Anchored to the bottom-left corner; the selected label sits above the expiry label
            // when both are shown.
            Column(
                modifier = Modifier.align(Alignment.BottomStart)
            ) {
                if (hasSelectedVersion) {
                    ThemedRoundedTextLabel(
                        text = stringResource(R.string.selected_subtitle),
                        modifier = Modifier.padding(dimensionResource(R.dimen.dimen8)),
                        isSelected = true
                    )
                }
                
                // date defaults to null, so callers that omit it get no expiry label.
                if (date != null) {
                    LibraryCardCoverRentNotificationWidget(
                        modifier = Modifier.padding(dimensionResource(R.dimen.dimen8)),
                        date = date
                    )
                }
            }
        }
    }
}

@Composable
fun LibraryPublicationFormatWidget(
    modifier: Modifier = Modifier,
    version: DocumentVersion
) {
    // A version without a format resolves to null here, which the other overload renders as
    // nothing.
    LibraryPublicationFormatWidget(
        format = version.format?.getFormat(),
        modifier = modifier
    )
}

@Composable
fun LibraryPublicationFormatWidget(
    modifier: Modifier = Modifier,
    format: DocumentFormat?
) {
    if (format != null) {
        // Neither when has an else branch, so every DocumentFormat value needs a case in both;
        // HTML uses the epub tag and icon.
        val text = when (format) {
            DocumentFormat.PDF -> stringResource(R.string.pdf_tag)
            DocumentFormat.HTML -> stringResource(R.string.epub_tag)
        }
        val iconRes = when (format) {
            DocumentFormat.PDF -> R.drawable.ic_pdf
            DocumentFormat.HTML -> R.drawable.ic_epub
        }
        
        // Modifier order matters here. The background and border wrap the outer 1dp padding, size
        // then sets the inner box, and the last 2dp padding shrinks the glyph. So a 20dp dimension
        // gives a 22dp circle around a 16dp glyph.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = text,
            modifier = modifier
                .background(MaterialTheme.colorScheme.background, CircleShape)
                .border(0.5.dp, MaterialTheme.colorScheme.onBackground, CircleShape)
                .padding(1.dp)
                .size(dimensionResource(2131165275))
                .padding(2.dp)
        )
    }
}
