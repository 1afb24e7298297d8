package app.document.viewer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import app.di.Route
import app.model2.DocumentFormat
import app.model2.DocumentVersion
import app.nav.util.navigateToItem
import kotlinx.coroutines.flow.StateFlow
import ui.library.LibraryItem
import ui.library.getDescription
import ui.library.filterEditionsWithFiles as withFiles

// The details screen's names for the ViewModel, the library item, the routes and the sections.

/** The details of the document (null while it loads). */
val DocumentViewModel.documentFlow: StateFlow<PublicationDetailsState?> get() = items

/** The title of the top bar: the document's or the single version's short title. */
fun DocumentViewModel.title(item: LibraryItem): String = getItemName(item)

/** The cover file shown at the top: the document's or the single version's cover. */
fun DocumentViewModel.formatDescription(item: LibraryItem): String? = formatItemLabel(item)

/** Marks the item's versions as favourites or clears the mark. */
fun DocumentViewModel.toggleFavorite() = deleteItem()

/** The versions whose files are on the device, or that are not download-only. */
fun filterEditionsWithFiles(versions: List<DocumentVersion>): List<DocumentVersion> = versions.withFiles()

/** The versions' table of contents is there when the PDF data has a table of contents. */
val app.model2.DocumentVersionData.secondaryArray get() = tocElements

/** The description of the document or of its single version. */
val LibraryItem.description: String? get() = getDescription()

/** Whether one of the item's versions is on the device. */
val LibraryItem.isDownloaded: Boolean get() = anyVersionReady

/** Whether one of the item's versions is marked as a favourite (the cover's flag). */
val LibraryItem.isNew: Boolean get() = versions.any { it.isFavorite }

/** The format badge of the cover. */
val LibraryItem.format: DocumentFormat? get() = coverImage

/** The version whose size the cover shows. */
val LibraryItem.documentVersion: DocumentVersion? get() = displayVersion

/** The version the cover opens: the newest one on the device. */
val LibraryItem.openVersion: DocumentVersion? get() = newestDownloadedVersion

/** The document. */
val LibraryItem.publication get() = document

/** The version the details are about. */
val LibraryItem.version: DocumentVersion get() = lastVersion

/** The version a download fetches. */
val LibraryItem.downloadVersion: DocumentVersion? get() = displayVersion

/** Whether the information section shows its longer form: the document with several versions. */
val LibraryItem.metadata: Boolean get() = hasMultipleVersions

/** The reader of a downloaded version. */
fun Route.Companion.documentForVersion(version: DocumentVersion): String? = versionContentUrl(version)

/** The table of contents of a version. */
fun Route.Companion.tableOfContents(documentId: Long, versionId: Long): String = tocUrl(documentId, versionId)

/** The list of the document's versions. */
fun Route.Companion.preview(documentId: Long, versionId: Long): String = versionsListUrl(documentId, versionId)

/** The purchase page of a version. */
fun Route.Companion.document(versionId: Long): String = purchaseUrl(versionId)

/** The user categories of a document. */
fun Route.Companion.details(documentId: Long): String = libraryCategoryUrl(documentId)

/** Opens the print shop of the item's version(s). */
fun NavController.openLibraryItem(item: LibraryItem) = navigateToItem(this, item)

/** The cover at the top of the details: the cover file, the favourite flag, the format badge and the size. */
@Composable
fun CoverSection(
    description: String?,
    isNew: Boolean,
    format: DocumentFormat?,
    lastUpdate: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = app.details.widget.CoverSection(
    modifier = modifier,
    title = description ?: "",
    document = format,
    isFavorite = isNew,
    subtitle = lastUpdate,
    onClick = onClick,
)

/**
 * The details' buttons: table of contents, download, versions (preview), buy (read), categories (show details),
 * print shop (open item) and delete.
 */
@Composable
fun ButtonSection(
    libraryItem: LibraryItem,
    hasToc: Boolean,
    onClickTableOfContent: () -> Unit,
    onClickDownload: () -> Unit,
    onClickPreview: () -> Unit,
    onClickRead: () -> Unit,
    onClickShowDetails: () -> Unit,
    onClickOpenItem: () -> Unit,
    onDeleteCover: () -> Unit,
    modifier: Modifier = Modifier,
) = app.details.widget.ButtonSection(
    modifier = modifier,
    libraryItem = libraryItem,
    showTableOfContent = hasToc,
    onTableOfContentClick = onClickTableOfContent,
    onDownloadClick = onClickDownload,
    onVersionsClick = onClickPreview,
    onCartClick = onClickRead,
    onCategoriesClick = onClickShowDetails,
    onPrintClick = onClickOpenItem,
    onDeleteClick = onDeleteCover,
)

/** The publication's information. */
@Composable
fun InfoSection(text: AnnotatedString, metadata: Boolean, modifier: Modifier = Modifier) =
    app.details.widget.InfoSection(modifier = modifier, infoText = text, isLonger = metadata)
