/*
 * Renders the body of each reader tab and wires its callbacks to navigation and ReaderViewModel.
 * Page picks from TOC and Annotations record the page in the view model, hand it to the previous
 * back-stack entry under "currentPage", and pop back to that entry. Link and file picks report a
 * spine offset change and then navigate to the HTML reader route. They first pop any existing HTML
 * reader entry inclusively, so repeated jumps do not pile up reader screens. The Overview scroll
 * position is kept in scrollPositionState, which the caller owns, so it outlives this composable.
 */
package app.reader2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import annotations.AnnotationsTab
import annotations.AnnotationsViewModel
import app.bookmarks.BookmarksTab
import app.media.MediaLibraryTab
import app.media.MediaLibraryViewModel
import app.tableofcontents.TableOfContentTab
import app.di.Route.Companion as ReaderHtmlRoute
import overview.OverviewTabContent
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.NavController
import java.net.URLEncoder

internal class ReaderTabContent(
    private val tabSettings: TabSettings,
    private val viewModel: ReaderViewModel,
    private val navController: NavController,
    private val mediaLibraryViewModel: MediaLibraryViewModel,
    private val annotationsViewModel: AnnotationsViewModel,
    private val scrollPositionState: MutableState<ScrollPosition?>,
) : @Composable (ReaderTab) -> Unit {

    @Composable
    override fun invoke(
        tab: ReaderTab,
    ) {
        RenderTab(tab)
    }


    /**
     * The order matters: the page has to be written into the previous entry before popBackStack,
     * because after the pop previousBackStackEntry refers to a different entry. With no previous
     * entry, the safe calls skip the hand-off, and the page is still recorded in the view model.
     */
    private fun updatePageIndex(
        viewModel: ReaderViewModel,
        navController: NavController,
        page: Int
    ) {
        viewModel.onPageSelected(page)
        // Pass the selected page back to the previous entry before leaving
        val previousEntry = navController.previousBackStackEntry
        previousEntry?.savedStateHandle?.set("currentPage", page)
        navController.popBackStack()
    }

    /**
     * A null offset is passed to htmlUrl as is, so the route is built without a target position
     * inside the file.
     */
    private fun navigateToFile(
        viewModel: ReaderViewModel,
        navController: NavController,
        fileId: String,
        offset: Int?
    ) {
        // Reports the offset change before navigating, so the view model sees it before the new
        // reader entry is created.
        viewModel.onSpineOffsetChanged()
        navController.navigate(
            ReaderHtmlRoute.htmlUrl(
                documentId = viewModel.documentId,
                versionId = viewModel.versionId,
                offset = offset,
                fileId = fileId
            ),
            this::navigateToHtml
        )
    }

    /**
     * popUpTo with inclusive true removes an existing HTML reader entry, together with everything
     * above it, before the new one is pushed. If no such entry is on the stack, nothing is popped.
     */
    private fun navigateToHtml(navigate: NavOptionsBuilder) {
        navigate.popUpTo(
            "reader/{document_id}/{version_id}/html?link={link}&spineIndex={spineIndex}&offset={offset}&searchResultsNavigation={searchResultsNavigation}&file_id={file_id}",
            this::clearBackStack
        )
    }

    private fun clearBackStack(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }

    /**
     * The link is URL-encoded as UTF-8 so that characters such as '&' or '#' do not break the
     * route's query string. For example, "a b#c" becomes "a+b%23c".
     */
    private fun navigateToLink(
        viewModel: ReaderViewModel,
        navController: NavController,
        link: String
    ) {
        viewModel.onSpineOffsetChanged()
        navController.navigate(
            ReaderHtmlRoute.htmlUrl(
                documentId = viewModel.documentId,
                versionId = viewModel.versionId,
                link = URLEncoder.encode(link, "UTF-8")
            ),
            this::navigateToLinkHtml
        )
    }

    /**
     * Uses the same pop rule as navigateToHtml: any HTML reader entry is replaced, never stacked.
     */
    private fun navigateToLinkHtml(navigate: NavOptionsBuilder) {
        navigate.popUpTo(
            "reader/{document_id}/{version_id}/html?link={link}&spineIndex={spineIndex}&offset={offset}&searchResultsNavigation={searchResultsNavigation}&file_id={file_id}",
            this::clearBackStackLink
        )
    }

    private fun clearBackStackLink(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }

    /**
     * Overview reports scroll changes through this method; writing the shared state recomposes
     * anything that reads it.
     */
    private fun setPosition(
        positionState: MutableState<ScrollPosition?>,
        position: ScrollPosition
    ) {
        writeUiState(positionState, position)
    }

    /**
     * Uses the same steps and the same ordering rule as updatePageIndex, and is used for page
     * picks from the Annotations tab.
     */
    private fun storeCurrentPage(
        viewModel: ReaderViewModel,
        navController: NavController,
        page: Int
    ) {
        viewModel.onPageSelected(page)
        val previousEntry = navController.previousBackStackEntry
        previousEntry?.savedStateHandle?.set("currentPage", page)
        navController.popBackStack()
    }

    @Composable
    fun RenderTab(
        it: ReaderTab,
    ) {
        when (it) {
            ReaderTab.TOC -> {
                // The TOC view model is obtained from the document, the version pages and the
                // reader's format on each composition of this branch.
                val tocModel = tocViewModel(
                    tabSettings.document,
                    tabSettings.versionWithPages,
                    viewModel.format,
                )
                val pageViewModel = viewModel
                val pageNavController = navController
                // Keyed on viewModel and navController, so the callback is rebuilt only when
                // either changes; it captures local copies of both.
                val onPageSelected = remember(viewModel, navController) {
                    { page: Int ->
                        updatePageIndex(pageViewModel, pageNavController, page)
                    }
                }
                val linkViewModel = viewModel
                val linkNavController = navController
                val onLinkSelected = remember(viewModel, navController) {
                    { link: String ->
                        navigateToLink(linkViewModel, linkNavController, link)
                    }
                }
                TableOfContentTab(tocModel, onPageSelected, onLinkSelected)
            }

            ReaderTab.Overview -> {
                val overviewModel = overviewViewModel(
                    tabSettings.document,
                    tabSettings.versionWithPages,
                    tabSettings.versionData,
                    viewModel.currentPage,
                )
                val readerViewModel = viewModel
                val readerNavController = navController
                val positionState = scrollPositionState
                // remember has no keys, so the lambda created on first composition is kept for as
                // long as this branch stays composed.
                val onPositionChanged = remember {
                    { position: ScrollPosition ->
                        setPosition(positionState, position)
                    }
                }
                // The current position is read from scrollPositionState on each recomposition and
                // passed in. Positions the tab reports come back through onPositionChanged.
                OverviewTabContent(
                    overviewModel,
                    readerViewModel,
                    readerNavController,
                    onPositionChanged,
                    readUiState(scrollPositionState),
                    tabSettings.listDiff.mode,
                )
            }

            ReaderTab.Media -> {
                MediaLibraryTab(
                    navController,
                    mediaLibraryViewModel,
                )
            }

            // Page picks here go through storeCurrentPage. File picks go through navigateToFile,
            // with an offset that may be null.
            ReaderTab.Annotations -> {
                val annotationsNavController = navController
                val annotations = annotationsViewModel
                val appearance = tabSettings.appearance
                val pageViewModel = viewModel
                val pageNavController = navController
                val onPageSelected = remember(viewModel, navController) {
                    { page: Int ->
                        storeCurrentPage(pageViewModel, pageNavController, page)
                    }
                }
                val fileViewModel = viewModel
                val fileNavController = navController
                val onFileSelected = remember(viewModel, navController) {
                    { fileId: String, offset: Int? ->
                        navigateToFile(fileViewModel, fileNavController, fileId, offset)
                    }
                }
                AnnotationsTab(annotationsNavController, annotations, appearance, onPageSelected, onFileSelected)
            }

            // The Bookmarks view model is built from the same document data and current page as
            // the Overview tab.
            ReaderTab.Bookmarks -> {
                BookmarksTab(
                    navController,
                    bookmarksViewModel(
                        tabSettings.document,
                        tabSettings.versionWithPages,
                        tabSettings.versionData,
                        viewModel.currentPage,
                    ),
                )
            }
        }
    }

}
