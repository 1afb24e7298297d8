/*
 * Shows a table of contents screen inside a scaffold whose top bar pops the back stack. The body
 * reads the document and version from the view model state and passes them, with a default format,
 * to tocViewModel to build the table state. Clicking an entry navigates either to a page route or
 * to a link route for the same document and version.
 */
package ui.toc

import de.peltetro.lookup.R

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.di.Route
import app.model2.DocumentFormat
import app.reader2.tocViewModel
import app.tableofcontents.TableOfContentTab
import java.net.URLEncoder
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.TopAppBarComponents

/**
 * The click lambdas are remembered with navController, document and version as keys, so
 * recomposition reuses them until one of these changes.
 */
@Composable
fun TableOfContentScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: TableOfContentViewModel = hiltViewModel()
) {
    // The content slot returns early while either state field is null, so it stays empty until the
    // view model finishes loading. The default format falls back to PDF when the version has no
    // variant.
    ScreenScaffold(
        modifier = modifier,
        topBar = {
            TopAppBarComponents.topAppBar(
                title = stringResource(R.string.toc_title),
                onNavigationClick = { navController.popBackStack() }
            )
        },
        content = {
            val document = viewModel.state.document ?: return@ScreenScaffold
            val version = viewModel.state.versionWithPages ?: return@ScreenScaffold
            val defaultFormat = version.version.variant?.format ?: DocumentFormat.PDF

            val tocState = tocViewModel(document, version, defaultFormat)

            val onPageClicked = remember(navController, document, version) {
                { page: Int ->
                    navController.navigate(
                        Route.pageUrl(documentId = document.id, versionId = version.version.id, page = page)
                    ) {
                        // Everything above "library" is cleared from the back stack, and "library"
                        // itself is kept, so pressing back from the page returns to the library
                        // rather than to this screen.
                        popUpTo("library") { inclusive = false }
                    }
                }
            }
            val onLinkClicked = remember(navController, document, version) {
                { link: String ->
                    navController.navigate(
                        Route.linkUrl(
                            documentId = document.id,
                            versionId = version.version.id,
                            link = URLEncoder.encode(link, "UTF-8")
                        )
                    ) {
                        // Same back stack rule as page clicks. The link was URL-encoded as UTF-8
                        // above so it travels as one route argument; for example "a/b c" becomes
                        // "a%2Fb+c".
                        popUpTo("library") { inclusive = false }
                    }
                }
            }

            TableOfContentTab.TableOfContents(
                tocState,
                onItemClicked = onPageClicked,
                onLinkClicked = onLinkClicked
            )
        }
    )
}
