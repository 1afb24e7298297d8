package app.reader2

import androidx.compose.runtime.MutableState
import app.flow.TriState
import kotlinx.coroutines.CoroutineScope

/** Switches to the media tab when [mode] is set and the tab setting is on. */
internal class MediaTabCoroutine(
    private val mode: Boolean,
    private val settings: InterfaceTabSettings,
    private val selectedTab: MutableState<MediaListTab>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only TriState.TRUE switches the tab; FALSE or any other state leaves the current
        // selection untouched.
        if (mode && settings.getState() == TriState.TRUE) {
            setSelectedTab(selectedTab, MediaListTab.Media)
        }
    }
}
