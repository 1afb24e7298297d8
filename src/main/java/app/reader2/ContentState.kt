/*
 * Holds everything the reader screen needs about one opened document and derives from it the title
 * and the list of tabs to offer. The tabs are computed once, when the instance is built, from the
 * format, the version's overview flag, media availability and table-of-contents availability.
 */
package app.reader2

import app.datastore.Appearance

import app.flow.TriState

import app.model2.Document
import app.model2.DocumentFormat
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages

data class ContentState(
    val document: Document,
    val versionWithPages: DocumentVersionWithPages,
    val versionData: DocumentVersionData?,
    val format: DocumentFormat,
    val annotationsAppearance: Appearance,
    val overviewModeState: OverviewModeState,
    val isAnnotationsFilterActive: Boolean,
    val mediaExists: TriState,
    val tocAvailable: Boolean
) {
    val title = versionWithPages.version.title

    /**
     * Overview is hidden only for HTML with the overview disabled, so a PDF always gets it. Media
     * is shown only when mediaExists is TRUE, so an unknown state hides it. For example, a PDF
     * with media gets Overview, Media and Bookmarks, plus the TOC tab if tocAvailable.
     */
    val displayedItems: List<ReaderTab> =
        ReaderTab.visibleTabs(
            hasTOC = tocAvailable,
            hasOverview = !(format == DocumentFormat.HTML && versionWithPages.version.isOverviewDisabled),
            hasFedback = format == DocumentFormat.PDF,
            hasMediaData = mediaExists == TriState.TRUE,
            hasBookmarks = format == DocumentFormat.PDF
        )
}
