package app.reader2

import R.m_2
import R.p_2
import R.v0_2
import annotations.AnnotationsTab
import annotations.AnnotationsViewModel
import app.bookmarks.BookmarksTab
import app.media.MediaLibraryTab
import app.media.MediaLibraryViewModel
import app.tableofcontents.TableOfContentTab
import navigation.ReaderHtmlRoute
import overview.OverviewTabContent
import r3.A_2
import r3.H_2
import r3.n_2
import java.net.URLEncoder

internal class ReaderTabContent(
    private val tabSettings: TabSettings,
    private val viewModel: ReaderViewModel,
    private val navController: n_2,
    private val mediaLibraryViewModel: MediaLibraryViewModel,
    private val annotationsViewModel: AnnotationsViewModel,
    private val scrollPositionState: v0_2<ScrollPosition>,
) : (ReaderTab, m_2, Int) -> Unit {

    override fun invoke(
        tab: ReaderTab,
        composer: m_2,
        changed: Int
    ) {
        RenderTab(tab, composer, changed)
    }


    private fun updatePageIndex(
        viewModel: ReaderViewModel,
        navController: n_2,
        page: Int
    ) {
        viewModel.onPageSelected(page)
        // Pass the selected page back to the previous entry before leaving
        val previousEntry = navController.M()
        previousEntry?.i()?.k("currentPage", page)
        navController.b0()
    }

    private fun navigateToFile(
        viewModel: ReaderViewModel,
        navController: n_2,
        fileId: String,
        offset: Int?
    ) {
        viewModel.onSpineOffsetChanged()
        navController.U(
            ReaderHtmlRoute.htmlUrl(
                documentId = viewModel.documentId,
                versionId = viewModel.versionId,
                offset = offset,
                fileId = fileId
            ),
            this::navigateToHtml
        )
    }

    private fun navigateToHtml(navigate: A_2) {
        navigate.d(
            "reader/{document_id}/{version_id}/html?link={link}&spineIndex={spineIndex}&offset={offset}&searchResultsNavigation={searchResultsNavigation}&file_id={file_id}",
            this::clearBackStack
        )
    }

    private fun clearBackStack(popUpTo: H_2) {
        popUpTo.c(true)
    }

    private fun navigateToLink(
        viewModel: ReaderViewModel,
        navController: n_2,
        link: String
    ) {
        viewModel.onSpineOffsetChanged()
        navController.U(
            ReaderHtmlRoute.htmlUrl(
                documentId = viewModel.documentId,
                versionId = viewModel.versionId,
                link = URLEncoder.encode(link, "UTF-8")
            ),
            this::navigateToLinkHtml
        )
    }

    private fun navigateToLinkHtml(navigate: A_2) {
        navigate.d(
            "reader/{document_id}/{version_id}/html?link={link}&spineIndex={spineIndex}&offset={offset}&searchResultsNavigation={searchResultsNavigation}&file_id={file_id}",
            this::clearBackStackLink
        )
    }

    private fun clearBackStackLink(popUpTo: H_2) {
        popUpTo.c(true)
    }

    private fun setPosition(
        positionState: v0_2<ScrollPosition>,
        position: ScrollPosition
    ) {
        setUiState(positionState, position)
    }

    private fun storeCurrentPage(
        viewModel: ReaderViewModel,
        navController: n_2,
        page: Int
    ) {
        viewModel.onPageSelected(page)
        val previousEntry = navController.M()
        previousEntry?.i()?.k("currentPage", page)
        navController.b0()
    }

    fun RenderTab(
        it: ReaderTab,
        composer: m_2,
        changed: Int
    ) {
        var changed = changed
        if ((changed and 6) == 0) {
            changed = changed or if (composer.S(it)) 4 else 2
        }

        if (!((changed and 19) == 18 && composer.t())) {
            if (p_2.H()) {
                p_2.Q(
                    -2100255204,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:210)"
                )
            }
            when (it) {
                ReaderTab.TOC -> {
                    composer.T(-1868995727)
                    val tocModel = tocViewModel(
                        tabSettings.document,
                        tabSettings.version,
                        viewModel.navigator,
                        composer,
                        0
                    )
                    composer.T(-1868986364)
                    val pageInvalid = composer.l(viewModel) or composer.l(navController)
                    val pageViewModel = viewModel
                    val pageNavController = navController
                    var pageCallback = composer.f()
                    if (pageInvalid || pageCallback == m_2.a.a()) {
                        pageCallback = { page: Int ->
                            updatePageIndex(pageViewModel, pageNavController, page)
                        }
                        composer.K(pageCallback)
                    }
                    val onPageSelected = pageCallback as (Int) -> Unit
                    composer.J()
                    composer.T(-1868972437)
                    val linkInvalid = composer.l(viewModel) or composer.l(navController)
                    val linkViewModel = viewModel
                    val linkNavController = navController
                    var linkCallback = composer.f()
                    if (linkInvalid || linkCallback == m_2.a.a()) {
                        linkCallback = { link: String ->
                            navigateToLink(linkViewModel, linkNavController, link)
                        }
                        composer.K(linkCallback)
                    }
                    val onLinkSelected = linkCallback as (String) -> Unit
                    composer.J()
                    TableOfContentTab(tocModel, onPageSelected, onLinkSelected, composer, 0)
                    composer.J()
                }

                ReaderTab.Overview -> {
                    composer.T(-1868950644)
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
                    composer.T(-1868937193)
                    val positionState = scrollPositionState
                    var positionCallback = composer.f()
                    if (positionCallback == m_2.a.a()) {
                        positionCallback = { position: ScrollPosition ->
                            setPosition(positionState, position)
                        }
                        composer.K(positionCallback)
                    }
                    val onPositionChanged = positionCallback as (ScrollPosition) -> Unit
                    composer.J()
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
                    composer.J()
                }

                ReaderTab.Media -> {
                    composer.T(-1868929122)
                    MediaLibraryTab(
                        navController,
                        mediaLibraryViewModel,
                        composer,
                        0
                    )
                    composer.J()
                }

                ReaderTab.Annotations -> {
                    composer.T(-1868921520)
                    val annotationsNavController = navController
                    val annotations = annotationsViewModel
                    val appearance = tabSettings.appearance
                    composer.T(-1868914812)
                    val pageInvalid = composer.l(viewModel) or composer.l(navController)
                    val pageViewModel = viewModel
                    val pageNavController = navController
                    var pageCallback = composer.f()
                    if (pageInvalid || pageCallback == m_2.a.a()) {
                        pageCallback = { page: Int ->
                            storeCurrentPage(pageViewModel, pageNavController, page)
                        }
                        composer.K(pageCallback)
                    }
                    val onPageSelected = pageCallback as (Int) -> Unit
                    composer.J()
                    composer.T(-1868900834)
                    val fileInvalid = composer.l(viewModel) or composer.l(navController)
                    val fileViewModel = viewModel
                    val fileNavController = navController
                    var fileCallback = composer.f()
                    if (fileInvalid || fileCallback == m_2.a.a()) {
                        fileCallback = { fileId: String, offset: Int? ->
                            navigateToFile(fileViewModel, fileNavController, fileId, offset)
                        }
                        composer.K(fileCallback)
                    }
                    val onFileSelected = fileCallback as (String, Int?) -> Unit
                    composer.J()
                    AnnotationsTab(annotationsNavController, annotations, appearance, onPageSelected, onFileSelected, composer, 0)
                    composer.J()
                }

                ReaderTab.Bookmarks -> {
                    composer.T(-1868877635)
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
                    composer.J()
                }

                else -> {
                    composer.T(-1868994518)
                    composer.J()
                    throw NoWhenBranchMatchedException()
                }
            }
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.B()
        }
    }

}
