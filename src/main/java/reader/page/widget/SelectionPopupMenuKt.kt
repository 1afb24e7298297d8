/*
 * Builds the floating menu shown over a text selection. SelectionPopupMenu measures its full-size
 * container and the popup's own width, uses both to place a Popup near the selection, and then
 * shows one of three bars. MainMenu offers attachment, copy, share and folder actions,
 * AttachmentsMenu offers four add actions behind a header, and ColorsMenu offers delete plus
 * highlight, underline and strikethrough choices. Callbacks passed to SelectionPopupMenu reach the
 * chosen bar unchanged, while TextButton and ButtonDivider give the text bars a shared look. The
 * sizes written by onSizeChanged feed back into the position, so placement settles on a later
 * recomposition.
 */
@file:Suppress("DEPRECATION_ERROR")

package reader.page.widget

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Text
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import annotation.getStatusColorRes
import de.peltetro.lookup.R
import app.model2.AnnotationType
import app.share.DensityUtils

/**
 * Row of seven equally weighted buttons: a delete icon that calls onClick, four round color
 * swatches, then underline and strikethrough icons. Every button except the first reports its
 * AnnotationType through onSelect.
 */
@Composable
private fun ColorsMenu(
    onClick: () -> Unit,
    onSelect: (AnnotationType) -> Unit,
) {
    // The row fills the popup's fixed height so each weighted button gets the full bar height as
    // its touch target.
    val modifier: Modifier = Modifier.fillMaxHeight()
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The four swatch colors are resolved once, before the buttons, from the same
        // getStatusColorRes lookup used for each highlight type, so a swatch matches its
        // highlight's color.
        val yellowColor = colorResource(getStatusColorRes(AnnotationType.Highlight.YellowHighlight))
        val greenColor = colorResource(getStatusColorRes(AnnotationType.Highlight.GreenHighlight))
        val pinkColor = colorResource(getStatusColorRes(AnnotationType.Highlight.PinkHighlight))
        val blueColor = colorResource(getStatusColorRes(AnnotationType.Highlight.BlueHighlight))
        // In SelectionPopupMenu this onClick is wired to onDeleteClick, so the leading icon
        // deletes rather than picking a style.
        IconButton(
            onClick = onClick,
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            interactionSource = null,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = null,
                )
            },
        )
        IconButton(
            onClick = { onSelect(AnnotationType.Highlight.YellowHighlight) },
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            interactionSource = null,
        ) {
            // Empty Box whose only content is a filled circle in the yellow highlight color.
            Box(
                modifier = Modifier
                    .size(dimensionResource(2131166048))
                    .background(
                        color = yellowColor,
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
            }
        }
        IconButton(
            onClick = { onSelect(AnnotationType.Highlight.GreenHighlight) },
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            interactionSource = null,
        ) {
            Box(
                modifier = Modifier
                    .size(dimensionResource(2131166048))
                    .background(
                        color = greenColor,
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
            }
        }
        IconButton(
            onClick = { onSelect(AnnotationType.Highlight.PinkHighlight) },
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            interactionSource = null,
        ) {
            Box(
                modifier = Modifier
                    .size(dimensionResource(2131166048))
                    .background(
                        color = pinkColor,
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
            }
        }
        IconButton(
            onClick = { onSelect(AnnotationType.Highlight.BlueHighlight) },
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            interactionSource = null,
        ) {
            Box(
                modifier = Modifier
                    .size(dimensionResource(2131166048))
                    .background(
                        color = blueColor,
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
            }
        }
        // Underline and strikethrough pass non-highlight AnnotationType values through the same
        // onSelect callback as the swatches.
        IconButton(
            onClick = { onSelect(AnnotationType.Underline) },
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            interactionSource = null,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_underline),
                    contentDescription = null,
                )
            },
        )
        IconButton(
            onClick = { onSelect(AnnotationType.Strikethrough) },
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            interactionSource = null,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_strikethrough),
                    contentDescription = null,
                )
            },
        )
    }
}

/**
 * Horizontally scrolling row of text actions separated by dividers. showAddItems gates the
 * add-note icon and the image, audio, link and PDF entries, while attachments, copy and share are
 * always present.
 */
@Composable
private fun MainMenu(
    showAddItems: Boolean,
    isAddNoteButtonEnabled: Boolean,
    showAddImage: Boolean,
    showToAddToFolderOption: Boolean,
    onAddNoteClick: () -> Unit,
    onRecordAudioClick: () -> Unit,
    onAddImageClick: () -> Unit,
    onAddLinkClick: () -> Unit,
    showAddLink: Boolean,
    onAddPdfClick: () -> Unit,
    onSeeAttachmentsClick: () -> Unit,
    onCopyClick: (Context) -> Unit,
    onShareClick: (Context) -> Unit,
    onAddToFolderClick: () -> Unit,
) {
    // The scroll state lets the row scroll sideways when its entries are wider than the popup.
    val scrollState = rememberScrollState()
    // The Context is read here, during composition, and handed to the copy and share callbacks,
    // which take it as an argument.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .horizontalScroll(scrollState),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showAddItems) {
            // The add-note icon stays visible when disabled but cannot be clicked and is drawn at
            // half opacity.
            Icon(
                painter = painterResource(2131230996),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable(
                        enabled = isAddNoteButtonEnabled,
                        onClickLabel = null,
                        role = null,
                        onClick = { onAddNoteClick.invoke() },
                    )
                    .padding(horizontal = dimensionResource(2131166056))
                    .alpha(if (isAddNoteButtonEnabled) 1f else 0.5f),
                tint = Color.White,
            )
            // The image entry has no enabled flag, so when shown it can always be clicked, unlike
            // the audio, link and PDF entries.
            if (showAddImage) {
                ButtonDivider()
                TextButton(
                    text = stringResource(2131886225),
                    onClick = { onAddImageClick.invoke() },
                )
            }
            ButtonDivider()
            // Audio and PDF are enabled by isAddNoteButtonEnabled alone. showRecordAudio and
            // showAddPdf only affect AttachmentsMenu.
            TextButton(
                text = stringResource(2131886217),
                enabled = isAddNoteButtonEnabled,
                onClick = { onRecordAudioClick.invoke() },
            )
            ButtonDivider()
            // Link needs both flags. For example, showAddLink false with note enabled still shows
            // the label, but dimmed and inert.
            TextButton(
                text = stringResource(2131886218),
                enabled = isAddNoteButtonEnabled && showAddLink,
                onClick = { onAddLinkClick.invoke() },
            )
            ButtonDivider()
            TextButton(
                text = stringResource(2131886216),
                enabled = isAddNoteButtonEnabled,
                onClick = { onAddPdfClick.invoke() },
            )
            // The divider closing the add group keeps a separator before "see attachments", which
            // always follows.
            ButtonDivider()
        }
        TextButton(
            text = stringResource(2131886224),
            onClick = { onSeeAttachmentsClick.invoke() },
        )
        ButtonDivider()
        TextButton(
            text = stringResource(2131886220),
            onClick = { onCopyClick.invoke(context) },
        )
        ButtonDivider()
        TextButton(
            text = stringResource(2131886226),
            onClick = { onShareClick.invoke(context) },
        )
        // Add to folder appears only when the add group is shown and showToAddToFolderOption is
        // set, and it is dimmed like the other add entries.
        if (showAddItems && showToAddToFolderOption) {
            ButtonDivider()
            TextButton(
                text = stringResource(2131886222),
                enabled = isAddNoteButtonEnabled,
                onClick = onAddToFolderClick,
            )
        }
    }
}

/**
 * Places the popup beside the selection and picks its bar. A true showMainMenu wins, then
 * showAttachmentOptions, and otherwise the colors bar is shown.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectionPopupMenu(
    x: Float,
    topEdge: Float,
    bottomEdge: Float,
    appearance: CachedMediaList,
    onAppearanceChanged: (CachedMediaList) -> Unit,
    showMainMenu: Boolean = true,
    showAttachmentOptions: Boolean,
    showAddItems: Boolean = true,
    showMoreItems: Boolean = true,
    onAnnotationTypeClick: (AnnotationType) -> Unit,
    onAddNoteClick: () -> Unit,
    showAddNote: Boolean,
    onAddImageClick: () -> Unit,
    showAddImage: Boolean,
    onRecordAudioClick: () -> Unit,
    showRecordAudio: Boolean,
    onAddLinkClick: () -> Unit,
    showAddLink: Boolean,
    onAddPdfClick: () -> Unit,
    showAddPdf: Boolean,
    onSeeAttachmentsClick: () -> Unit,
    onAddToFolderClick: () -> Unit,
    onSearchClick: () -> Unit,
    onCopyClick: (Context) -> Unit,
    onShareClick: (Context) -> Unit,
    onDeleteClick: () -> Unit,
) {
    val edgeSpacing = dimensionResource(2131166058)
    val verticalSpacing = dimensionResource(2131166049)
    val configuration = LocalConfiguration.current
    // Screen width in pixels, used only to keep the popup's right edge on screen.
    val screenWidthPx = DensityUtils.dpToPxFloat(configuration.screenWidthDp.dp)
    // Width of the popup's content as last measured. It is 0 on the first pass, so the first
    // placement uses the raw x.
    var width by remember { mutableFloatStateOf(0f) }
    // Height of the full-size container Box, not of the popup. It stays 0 until that Box is
    // measured.
    var height by remember { mutableFloatStateOf(0f) }
    // Shifts the popup left if it would run past the right edge. For example, x=900 and width=300
    // on a 1080 px screen give 1200>1080, so adjustedX=780.
    val adjustedX = if (x + width > screenWidthPx)
        screenWidthPx - width
    else
        x

    // Assume, as an example, that edgeSpacing gives 16 px and verticalSpacing gives 48 px, so
    // their sum gives 64 px.
    val edgePx = DensityUtils.dpToPx(edgeSpacing)
    // Below the selection when there is no room above it, otherwise above it.
    val adjustedY = if (topEdge < DensityUtils.dpToPx(edgeSpacing + verticalSpacing) &&
        bottomEdge + DensityUtils.dpToPx(verticalSpacing) + DensityUtils.dpToPx(edgeSpacing) <=
        height
    ) {
        // With topEdge=30 (below 64), bottomEdge=200 and height=1800, the check
        // 200+48+16=264<=1800 passes, so y=216 and the popup sits under the selection. A negative
        // bottomEdge is clamped to 0 first.
        maxOf(bottomEdge, 0f) + DensityUtils.dpToPx(edgeSpacing)
    } else if (topEdge >= DensityUtils.dpToPx(verticalSpacing + edgeSpacing)) {
        // Above the selection: with topEdge=500 and height=1800, y=min(1736, 436)=436, so the bar
        // ends one edge spacing above the top edge. The first bound keeps y from passing the
        // container's height minus that gap.
        minOf(
            height - DensityUtils.dpToPx(verticalSpacing + edgeSpacing),
            topEdge - DensityUtils.dpToPx(verticalSpacing + edgeSpacing),
        )
    } else {
        // Fallback when there is no room above and the bottom test fails: the popup is pinned one
        // edge spacing from the top.
        edgePx
    }
    // This full-size Box exists to measure the available height that adjustedY depends on.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged {
                height = it.height.toFloat()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The popup is composed only after the container has a height. Otherwise the bounds above
        // would be computed against 0.
        if (height > 0f) {
            Popup(
                alignment = Alignment.TopStart,
                offset = IntOffset(adjustedX.toInt(), adjustedY.toInt()),
            ) {
                // Ripples for the buttons inside are derived from the same text color that
                // TextButton and AttachmentsMenu use.
                val textColor = colorResource(2131100467)
                CompositionLocalProvider(
                    LocalRippleConfiguration provides buildColors(
                        contentColor = textColor,
                        lightTheme = !isSystemInDarkTheme(),
                    ),
                ) {
                    // The bar's height is fixed to verticalSpacing, matching the gap used in
                    // adjustedY. Its measured width is written back to width, which moves
                    // adjustedX on the next composition.
                    Box(
                        modifier = Modifier
                            .height(verticalSpacing)
                            .onSizeChanged { width = it.width.toFloat() },
                    ) {
                        when {
                            showMainMenu -> MainMenu(
                                showAddItems = showAddItems,
                                isAddNoteButtonEnabled = showAddNote,
                                showAddImage = showAddImage,
                                showToAddToFolderOption = showMoreItems,
                                onAddNoteClick = onAddNoteClick,
                                onRecordAudioClick = onRecordAudioClick,
                                onAddImageClick = onAddImageClick,
                                onAddLinkClick = onAddLinkClick,
                                showAddLink = showAddLink,
                                onAddPdfClick = onAddPdfClick,
                                onSeeAttachmentsClick = onSeeAttachmentsClick,
                                onCopyClick = onCopyClick,
                                onShareClick = onShareClick,
                                onAddToFolderClick = onAddToFolderClick,
                            )

                            // Header opens attachments. The four slots are, in order, add note,
                            // add image, record audio and add PDF, each with its own enabled flag.
                            showAttachmentOptions -> AttachmentsMenu(
                                onHeaderClick = onSeeAttachmentsClick,
                                onFirstClick = onAddNoteClick,
                                firstEnabled = showAddNote,
                                onSecondClick = onAddImageClick,
                                secondEnabled = showAddImage,
                                onThirdClick = onRecordAudioClick,
                                thirdEnabled = showRecordAudio,
                                onFourthClick = onAddPdfClick,
                                fourthEnabled = showAddPdf,
                            )

                            else -> ColorsMenu(
                                onClick = onDeleteClick,
                                onSelect = onAnnotationTypeClick,
                            )
                        }
                    }
                }
            }
        }
    }
}


/**
 * Text action that, when enabled, is clickable over the full bar height. When disabled it gets no
 * click handling or height fill, and its text is drawn at half opacity.
 */
@Composable
private fun TextButton(
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // A disabled button gets a plain Modifier, so taps on it do nothing rather than being
    // swallowed by a disabled clickable.
    val modifier: Modifier = if (enabled) Modifier.fillMaxHeight().clickable(
        onClickLabel = null,
        role = null,
        onClick = { onClick.invoke() },
    ) else Modifier
    Box(
        modifier = modifier.padding(horizontal = dimensionResource(2131166056)),
        contentAlignment = Alignment.Center,
    ) {
        val textColor = colorResource(2131100467)
        Text(
            text = text,
            color = if (!enabled) textColor.copy(
                alpha = 0.5f,
            ) else textColor,
            fontSize = DensityUtils.fontDimensionResource(2131166074),
        )
    }
}

/**
 * Icon bar whose header button has no enabled flag and no divider after it. Each of the four
 * following buttons is separated by a divider, and each is disabled and dimmed when its flag is
 * false.
 */
@Composable
private fun AttachmentsMenu(
    onHeaderClick: () -> Unit,
    onFirstClick: () -> Unit,
    firstEnabled: Boolean,
    onSecondClick: () -> Unit,
    secondEnabled: Boolean,
    onThirdClick: () -> Unit,
    thirdEnabled: Boolean,
    onFourthClick: () -> Unit,
    fourthEnabled: Boolean,
) {
    val modifier: Modifier = Modifier.fillMaxHeight()
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val textColor = colorResource(2131100467)
        IconButton(
            onClick = onHeaderClick,
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            interactionSource = null,
        ) {
            // Only the header icon gets an explicit size. The other icons use Icon's default size.
            Icon(
                painter = painterResource(2131230977),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(2131166047)),
                tint = textColor,
            )
        }
        IconButton(
            onClick = onFirstClick,
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            enabled = firstEnabled,
            interactionSource = null,
        ) {
            // The tint is halved in alpha when disabled, so disabled state shows visually as well
            // as through IconButton's enabled flag.
            Icon(
                painter = painterResource(2131231012),
                contentDescription = null,
                tint = if (firstEnabled) textColor else textColor.copy(alpha = 0.5f),
            )
        }
        ButtonDivider()
        IconButton(
            onClick = onSecondClick,
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            enabled = secondEnabled,
            interactionSource = null,
        ) {
            Icon(
                painter = painterResource(2131231025),
                contentDescription = null,
                tint = if (secondEnabled) textColor else textColor.copy(alpha = 0.5f),
            )
        }
        ButtonDivider()
        IconButton(
            onClick = onThirdClick,
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            enabled = thirdEnabled,
            interactionSource = null,
        ) {
            Icon(
                painter = painterResource(2131231017),
                contentDescription = null,
                tint = if (thirdEnabled) textColor else textColor.copy(alpha = 0.5f),
            )
        }
        ButtonDivider()
        IconButton(
            onClick = onFourthClick,
            modifier = Modifier.fillMaxHeight().weight(1.0f),
            enabled = fourthEnabled,
            interactionSource = null,
        ) {
            Icon(
                painter = painterResource(2131231044),
                contentDescription = null,
                tint = if (fourthEnabled) textColor else textColor.copy(alpha = 0.5f),
            )
        }
    }
}

/**
 * The ripple color is computed with the light-theme flag fixed to true, while the ripple alpha
 * uses black and the caller's lightTheme value.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun buildColors(contentColor: Color, lightTheme: Boolean): RippleConfiguration {
    return RippleConfiguration(
        RippleTheme.defaultRippleColor(contentColor, true),
        RippleTheme.defaultRippleAlpha(Color.Black, lightTheme),
    )
}

/**
 * One-dp vertical line that fills the bar height and separates adjacent actions in the bars.
 */
@Composable
private fun ButtonDivider() {
    val color: Color = colorResource(2131100466)
    Divider(
        modifier = Modifier.fillMaxHeight().width(1.dp),
        color = color,
    )
}
