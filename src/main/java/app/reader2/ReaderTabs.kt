package app.reader2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The reader's tab switch in the content screen's bottom bar: one icon per tab, the selected one marked. */
@Composable
fun ReaderTabs(
    tabs: List<ReaderTab>,
    selectedTab: ReaderTab,
    onTabSelect: (ReaderTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    ContentSwitch(displayedItems = tabs, selectedItem = selectedTab, onItemClick = onTabSelect, modifier = modifier)
}
