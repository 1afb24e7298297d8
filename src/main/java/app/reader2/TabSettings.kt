package app.reader2

import app.datastore.AnnotationsFilterPreferences
import app.datastore.Appearance
import app.flow.TriState
import app.model2.Document3
import app.model2.DocumentFormat
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages

/** What the reader's content screen shows: the document, which tabs it has, and how the lists are laid out. */
data class TabSettings(
    val document: Document3,
    val documentWithPages: DocumentVersionWithPages,
    val versionData: DocumentVersionData?,
    val tocAvailable: Boolean,
    val format: DocumentFormat,
    val contentAnnotationsAppearance: Appearance,
    val overviewMode: OverviewModeState,
    val annotationsPreferences: AnnotationsFilterPreferences,
    val mediaExists: TriState,
) : InterfaceTabSettings {
    /** The tabs, in order: the table of contents when the version has one, the page overview for PDF, media when the version has media. */
    val tabs: List<ReaderTab> = ReaderTab.visibleTabs(
        showToc = tocAvailable,
        showAnnotations = true,
        showOverview = format == DocumentFormat.PDF,
        showMedia = mediaExists == TriState.TRUE,
        showBookmarks = true,
    )

    /** How the annotation and bookmark lists are shown. */
    val appearance: Appearance get() = contentAnnotationsAppearance

    /** Whether an annotation filter is set. */
    val filterActive: Boolean get() = annotationsPreferences.isFiltering

    /** The overview's switch between all pages and pages with annotations. */
    val listDiff: ListDiff get() = ListDiff(overviewMode.displayModeToggle, overviewMode.mode)

    /** The version and its pages. */
    val versionWithPages: DocumentVersionWithPages get() = documentWithPages

    /** The document's title, shown beside the tab's name where the layout has room. */
    val documentName: String get() = document.title

    /** Whether the version has media, which decides the media tab. */
    val mediaSelection: TriState get() = mediaExists

    override fun getState(): TriState = mediaExists

    /** [enabled]: the overview may switch modes; [mode]: the mode shown. */
    data class ListDiff(val enabled: Boolean, val mode: ListDiffMode)
}
