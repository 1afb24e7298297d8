package library.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model2.Document3
import app.model2.DocumentFormat
import app.model2.DocumentKind
import app.model2.DocumentVersion
import app.model2.VersionVariant
import app.share.ColorPalette
import coil.compose.SubcomposeAsyncImageScope
import ui.library.LibraryItem

/** How a library card is laid out: a grid cell (cover above texts) or a list row (cover beside texts). */
enum class LibraryItemStyle { GRID, LIST }

/** The card texts' name for the card style. */
typealias WidgetType = LibraryItemStyle

/**
 * A library item's card: cover, texts and the actions versions, download, buy, print shop and favourite;
 * the long-press menu deletes the item's files.
 */
@Composable
fun LibraryCard(
    modifier: Modifier = Modifier,
    item: LibraryItem,
    isCoverLoading: Boolean,
    onClick: () -> Unit,
    onCoverClick: () -> Unit,
    onVersionsClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onCartClick: () -> Unit,
    onPrintClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onDeleteClick: () -> Unit,
    style: LibraryItemStyle,
) = LibraryCardWidget(
    modifier = modifier,
    libraryItem = item,
    selected = isCoverLoading,
    onClick = onClick,
    onCoverClick = onCoverClick,
    onFirstActionClick = onVersionsClick,
    onSecondActionClick = onDownloadClick,
    onThirdActionClick = onCartClick,
    onFourthActionClick = onPrintClick,
    onFifthActionClick = onFavoriteClick,
    onMenuAction = onDeleteClick,
    style = style,
)

/** [LibraryCard] with the style named itemStyle. */
@JvmName("LibraryCardWithItemStyle")
@Composable
fun LibraryCard(
    item: LibraryItem,
    isCoverLoading: Boolean,
    onClick: () -> Unit,
    onCoverClick: () -> Unit,
    onVersionsClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onCartClick: () -> Unit,
    onPrintClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onDeleteClick: () -> Unit,
    itemStyle: LibraryItemStyle,
    modifier: Modifier = Modifier,
) = LibraryCard(
    modifier = modifier,
    item = item,
    isCoverLoading = isCoverLoading,
    onClick = onClick,
    onCoverClick = onCoverClick,
    onVersionsClick = onVersionsClick,
    onDownloadClick = onDownloadClick,
    onCartClick = onCartClick,
    onPrintClick = onPrintClick,
    onFavoriteClick = onFavoriteClick,
    onDeleteClick = onDeleteClick,
    style = itemStyle,
)

/** The card's texts in the layout of the card's style. */
@Composable
fun LibraryCardTextsWidget(
    modifier: Modifier = Modifier,
    libraryItem: LibraryItem,
    style: LibraryItemStyle,
) = libraryItemTexts(modifier = modifier, libraryItem = libraryItem, widgetType = style)

/** The cover's format pill: the badge of a document format (PDF or HTML), none without a format. */
@Composable
fun LibraryCardCoverWidget(
    document: DocumentFormat?,
    modifier: Modifier = Modifier,
) = LibraryPublicationFormatWidget(modifier = modifier, format = document)

/** The cover's place while the cover image loads. */
@Composable
fun SubcomposeAsyncImageScope.coverContent() {
    Box(Modifier.fillMaxSize().background(ColorPalette.primaryBackgroundColorWithAlpha()))
}

/** Whether the card has a long-press menu: a version's files are on the device and can be deleted. */
val LibraryItem.hasMenu: Boolean get() = anyVersionReady

fun LibraryItem.isLocal(): Boolean = isLocal
fun LibraryItem.getCoverImage(): DocumentFormat? = coverImage
fun LibraryItem.getDisplayVersion(): DocumentVersion? = displayVersion
fun LibraryItem.hasSelectedVersion(): Boolean = hasSelectedVersion
fun LibraryItem.getDocument(): Document3 = document

/** The kind of document (book, journal, ...). */
val Document3.kind: DocumentKind get() = type

/** The publisher line of the card. */
val Document3.path: String? get() = publisherName

/** The date until which a rented document can be read, if it is rented. */
val Document3.size: Long? get() = notificationTime

/** The variant of the version the cover's format badge shows. */
val DocumentVersion.format: VersionVariant? get() = preferredVariant

fun VersionVariant.getFormat(): DocumentFormat = format
