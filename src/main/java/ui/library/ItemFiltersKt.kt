/*
 * Turns documents into library items and narrows them for display. flattenDocuments splits
 * standalone journals into one item per version. filterItems then prunes versions, applies the
 * kind, format and category filters and a case-insensitive text search, and sorts the result.
 * Helper extensions read from the item's last version when isLocal is true, and from the document
 * otherwise.
 */
package ui.library

import app.datastore.Filter
import app.datastore.LibraryFilterPreferences
import app.datastore.Sort
import app.model2.CoverLoadingStatus
import app.model2.Document3
import app.model2.DocumentKind
import app.model2.DocumentVersion
import app.model2.LoadingStatus
import app.share.getLocalPath
import app.share.getOutputPath

/**
 * Filters library items with the given preferences and query and returns them sorted.
 * @param items - list of items to filter
 * @param filterPrefs - filter preferences
 * @param filterQuery - string to apply as search filter
 * */
fun filterItems(
    items: List<LibraryItem>,
    filterPrefs: LibraryFilterPreferences,
    filterQuery: String,
) = items
    .mapNotNull { item ->
        // Keep only versions with files; drop items left without any version
        if (filterPrefs.hideTrialPublications) {
            // Versions are pruned first; an item left with no version becomes null and mapNotNull
            // drops it, so later filters never see it.
            item.versions.filterEditionsWithFiles()
                .takeIf { it.isNotEmpty() }
                ?.let { LibraryItem(item.document, it) }
        } else {
            item
        }
    }
    .filter { item ->
        when (filterPrefs.filter) {
            Filter.ALL -> true
            Filter.FAVORITES -> item.versions.any(DocumentVersion::isFavorite)
            // Variants of all versions are pooled, so an item counts as downloaded if any variant
            // of any version has LoadedStatus.
            Filter.DOWNLOADED -> item.versions
                .flatMap(DocumentVersion::variants)
                .run {
                    isNotEmpty() && any { it.loadingStatus == LoadingStatus.LoadedStatus }
                }

            Filter.AVAILABLE -> item.versions.any(DocumentVersion::hasAvailableVariant)
        }
    }
    .filter { item -> item.versions.isNotEmpty() }
    .filter { item ->
        filterPrefs.docFormats.isEmpty()
                || item.newestVersion.preferredVariant?.format in filterPrefs.docFormats
    }
    .filter { item ->
        filterPrefs.categoriesIds.isEmpty() ||
                item.document.categories.intersect(filterPrefs.categoriesIds.toSet())
                    .isNotEmpty()
    }
    .asSequence()
    .filter { item -> item.matchesQuery(filterQuery) }
    .sortedWith { a, b -> compareItems(filterPrefs, a, b) }.toList()

/**
 * TITLE_DESC negates the ascending comparison, so equal titles still give zero and keep their
 * relative order in the stable sort.
 */
private fun compareItems(
    filterPrefs: LibraryFilterPreferences,
    lhs: LibraryItem,
    rhs: LibraryItem,
) = when (filterPrefs.sort) {
    Sort.DEFAULT -> lhs.compareItems(rhs)
    Sort.TILE_ASC -> lhs.getTitle().compareTo(rhs.getTitle(), ignoreCase = true)
    Sort.TITLE_DESC -> -lhs.getTitle().compareTo(rhs.getTitle(), ignoreCase = true)
}

/**
 * Flattens list of documents to list of items by creating separate items for each version of a standalone journal.
 * */
fun flattenDocuments(documents: List<Document3>): List<LibraryItem> = documents
    .filter { it.versions.isNotEmpty() }
    .flatMap { doc ->
        if (doc.isStandaloneJournal) {
            // A standalone journal with three versions yields three items, each holding a
            // one-element version list.
            doc.versions.map { LibraryItem(doc, listOf(it)) }
        } else {
            listOf(LibraryItem(doc, doc.versions))
        }
    }

/**
 * Shortcut for [Document3] that checks whether this document is a journal that is neither [isSingleCover] nor [isArchive]
 * */
private val Document3.isStandaloneJournal get() = type == DocumentKind.JOURNAL && !isSingleCover && !isArchive

/**
 * Public shortcut for [isStandaloneJournal]
 * */
fun isJournalEntry(document: Document3) = document.isStandaloneJournal

/**
 * Keeps a version unless it is download-only with every variant at NoneStatus; a download-only
 * version without variants is dropped too.
 */
fun List<DocumentVersion>.filterEditionsWithFiles() = filter { doc ->
    !doc.isDownloadOnly || doc.variants.any { it.loadingStatus != LoadingStatus.NoneStatus }
}

/**
 * Journals return null so no author line is derived for them.
 */
fun Document3.getAuthorsOrNull() =
    if (type != DocumentKind.JOURNAL) authors else null

/**
 * Local items take the path from their last version; others take the document's local path.
 */
fun LibraryItem.getPathLabel() =
    if (isLocal) lastVersion.getOutputPath() else document.getLocalPath()

fun LibraryItem.getDescription() = if (isLocal) lastVersion.description else document.description
fun LibraryItem.getEdition() = if (isLocal) lastVersion.edition else null

@Suppress("KotlinConstantConditions")
fun LibraryItem.getTitle() = if (isLocal) lastVersion.title else document.title

@Suppress("KotlinConstantConditions")
fun LibraryItem.isLoaded() =
    if (isLocal) lastVersion.coverLoadingStatus == CoverLoadingStatus.LOADED else document.coverLoadingStatus == CoverLoadingStatus.LOADED

/**
 * An item matches when any listed document field, or any listed field of any version, contains the
 * query ignoring case; an empty query matches whenever at least one field is non-null.
 */
fun LibraryItem.matchesQuery(filterQuery: String): Boolean =
    matchesAnyField(
        document, filterQuery,
        Document3::title,
        Document3::titleShort,
        Document3::authors,
        Document3::isbn,
        Document3::description,
    ) || versions.any { version ->
        matchesAnyField(
            version, filterQuery,
            DocumentVersion::edition,
            DocumentVersion::editionShort,
            DocumentVersion::description,
            DocumentVersion::titleShort,
            DocumentVersion::subtitle,
            DocumentVersion::isbn,
            DocumentVersion::authors,
        )
    }

/**
 * A getter returning null counts as a miss rather than an error, and the search stops at the first
 * matching field.
 */
private fun <T> matchesAnyField(
    target: T,
    query: String,
    vararg getters: (T) -> String?,
): Boolean {
    return getters.any { getter ->
        getter(target)?.contains(query, ignoreCase = true) == true
    }
}
