package app.reader2

import app.flow.TriState

/** What the media tab needs of the content screen's state: whether the version has media. */
interface InterfaceTabSettings {
    fun getState(): TriState
}

/** The tabs of the content screen, as the media tab switches to them. */
typealias MediaListTab = ReaderTab

/** Selects [tab] in the content screen. */
internal fun setSelectedTab(selectedTab: androidx.compose.runtime.MutableState<ReaderTab>, tab: ReaderTab) {
    selectedTab.value = tab
}
