package app.reader2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import annotations.AnnotationsTab
import annotations.AnnotationsViewModel
import app.bookmarks.BookmarksTab
import app.media.MediaLibraryTab
import app.media.MediaLibraryViewModel
import app.tableofcontents.TableOfContentTab
import navigation.ReaderHtmlRoute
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
    private val scrollPositionState: MutableState<ScrollPosition>,
) : (ReaderTab, Composer, Int) -> Unit {

    override fun invoke(
        tab: ReaderTab,
        composer: Composer,
        changed: Int
    ) {
        RenderTab(tab, composer, changed)
    }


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

    private fun navigateToFile(
        viewModel: ReaderViewModel,
        navController: NavController,
        fileId: String,
        offset: Int?
    ) {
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

    private fun navigateToHtml(navigate: NavOptionsBuilder) {
        navigate.popUpTo(
            "reader/{document_id}/{version_id}/html?link={link}&spineIndex={spineIndex}&offset={offset}&searchResultsNavigation={searchResultsNavigation}&file_id={file_id}",
            this::clearBackStack
        )
    }

    private fun clearBackStack(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }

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

    private fun navigateToLinkHtml(navigate: NavOptionsBuilder) {
        navigate.popUpTo(
            "reader/{document_id}/{version_id}/html?link={link}&spineIndex={spineIndex}&offset={offset}&searchResultsNavigation={searchResultsNavigation}&file_id={file_id}",
            this::clearBackStackLink
        )
    }

    private fun clearBackStackLink(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }

    private fun setPosition(
        positionState: MutableState<ScrollPosition>,
        position: ScrollPosition
    ) {
        setUiState(positionState, position)
    }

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

    fun RenderTab(
        it: ReaderTab,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(it)) 4 else 2
        }

        if (!((changed and 19) == 18 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2100255204,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:210)"
                )
            }
            when (it) {
                ReaderTab.TOC -> {
                    composer.startReplaceGroup(-1868995727)
                    val tocModel = tocViewModel(
                        tabSettings.document,
                        tabSettings.version,
                        viewModel.navigator,
                        composer,
                        0
                    )
                    composer.startReplaceGroup(-1868986364)
                    val pageInvalid = composer.changedInstance(viewModel) or composer.changedInstance(navController)
                    val pageViewModel = viewModel
                    val pageNavController = navController
                    var pageCallback = composer.rememberedValue()
                    if (pageInvalid || pageCallback == Composer.Empty) {
                        pageCallback = { page: Int ->
                            updatePageIndex(pageViewModel, pageNavController, page)
                        }
                        composer.updateRememberedValue(pageCallback)
                    }
                    val onPageSelected = pageCallback as (Int) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1868972437)
                    val linkInvalid = composer.changedInstance(viewModel) or composer.changedInstance(navController)
                    val linkViewModel = viewModel
                    val linkNavController = navController
                    var linkCallback = composer.rememberedValue()
                    if (linkInvalid || linkCallback == Composer.Empty) {
                        linkCallback = { link: String ->
                            navigateToLink(linkViewModel, linkNavController, link)
                        }
                        composer.updateRememberedValue(linkCallback)
                    }
                    val onLinkSelected = linkCallback as (String) -> Unit
                    composer.endReplaceGroup()
                    TableOfContentTab(tocModel, onPageSelected, onLinkSelected, composer, 0)
                    composer.endReplaceGroup()
                }

                ReaderTab.Overview -> {
                    composer.startReplaceGroup(-1868950644)
                    val overviewModel = overviewViewModel(
                        tabSettings.document,
                        tabSettings.version,
                        tabSettings.format,
                        viewModel.currentPage,
                        composer,
                        0
                    )
                    val readerViewModel = viewModel
                    val readerNavController = navController
                    composer.startReplaceGroup(-1868937193)
                    val positionState = scrollPositionState
                    var positionCallback = composer.rememberedValue()
                    if (positionCallback == Composer.Empty) {
                        positionCallback = { position: ScrollPosition ->
                            setPosition(positionState, position)
                        }
                        composer.updateRememberedValue(positionCallback)
                    }
                    val onPositionChanged = positionCallback as (ScrollPosition) -> Unit
                    composer.endReplaceGroup()
                    OverviewTabContent(
                        overviewModel,
                        readerViewModel,
                        readerNavController,
                        onPositionChanged,
                        getUiState(scrollPositionState),
                        tabSettings.listDiff.mode,
                        composer,
                        3072
                    )
                    composer.endReplaceGroup()
                }

                ReaderTab.Media -> {
                    composer.startReplaceGroup(-1868929122)
                    MediaLibraryTab(
                        navController,
                        mediaLibraryViewModel,
                        composer,
                        0
                    )
                    composer.endReplaceGroup()
                }

                ReaderTab.Annotations -> {
                    composer.startReplaceGroup(-1868921520)
                    val annotationsNavController = navController
                    val annotations = annotationsViewModel
                    val appearance = tabSettings.appearance
                    composer.startReplaceGroup(-1868914812)
                    val pageInvalid = composer.changedInstance(viewModel) or composer.changedInstance(navController)
                    val pageViewModel = viewModel
                    val pageNavController = navController
                    var pageCallback = composer.rememberedValue()
                    if (pageInvalid || pageCallback == Composer.Empty) {
                        pageCallback = { page: Int ->
                            storeCurrentPage(pageViewModel, pageNavController, page)
                        }
                        composer.updateRememberedValue(pageCallback)
                    }
                    val onPageSelected = pageCallback as (Int) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1868900834)
                    val fileInvalid = composer.changedInstance(viewModel) or composer.changedInstance(navController)
                    val fileViewModel = viewModel
                    val fileNavController = navController
                    var fileCallback = composer.rememberedValue()
                    if (fileInvalid || fileCallback == Composer.Empty) {
                        fileCallback = { fileId: String, offset: Int? ->
                            navigateToFile(fileViewModel, fileNavController, fileId, offset)
                        }
                        composer.updateRememberedValue(fileCallback)
                    }
                    val onFileSelected = fileCallback as (String, Int?) -> Unit
                    composer.endReplaceGroup()
                    AnnotationsTab(annotationsNavController, annotations, appearance, onPageSelected, onFileSelected, composer, 0)
                    composer.endReplaceGroup()
                }

                ReaderTab.Bookmarks -> {
                    composer.startReplaceGroup(-1868877635)
                    BookmarksTab(
                        navController,
                        bookmarksViewModel(
                            tabSettings.document,
                            tabSettings.version,
                            tabSettings.format,
                            viewModel.currentPage,
                            composer,
                            0,
                        ),
                        composer,
                        0,
                    )
                    composer.endReplaceGroup()
                }

                else -> {
                    composer.startReplaceGroup(-1868994518)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
