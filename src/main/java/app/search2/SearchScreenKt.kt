package app.search2

import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.res.stringResource
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import app.common.AppTopBar
import lookup.ui.common.ScreenScaffold
import app.datastore.SearchMode
import app.datastore.SearchScope
import app.model2.SearchHistoryItem
import app.searchui.SearchEventHandler
import app.search.widget.SearchHistoryList
import app.search.widget.SearchResultsList
import app.search.widget.SearchScopePicker
import app.search.widget.SmartSearchTools
import ui.common.text.SearchTextField
import androidx.activity.compose.BackHandler
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavController

fun SearchScreen(
    modifier: Modifier,
    navController: NavController,
    viewModel: ReaderViewModel,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    var changedBits: Int
    var defaultsChanged: Int
    var modifierArg: Modifier
    var vm: ReaderViewModel
    val composerA = composer.startRestartGroup(-186326068)

    modifierArg = modifier
    vm = viewModel
    // Bits of changed1 mark the parameters that were left at their defaults.
    defaultsChanged = changed1

    if ((defaultsChanged and 1) != 0) {
        changedBits = changed or 6
    } else if ((changed and 6) == 0) {
        val flag = if (composerA.changed(modifierArg)) 4 else 2
        changedBits = changed or flag
    } else {
        changedBits = changed
    }

    if ((defaultsChanged and 2) != 0) {
        changedBits = changedBits or 48
    } else if ((changed and 48) == 0) {
        val flag = if (composerA.changedInstance(navController)) 32 else 16
        changedBits = changedBits or flag
    }

    val defaultReaderViewModel = defaultsChanged and 4
    if ((changed and 384) == 0) {
        val flag = if (defaultReaderViewModel == 0 && composerA.changedInstance(vm)) 256 else 128
        changedBits = changedBits or flag
    }

    if ((changedBits and 147) == 146 && composerA.skipping) {
        composerA.skipToGroupEnd()
    } else {
        composerA.startDefaults()
        if ((changed and 1) != 0 && !composerA.defaultsInvalid) {
            composerA.skipToGroupEnd()

            if (defaultReaderViewModel != 0) {
                changedBits = changedBits and 896.inv()
            }
        } else {
            if ((defaultsChanged and 1) != 0) {
                modifierArg = Modifier
            }

            if (defaultReaderViewModel != 0) {
                composerA.startReplaceableGroup(1890788296)

                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

                val factory = createHiltViewModelFactory(owner)
                composerA.startReplaceableGroup(1729797275)

                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                vm = viewModel(ReaderViewModel::class.java, owner, null, factory, creationExtras) as ReaderViewModel

                composerA.endReplaceableGroup()
                composerA.endReplaceableGroup()
                changedBits = changedBits and 896.inv()
            }
        }

        composerA.endDefaults()

        if (isTraceInProgress()) {
            traceEventStart(-186326068, changedBits, -1, "com.example.lookup.ui.main.search.SearchScreen (SearchScreen.kt:46)")
        }

        val offsetNullable = ea.m_2.b(vm.getUiState(), null, composerA, 0, 1)
        ScreenScaffold(
            modifierArg,
            rememberComposableLambda(-128366500, true, { composer2: Composer, changed2: Int ->
                if ((changed2 and 3) == 2 && composer2.skipping) {
                    composer2.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-128366500, changed2, -1, "com.example.lookup.ui.main.search.SearchScreen.<anonymous> (SearchScreen.kt:51)")
                    }

                    val list = listOf(rememberComposableLambda(-727208477, true, SearchIconContent(vm, navController)))
                    val list2 = listOf(rememberComposableLambda(1388728413, true, SearchHelpContent(vm, navController)))

                    AppTopBar(
                        null,
                        null,
                        rememberComposableLambda(852359638, true, SearchBarContent(vm, offsetNullable)),
                        list,
                        list2,
                        null,
                        null,
                        composer2,
                        28032,
                        99
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }),
            false,
            rememberComposableLambda(1505977397, true, { scaffoldInner: BoxScope, composer2: Composer, changed2: Int ->
                if ((changed2 and 17) == 16 && composer2.skipping) {
                    composer2.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1505977397, changed2, -1, "com.example.lookup.ui.main.search.SearchScreen.<anonymous> (SearchScreen.kt:82)")
                    }

                    composer2.startReplaceGroup(324967974)

                    var rememberedRequester = composer2.rememberedValue()
                    val current = Composer.Empty
                    if (rememberedRequester == current) {
                        val frameClock = FocusRequester()
                        composer2.updateRememberedValue(frameClock)
                        rememberedRequester = frameClock
                    }

                    val requester = rememberedRequester as FocusRequester
                    composer2.endReplaceGroup()
                    val keyboardController = composer2.consume(LocalFocusManager) as FocusManager

                    composer2.startReplaceGroup(324971674)

                    val vmChanged = composer2.changedInstance(vm)
                    var clearFocusRef = composer2.rememberedValue()
                    if (vmChanged || clearFocusRef == current) {
                        val clearFrameClock = ClearFocusIfEmpty(vm, requester)
                        composer2.updateRememberedValue(clearFrameClock)
                        clearFocusRef = clearFrameClock
                    }

                    composer2.endReplaceGroup()

                    LaunchedEffect(Unit, clearFocusRef as suspend CoroutineScope.() -> Unit)

                    val background = Modifier.fillMaxSize().background(
                        MaterialTheme.colors.background
                    )
                    val rowScope = Arrangement.Top
                    val alignment = Alignment.Companion

                    val boxLayout = columnMeasurePolicy(rowScope, alignment.Start)
                    val frameClock2 = currentCompositeKeyHash
                    val localMap = composer2.currentCompositionLocalMap
                    val row = composer2.materialize(background)
                    val kotlinUnit = ComposeUiNode.Companion
                    val factory0 = kotlinUnit.Constructor

                    if (!Objects.nonNull(composer2.applier)) {
                        invalidApplier()
                    }
                    composer2.startReusableNode()
                    if (composer2.inserting) {
                        composer2.createNode(factory0)
                    } else {
                        composer2.useNode()
                    }

                    val updater = Updater<ComposeUiNode>(composer2)
                    updater.set(boxLayout, kotlinUnit.SetMeasurePolicy)
                    updater.set(localMap, kotlinUnit.SetResolvedCompositionLocals)
                    val block = kotlinUnit.SetCompositeKeyHash
                    if (composer2.inserting || composer2.rememberedValue() != frameClock2) {
                        composer2.updateRememberedValue(frameClock2)
                        composer2.apply(frameClock2, block)
                    }
                    updater.set(row, kotlinUnit.SetModifier)

                    val boxScope = ColumnScopeInstance

                    val scope = unwrapState(offsetNullable)?.getScope()
                    val filters = vm.getDisplayState().hasFilters()
                    val searching = unwrapState(offsetNullable)?.isSearching() ?: false

                    composer2.startReplaceGroup(-424414399)
                    val lref = composer2.changedInstance(vm)
                    var scopeRemembered = composer2.rememberedValue()
                    if (lref || scopeRemembered == current) {
                        val scopeRef = SearchScopeRef(vm)
                        composer2.updateRememberedValue(scopeRef)
                        scopeRemembered = scopeRef
                    }
                    composer2.endReplaceGroup()

                    SearchScopePicker(
                        null,
                        scope,
                        filters,
                        searching,
                        scopeRemembered as (SearchScope) -> Unit,
                        composer2,
                        0,
                        1
                    )

                    val padding = ea.j_2.h(3, composer2, 6)
                    val focused = Modifier.padding(start = ea.j_2.h(3, composer2, 6), top = padding, end = ea.j_2.h(3, composer2, 6)).fillMaxWidth().focusRequester(
                        requester
                    )

                    composer2.startReplaceGroup(-424400624)
                    val focusVmChanged = composer2.changedInstance(vm)
                    var refreshRef = composer2.rememberedValue()
                    if (focusVmChanged || refreshRef == current) {
                        val focusChanged = { state: FocusState -> vm.setFocused(state.isFocused) }
                        composer2.updateRememberedValue(focusChanged)
                        refreshRef = focusChanged
                    }
                    composer2.endReplaceGroup()
                    val refresh = focused.onFocusChanged(refreshRef as (FocusState) -> Unit)

                    val placeholder = stringResource(2131886762)
                    val query = vm.getDisplayState().getQuery()

                    composer2.startReplaceGroup(-424394175)
                    val queryVmChanged = composer2.changedInstance(vm)
                    var queryRef = composer2.rememberedValue()
                    if (queryVmChanged || queryRef == current) {
                        val searchRef = SearchQueryRef(vm)
                        composer2.updateRememberedValue(searchRef)
                        queryRef = searchRef
                    }
                    composer2.endReplaceGroup()

                    composer2.startReplaceGroup(-424392455)
                    val actionVmChanged = composer2.changedInstance(vm)
                    var actionRef = composer2.rememberedValue()
                    if (actionVmChanged || actionRef == current) {
                        val searchRef2 = SearchActionRef(vm)
                        composer2.updateRememberedValue(searchRef2)
                        actionRef = searchRef2
                    }
                    composer2.endReplaceGroup()

                    SearchTextField(refresh, placeholder, query, actionRef as () -> Unit, queryRef as (TextFieldValue) -> Unit, null, composer2, 0, 32)

                    composer2.startReplaceGroup(-424390710)
                    if (unwrapState(offsetNullable)?.getSearchMode() == SearchMode.SMART) {
                        val spacing = ea.j_2.h(3, composer2, 6)
                        val column = Modifier.padding(top = spacing).fillMaxWidth()

                        composer2.startReplaceGroup(-424382869)
                        val smartVmChanged = composer2.changedInstance(vm)
                        var smartOperatorReaderViewModel = composer2.rememberedValue()
                        if (smartVmChanged || smartOperatorReaderViewModel == current) {
                            val functionReference = SmartOperatorRef(vm)
                            composer2.updateRememberedValue(functionReference)
                            smartOperatorReaderViewModel = functionReference
                        }
                        composer2.endReplaceGroup()

                        SmartSearchTools(column, smartOperatorReaderViewModel as (String) -> Unit, composer2, 0, 0)
                    }
                    composer2.endReplaceGroup()

                    // History is shown while the field is focused, or when there are no results and nothing is loading.
                    composer2.startReplaceGroup(-424379624)
                    if (vm.getDisplayState().isFocused() ||
                        (unwrapState(offsetNullable)?.getResults() == null && !vm.getDisplayState().isLoading())
                    ) {
                        val history = Modifier.padding(top = ea.j_2.h(3, composer2, 6))
                        val list: List<SearchHistoryItem> = unwrapState(offsetNullable)?.getHistory() ?: emptyList()

                        composer2.startReplaceGroup(-424367631)
                        val historyKeysChanged = composer2.changedInstance(keyboardController) or composer2.changedInstance(vm)
                        var historyReaderViewModel = composer2.rememberedValue()
                        if (historyKeysChanged || historyReaderViewModel == current) {
                            val historyClick = { item: SearchHistoryItem ->
                                keyboardController.clearFocus()
                                vm.setQuery(TextFieldValue(item.getQuery()))
                                vm.search()
                            }
                            composer2.updateRememberedValue(historyClick)
                            historyReaderViewModel = historyClick
                        }
                        composer2.endReplaceGroup()

                        composer2.startReplaceGroup(-424360189)
                        val deleteVmChanged = composer2.changedInstance(vm)
                        var deleteRef = composer2.rememberedValue()
                        if (deleteVmChanged || deleteRef == current) {
                            val functionReference3 = DeleteRecentRef(vm)
                            composer2.updateRememberedValue(functionReference3)
                            deleteRef = functionReference3
                        }
                        composer2.endReplaceGroup()

                        SearchHistoryList(
                            history,
                            list,
                            historyReaderViewModel as (SearchHistoryItem) -> Unit,
                            deleteRef as (SearchHistoryItem) -> Unit,
                            composer2,
                            0,
                            0
                        )
                    }
                    composer2.endReplaceGroup()

                    composer2.startReplaceGroup(-424357545)
                    if (vm.getDisplayState().isLoading()) {
                        val loadingModifier = Modifier.padding(top = ea.j_2.h(3, composer2, 6)).fillMaxWidth()
                        val boxPolicy = maybeCachedBoxMeasurePolicy(alignment.Center, false)
                        val boxKeyHash = currentCompositeKeyHash
                        val boxLocalMap = composer2.currentCompositionLocalMap
                        val boxModifier = composer2.materialize(loadingModifier)
                        val boxFactory = kotlinUnit.Constructor
                        if (!Objects.nonNull(composer2.applier)) {
                            invalidApplier()
                        }
                        composer2.startReusableNode()
                        if (composer2.inserting) {
                            composer2.createNode(boxFactory)
                        } else {
                            composer2.useNode()
                        }
                        val boxUpdater = Updater<ComposeUiNode>(composer2)
                        boxUpdater.set(boxPolicy, kotlinUnit.SetMeasurePolicy)
                        boxUpdater.set(boxLocalMap, kotlinUnit.SetResolvedCompositionLocals)
                        val boxBlock = kotlinUnit.SetCompositeKeyHash
                        if (composer2.inserting || composer2.rememberedValue() != boxKeyHash) {
                            composer2.updateRememberedValue(boxKeyHash)
                            composer2.apply(boxKeyHash, boxBlock)
                        }
                        boxUpdater.set(boxModifier, kotlinUnit.SetModifier)
                        CircularProgressIndicator(with(BoxScopeInstance) { Modifier.align(alignment.Center) })
                        composer2.endNode()
                    }
                    composer2.endReplaceGroup()

                    val results = unwrapState(offsetNullable)?.getResults()
                    composer2.startReplaceGroup(-424345209)
                    if (results != null) {
                        composer2.startReplaceGroup(-424344200)
                        if (!vm.getDisplayState().isLoading() && !vm.getDisplayState().isFocused()) {
                            val resultsModifier = Modifier.padding(top = ea.j_2.h(3, composer2, 6))
                            val resultsScope = unwrapState(offsetNullable)?.getScope()
                            val documentFormat = vm.getDocumentFormat()
                            val selectedId = vm.getSelectedId()

                            composer2.startReplaceGroup(-1452247419)
                            val openVmChanged = composer2.changedInstance(vm)
                            var openRef = composer2.rememberedValue()
                            if (openVmChanged || openRef == current) {
                                val openResult = { itemExt: SearchResultEntry -> vm.openResult(itemExt.getResult()) }
                                composer2.updateRememberedValue(openResult)
                                openRef = openResult
                            }
                            composer2.endReplaceGroup()

                            SearchResultsList(
                                resultsModifier,
                                results,
                                resultsScope,
                                documentFormat,
                                selectedId,
                                openRef as (SearchResultEntry) -> Unit,
                                composer2,
                                0,
                                0
                            )
                        }
                        composer2.endReplaceGroup()
                    }
                    composer2.endReplaceGroup()
                    composer2.endNode()

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }),
            composerA,
            (changedBits and 0xe) or 0xc30,
            4
        )
        val navigationEvent = vm.getNavigationEvent()
        composerA.startReplaceGroup(937155666)
        val lref2 = composerA.changedInstance(vm)
        var resultsRef = composerA.rememberedValue()
        if (lref2 || resultsRef == Composer.Empty) {
            val functionReference4 = { clearSearch(vm) }
            composerA.updateRememberedValue(functionReference4)
            resultsRef = functionReference4
        }
        composerA.endReplaceGroup()

        SearchEventHandler(navController, navigationEvent, resultsRef as () -> Unit, composerA, (changedBits shr 3) and 14)

        composerA.startReplaceGroup(937157563)
        val backKeysChanged = composerA.changedInstance(vm) or composerA.changedInstance(navController)
        var eventRef = composerA.rememberedValue()
        if (backKeysChanged || eventRef == Composer.Empty) {
            val clearEventRef = { resetSearch(vm, navController) }
            composerA.updateRememberedValue(clearEventRef)
            eventRef = clearEventRef
        }
        composerA.endReplaceGroup()

        BackHandler(onBack = eventRef as () -> Unit)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    val scopeUpdate = composerA.endRestartGroup()
    if (scopeUpdate != null) {
        val resolvedModifier = modifierArg
        val resolvedViewModel = vm
        // Recomposition restarts with the resolved defaults.
        scopeUpdate.updateScope { recomposer: Composer, force: Int ->
            searchScreenRecomposed(resolvedModifier, navController, resolvedViewModel, changed, changed1, recomposer, force)
        }
    }
}

internal fun unwrapState(state: State<LibraryScreenState?>): LibraryScreenState? = state.value

private fun clearSearch(viewModel: ReaderViewModel) {
    viewModel.onNavigationHandled()
}

private fun resetSearch(viewModel: ReaderViewModel, navController: NavController) {
    viewModel.resetSearch()
    navController.navigateUp()
}

private fun searchScreenRecomposed(
    modifier: Modifier,
    navController: NavController,
    viewModel: ReaderViewModel,
    changed: Int,
    changed1: Int,
    composer: Composer,
    changedSecond: Int,
) {
    val mod = modifier
    val nav = navController
    val vm = viewModel
    val change = updateChangedFlags(changed or 1)
    SearchScreen(mod, nav, vm, composer, change, changed1)
}
