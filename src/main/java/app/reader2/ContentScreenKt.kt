/*
 * Renders the reader's content screen for a loaded document, along with a bottom bar, a
 * tab-actions overflow button and builders for per-document view models. ContentScreen observes
 * the reader view model's content flow. Once that flow holds a value, it keeps the selected tab in
 * saveable state and mirrors the tab's index to the previous back-stack entry. It then builds
 * media-library and annotations view models that the top bar actions, the crossfading tab body and
 * the annotations pane all share. Each view model builder fetches a Hilt factory from the current
 * activity's entry point and stores its instance under a string key, so recompositions get the
 * same instance back.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
package app.reader2

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import dagger.hilt.android.EntryPointAccessors
import de.peltetro.lookup.MainActivity
import de.peltetro.lookup.R
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.collectAsState as observeAsState
import widgets.selectedIconBackground
import app.media.LoadPhase
import app.media.MediaLibraryState
import app.media.MediaLibraryViewModel
import app.model2.DocumentFormat
import app.model2.Document3
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages
import app.model2.MediaEntry
import app.tableofcontents.TableOfContentsViewModel
import app.bookmarks.BookmarksViewModel
import annotations.AnnotationsViewModel
import overview.OverviewViewModel
import app.account.widget.HorizontalDivider
import elroRix.navBar as NavBarComponents
import elroRix.NavBarData
import widgets.AppTopBar
import widgets.CustomDropdownMenu
import lookup.ui.common.ScreenScaffold
import widgets.SelectableIconButton
import widgets.barShadow
import app.reader2.tabs.TabActionsProvider as ScrollPositionStore

@Composable
fun ContentScreen(modifier: Modifier = Modifier, viewModel: ReaderViewModel = hiltViewModel(), navController: NavController) {

    val contentFlow = viewModel.content
    // The screen recomposes on each emission of the content flow; a null value means nothing is
    // loaded yet and leads to the empty Box branch at the end.
    val contentState = readContentState(
        contentFlow.observeAsState(),
    )

    if (contentState != null) {
        val selectedTabState = rememberSaveable {
            // rememberSaveable takes no keys, so the starting tab is picked once and then survives
            // recomposition and configuration changes. Later changes to contentState or
            // initialTabIndex do not reselect it. initialTabIndex must be a valid index into
            // contentState.tabs, or the list access throws.
            createSelectedTabState(contentState, viewModel)
        }
        val selectedTab = readSelectedTab(selectedTabState)
        val showDocumentName = booleanResource(R.bool.show_document_name)

        // The when is used as an expression with no else branch, so it must cover every ReaderTab
        // case; a new case needs its own label here.
        val selectedTabFullName: String = when (selectedTab) {
            ReaderTab.Overview -> stringResource(R.string.tab_overview)
            ReaderTab.Media -> stringResource(R.string.tab_media)
            ReaderTab.TOC -> stringResource(R.string.tab_toc)
            ReaderTab.Annotations -> stringResource(R.string.tab_annotations)
            ReaderTab.Bookmarks -> stringResource(R.string.tab_bookmarks)
        }.let {
            // With the flag on, a tab label of "Media" and a documentName of "Handbook" give the
            // title "Media: Handbook"; with it off, the title is just "Media".
            if (showDocumentName) {
                "$it: ${contentState.documentName}"
            } else {
                it
            }
        }

        // store the index of the selected tab in the back stack entry
        LaunchedEffect(selectedTab) {
            // The effect is keyed on selectedTab, so it runs on first composition and again after
            // each switch. Writing into the previous entry's handle lets the screen underneath
            // read the last tab when the user comes back. Nothing is written when there is no
            // previous entry, and indexOf yields -1 if the tab is not in the list.
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "tabIndex",
                contentState.tabs.indexOf(readSelectedTab(selectedTabState)),
            )
        }

        // Uses plain remember, not saveable, so it starts as null and is lost on configuration
        // change. The same holder is passed to the content of every tab, which reads and writes it
        // through readUiState and writeUiState.
        val uiState = remember { mutableStateOf<ScrollPosition?>(null) }

        // Built at screen level so that the top-bar InfoButtonHost, the tab content and the pane
        // all get the same instance. Its key holds only document and version, so a different
        // mediaId or format does not create a new one.
        val mediaLibraryViewModel = mediaLibraryViewModel(
            contentState.document,
            contentState.versionWithPages,
            viewModel.format,
            viewModel.mediaId,
        )
        // annotationPosition is used only when the instance is first created, because the key
        // leaves the position out.
        val annotationsViewModel = annotationsViewModel(
            contentState.document,
            contentState.versionWithPages,
            viewModel.format,
            contentState.versionData,
            viewModel.annotationPosition,
        )

        ScreenScaffold(
            modifier = modifier,
            topBar = {
                // tab specific actions in the top bar
                val actions: List<@Composable () -> Unit> = when (readSelectedTab(selectedTabState)) {
                    // The selected tab is read inside the topBar lambda, so switching tabs swaps
                    // the action icons. TOC and Bookmarks fall to the else branch and show no
                    // actions.
                    ReaderTab.Annotations -> listOf(ViewModeIconLambda(contentState, viewModel))
                    ReaderTab.Overview -> listOf(FilterIconLambda(contentState, viewModel))
                    ReaderTab.Media -> listOf(InfoButtonHost(mediaLibraryViewModel))
                    else -> emptyList()
                }
                AppTopBar(
                    title = selectedTabFullName,
                    actions = actions,
                    onNavigateBack = { navController.navigateUp() },
                )
            },
        ) {
            // The Crossfade has weight 1f, so it takes whatever height the pane leaves. It
            // animates between tab values, and the tab it passes picks the composable that
            // ReaderTabContent returns.
            Column {
                // main content tabs
                Crossfade(
                    readSelectedTab(selectedTabState),
                    Modifier.weight(1f),
                    label = "",
                    content = { tab -> ReaderTabContent(
                        contentState,
                        viewModel,
                        navController,
                        mediaLibraryViewModel,
                        annotationsViewModel,
                        uiState,
                    )(tab) },
                )

                // the annotations pane is shown if there are several tabs or annotations is the only one
                if (contentState.tabs.size > 1 ||
                    (contentState.tabs.isNotEmpty() && contentState.tabs.first() == ReaderTab.Annotations)
                ) {
                    // The pane is shown, for example, for tabs [Overview, Media] or [Annotations],
                    // and hidden for [Media] alone or an empty list. Setting the local to false
                    // turns off Material's minimum touch-target padding for the pane's controls.
                    CompositionLocalProvider(
                        LocalMinimumInteractiveComponentEnforcement provides false,
                        content = AnnotationsPane(
                            contentState,
                            selectedTabState,
                            mediaLibraryViewModel,
                            navController,
                            annotationsViewModel,
                        ),
                    )
                }

                val openMedia = viewModel.openMedia
                // Rebuilt whenever openMedia, contentState or the tab holder changes, but
                // rebuilding alone does not restart a running effect.
                val mediaTabCoroutine = remember(openMedia, contentState, selectedTabState) {
                    MediaTabCoroutine(openMedia, contentState, selectedTabState)
                }
                // With three positional arguments this resolves to the two-key overload, so
                // mediaTabCoroutine is the effect's block. It is relaunched only when openMedia or
                // contentState.mediaSelection changes.
                LaunchedEffect(openMedia, contentState.mediaSelection, mediaTabCoroutine)
            }
        }
    } else {
        // no content loaded yet
        Box(modifier)
    }
}

/**
 * Reads the content state from a [State] wrapping a nullable [TabSettings].
 *
 * @param lazyState The [State] object wrapping a nullable [TabSettings].
 * @return The current [TabSettings] instance, or null if none is loaded.
 */
private fun readContentState(lazyState: State<TabSettings?>): TabSettings? = lazyState.value

/**
 * Reads the current value of the UI state.
 *
 * @param uiState The [MutableState] holding the [ScrollPosition] whose value is to be read.
 * @return The current [ScrollPosition] instance, or null if none is set.
 */
internal fun readUiState(uiState: MutableState<ScrollPosition?>): ScrollPosition? = uiState.value

/**
 * Updates the value of the UI state.
 *
 * @param uiState The [MutableState] holding the [ScrollPosition] to be written to.
 * @param newValue The new [ScrollPosition] value to set.
 */
internal fun writeUiState(uiState: MutableState<ScrollPosition?>, newValue: ScrollPosition?) { uiState.value = newValue }

/**
 * Creates a [MutableState] for the selected tab.
 *
 * It initializes the state with the tab at the view model's initial tab index.
 *
 * @param tabs The [TabSettings] object containing the list of available tabs.
 * @return A [MutableState] instance wrapping the currently selected [ReaderTab].
 */
private fun createSelectedTabState(tabs: TabSettings, viewModel: ReaderViewModel): MutableState<ReaderTab> =
    mutableStateOf(tabs.tabs[viewModel.initialTabIndex])

/**
 * Reads the currently selected tab from the provided mutable state.
 *
 * @param selectedTab The [MutableState] holding the currently selected [ReaderTab].
 * @return The currently selected [ReaderTab].
 */
internal fun readSelectedTab(selectedTab: MutableState<ReaderTab>): ReaderTab = selectedTab.value

/**
 * Updates the state holding the currently selected tab.
 *
 * @param selectedTab The [MutableState] holding the currently selected [ReaderTab].
 * @param newValue The new [ReaderTab] to select.
 */
internal fun writeSelectedTab(selectedTab: MutableState<ReaderTab>, newValue: ReaderTab) { selectedTab.value = newValue }


/**
 * Lays out an optional media breadcrumb bar above a row made of a start widget, the tab switcher
 * and an end widget.
 */
@Composable
fun ContentScreenBottomBar(
    displayedItems: List<ReaderTab>,
    selectedItem: ReaderTab,
    onItemClick: (ReaderTab) -> Unit,
    startWidget: @Composable () -> Unit,
    endWidget: @Composable () -> Unit,
    mediaLibraryViewModel: MediaLibraryViewModel,
    modifier: Modifier = Modifier,
) {
    // navigationBarsPadding comes before background, so the bar's background is drawn inside the
    // padded area, above the system navigation bar.
    Column(
        modifier = modifier.navigationBarsPadding()
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .barShadow(),
    ) {
        // Collecting the state recomposes the bar whenever the media library changes, and each
        // getMediaLibraryState call reads that same current value.
        val state = mediaLibraryViewModel.state.collectAsState()
        val loadPhase = getMediaLibraryState(state).treeState

        // media navigation above the bar while the media tab shows loaded items
        if (selectedItem == ReaderTab.Media && loadPhase is LoadPhase.Selected && getMediaLibraryState(state).globalNavState.foldersStack.isNotEmpty()) {
            // The breadcrumb appears only when the Media tab is selected, the tree is in the
            // Selected phase and the folder stack is not empty. On the media root with an empty
            // stack, nothing is shown. A root click returns to the library root, and a folder
            // click opens that folder.
            val library = NavBarData(
                foldersStack = getMediaLibraryState(state).globalNavState.foldersStack,
                rootFolderTitleRes = getMediaLibraryState(state).titleResId,
                rootFolderIconRes = getMediaLibraryState(state).iconResId,
                onRootClick = { stopMediaLibrary(mediaLibraryViewModel) },
                onFolderClick = { selectMediaItem(mediaLibraryViewModel, it) },
            )

            NavBarComponents(
                navBarData = library,
            )

            // The faint divider separates the breadcrumb from the main row and appears only
            // together with it.
            HorizontalDivider(color = MaterialTheme.colors.onBackground.copy(alpha = 0.1f))
        }

        // main bottom bar
        Row(
            modifier = modifier
                .height(dimensionResource(R.dimen.bottom_bar_height))
                .padding(vertical = dimensionResource(R.dimen.bottom_bar_vertical_padding)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both side boxes have weight 1f, so they split the leftover width equally, which
            // keeps the tabs centred whatever size the widgets are.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(R.dimen.bottom_bar_horizontal_padding)),
                contentAlignment = Alignment.CenterStart,
            ) {
                startWidget.invoke()
            }

            // With one tab or none, no switcher is drawn and the two side boxes share the whole
            // row.
            if (displayedItems.size > 1) {
                ReaderTabs(
                    tabs = displayedItems,
                    selectedTab = selectedItem,
                    onTabSelect = onItemClick,
                )
            }

            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = dimensionResource(R.dimen.bottom_bar_horizontal_padding)),
                contentAlignment = Alignment.CenterEnd,
            ) {
                endWidget.invoke()
            }
        }
    }
}

/**
 * Retrieves the current [MediaLibraryState].
 *
 * @param state A [State] containing a [MediaLibraryState] object.
 * @return The current [MediaLibraryState] instance.
 */
private fun getMediaLibraryState(state: State<MediaLibraryState>): MediaLibraryState = state.value

/**
 * Stops the media library.
 *
 * @param mediaLibraryViewModel The [MediaLibraryViewModel] instance used to execute the stop operation.
 */
private fun stopMediaLibrary(mediaLibraryViewModel: MediaLibraryViewModel) = mediaLibraryViewModel.navigateToRoot()

/**
 * Selects an item from the media library.
 *
 * @param mediaLibraryViewModel The media library view model responsible for managing library items.
 * @param it The media item to be selected.
 */
private fun selectMediaItem(mediaLibraryViewModel: MediaLibraryViewModel, it: MediaEntry.FolderEntry) = mediaLibraryViewModel.navigateToFolder(it)


/**
 * Overflow button that opens a dropdown listing the actions the provider currently reports.
 */
@Composable
fun TabActionsMenuButton(
    tabActionsProvider: ScrollPositionStore,
) {
    // The provider is read on every recomposition and the result is not remembered, so the menu
    // lists whatever getPositions returns at that moment.
    val currentTabActions = tabActionsProvider.getPositions()
    val menuExpanded = remember { mutableStateOf(false) }

    // The menu closes before an action runs, so it is dismissed even if the action navigates away
    // or recomposes the screen.
    val hideActions: () -> Unit = { menuExpanded.value = false }

    var buttonModifier = Modifier.size(dimensionResource(R.dimen.icon_button_size))
    // The selected background is added only while the menu is open, matching selected = true on
    // the button.
    if (menuExpanded.value) {
        buttonModifier = buttonModifier.selectedIconBackground()
    }
    SelectableIconButton(
        R.drawable.ic_more,
        buttonModifier,
        selected = menuExpanded.value,
        onClick = { menuExpanded.value = true },
    )

    // The dropdown is composed only while expanded, and an empty action list gives an empty menu.
    if (menuExpanded.value) {
        CustomDropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = { menuExpanded.value = false },
            modifier = Modifier.background(MaterialTheme.colors.background.copy(alpha = 0.1f)),
        ) {
            currentTabActions.forEachIndexed { index, action ->
                DropdownMenuItem(
                    onClick = {
                        hideActions()
                        tabActionsProvider.performAction(action)
                    },
                    content = TabActionMenuItemContent(action),
                )

                // divider between the entries
                if (index != currentTabActions.lastIndex) {
                    // Dividers go only between entries: with three actions they follow indexes 0
                    // and 1 but not the last, and a single action gets none.
                    Divider(
                        color = MaterialTheme.colors.primary.copy(alpha = 0.5f),
                    )
                }
            }
        }
    }
}

@Composable
fun annotationsViewModel(
    document: Document3,
    versionWithPages: DocumentVersionWithPages,
    format: DocumentFormat,
    versionData: DocumentVersionData?,
    position: Int,
): AnnotationsViewModel {
    // LocalActivity.current!! throws if this is composed outside an activity. The entry point on
    // MainActivity's component supplies the assisted factory.
    val factory = EntryPointAccessors.fromActivity(
        LocalActivity.current!!,
        MainActivity.ComponentProvider::class.java,
    ).annotationsViewModelFactory()
    // viewModel returns the instance already stored under this key in the current
    // ViewModelStoreOwner, and the factory runs only the first time. For document 7 and version 3,
    // the key is "annotations: 7, 3".
    return viewModel(
        key = "annotations: ${document.id}, ${versionWithPages.version.id}",
        factory = AnnotationsViewModel.provideFactory(factory, document, versionWithPages, format, versionData, position),
    )
}

@Composable
fun bookmarksViewModel(
    document: Document3,
    versionWithPages: DocumentVersionWithPages,
    versionData: DocumentVersionData?,
    position: Int,
): BookmarksViewModel {
    val factory = EntryPointAccessors.fromActivity(
        LocalActivity.current!!,
        MainActivity.ComponentProvider::class.java,
    ).bookmarksViewModelFactory()
    // The key leaves out position and versionData, so they apply only when the instance is first
    // created, for example under "bookmarks: 7, 3".
    return viewModel(
        key = "bookmarks: ${document.id}, ${versionWithPages.version.id}",
        factory = BookmarksViewModel.provideFactory(factory, document, versionWithPages, versionData, position),
    )
}

@Composable
fun mediaLibraryViewModel(
    document: Document3,
    versionWithPages: DocumentVersionWithPages,
    format: DocumentFormat,
    mediaId: String?,
): MediaLibraryViewModel {
    val factory = EntryPointAccessors.fromActivity(
        LocalActivity.current!!,
        MainActivity.ComponentProvider::class.java,
    ).mediaLibraryViewModelFactory()
    // The key "media: 7, 3" leaves out format and mediaId, so later values for them do not reach
    // an existing instance.
    return viewModel(
        key = "media: ${document.id}, ${versionWithPages.version.id}",
        factory = MediaLibraryViewModel.provideFactory(factory, document, versionWithPages, format, mediaId),
    )
}

@Composable
fun overviewViewModel(
    document: Document3,
    versionWithPages: DocumentVersionWithPages,
    versionData: DocumentVersionData?,
    position: Int,
): OverviewViewModel {
    val factory = EntryPointAccessors.fromActivity(
        LocalActivity.current!!,
        MainActivity.ComponentProvider::class.java,
    ).overviewViewModelFactory()
    // The key includes the position with no prefix: document 7, version 3 and position 12 give "7,
    // 3, 12". Each distinct position therefore gets its own instance in the store.
    return viewModel(
        key = "${document.id}, ${versionWithPages.version.id}, $position",
        factory = OverviewViewModel.provideFactory(factory, document, versionWithPages, versionData, position),
    )
}

@Composable
fun tocViewModel(
    document: Document3,
    versionWithPages: DocumentVersionWithPages,
    format: DocumentFormat,
): TableOfContentsViewModel {
    val factory = EntryPointAccessors.fromActivity(
        LocalActivity.current!!,
        MainActivity.ComponentProvider::class.java,
    ).tocViewModelFactory()
    // The key has no prefix: document 7 and version 3 give "7, 3", which is distinct from the
    // overview keys because those add a position, and from the prefixed keys above.
    return viewModel(
        key = "${document.id}, ${versionWithPages.version.id}",
        factory = TableOfContentsViewModel.provideFactory(factory, document, versionWithPages, format),
    )
}
