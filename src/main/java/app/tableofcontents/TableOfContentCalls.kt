package app.tableofcontents

import androidx.compose.runtime.Composable

/** A message dialog showing [text]; [onDismiss] closes it. */
@Composable
internal fun AppMessageDialog(text: String, onDismiss: () -> Unit) {
    app.ui.dialog.AppMessageDialog(message = text, onDismiss = onDismiss)
}

/** The table of contents as a screen of its own shows it: the tab's list. */
object TableOfContentTab {
    @Composable
    fun TableOfContents(
        viewModel: GaState,
        onItemClicked: (itemIndex: Int) -> Unit,
        onLinkClicked: (link: String) -> Unit,
    ) = TableOfContentTab(viewModel, onItemClicked, onLinkClicked)
}
