/*
 * Shows an action button that opens a popup for jumping to a printed page by its title; the popup
 * stays open until its onHide resets the remembered visible flag.
 */
package app.html.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R
import app.annotations.state.PrintedPage
import lookup.ui.common.PageNavigationPopup
import lookup.ui.common.actionButton

/**
 * Menu item to navigate to a page
 */
@Composable 
internal fun PrintedPagesNavigation(
    modifier: Modifier = Modifier,
    printedPages: List<PrintedPage>,
    navigateToPage: (PrintedPage) -> Unit
) {
    // has the popup been made visible?
    var visible by remember { mutableStateOf(false) }

    actionButton(R.drawable.notebook, modifier) { visible = true }
    if (visible) {
        // The heading spans the first to the last page title; an empty list makes first() throw
        // NoSuchElementException.
        val title = stringResource(R.string.popupPrintedPage, printedPages.first().title, printedPages.last().title)
        // Remembered per list, so the lookup lambda is rebuilt only when printedPages changes.
        val containsPageTitle = remember(printedPages) { { pageTitle: String -> printedPages.find { page -> page.title == pageTitle } != null } }
        // Unknown titles are ignored; with duplicate titles, find picks the first page.
        val navigateToPageByTitle = { pageTitle: String ->  
            val page = printedPages.find { page -> page.title == pageTitle }
            if (page != null) {
                navigateToPage(page)
            }
            Unit
        }
        PageNavigationPopup(title, containsValue = containsPageTitle, onHide = { visible = false }, navigateTo = navigateToPageByTitle)
    }
}
