package app.search2

import D0.g_2
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import G0.i_2
import M.x0_2
import Q0.V_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import R.P_2
import R.R0_2
import R.State
import R.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.n0_2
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
import d.d_2
import j0.f_2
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
        val flag = if (composerA.S(modifierArg)) 4 else 2
        changedBits = changed or flag
    } else {
        changedBits = changed
    }

    if ((defaultsChanged and 2) != 0) {
        changedBits = changedBits or 48
    } else if ((changed and 48) == 0) {
        val flag = if (composerA.l(navController)) 32 else 16
        changedBits = changedBits or flag
    }

    val defaultReaderViewModel = defaultsChanged and 4
    if ((changed and 384) == 0) {
        val flag = if (defaultReaderViewModel == 0 && composerA.l(vm)) 256 else 128
        changedBits = changedBits or flag
    }

    if ((changedBits and 147) == 146 && composerA.t()) {
        composerA.B()
    } else {
        composerA.p()
        if ((changed and 1) != 0 && !composerA.G()) {
            composerA.B()

            if (defaultReaderViewModel != 0) {
                changedBits = changedBits and 896.inv()
            }
        } else {
            if ((defaultsChanged and 1) != 0) {
                modifierArg = Modifier
            }

            if (defaultReaderViewModel != 0) {
                composerA.e(1890788296)

                val owner = h2.a_2.a_5.a(composerA, h2.a_2.c)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

                val factory = b2.a_2.a(owner, composerA, 0)
                composerA.e(1729797275)

                val creationExtras = if (owner is androidx.lifecycle.k_2) owner.k() else g2.a_2.a_3.b
                vm = h2.composableLambdaInstance(ReaderViewModel::class.java, owner, null, factory, creationExtras, composerA, 36936, 0) as ReaderViewModel

                composerA.P()
                composerA.P()
                changedBits = changedBits and 896.inv()
            }
        }

        composerA.R()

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

                    val list = listOf(Z.c_2.e(-727208477, true, SearchIconContent(vm, navController)))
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
            }, composerA, 54),
            false,
            rememberComposableLambda(1505977397, true, { scaffoldInner: x.f_2, composer2: Composer, changed2: Int ->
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
                    val keyboardController = composer2.consume(n0_2.f()) as f_2

                    composer2.startReplaceGroup(324971674)

                    val vmChanged = composer2.changedInstance(vm)
                    var clearFocusRef = composer2.rememberedValue()
                    if (vmChanged || clearFocusRef == current) {
                        val clearFrameClock = ClearFocusIfEmpty(vm, requester)
                        composer2.updateRememberedValue(clearFrameClock)
                        clearFocusRef = clearFrameClock
                    }

                    composer2.endReplaceGroup()

                    P_2.e(Unit, clearFocusRef as suspend CoroutineScope.() -> Unit, composer2, 6)

                    val background = androidx.compose.foundation.b_2.d(
                        androidx.compose.foundation.layout.t_2.f(Modifier, 0.0f, 1, null),
                        M.k0_2.a.a(composer2, M.k0_2.b).c(),
                        null,
                        2,
                        null
                    )
                    val rowScope = x.c_2.a.f()
                    val alignment = e0.c_2.a

                    val boxLayout = x.j_2.a(rowScope, alignment.k(), composer2, 0)
                    val frameClock2 = R.k_2.a(composer2, 0)
                    val localMap = composer2.currentCompositionLocalMap
                    val row = androidx.compose.ui.c_2.f(composer2, background)
                    val kotlinUnit = g_2.a_5
                    val factory0 = kotlinUnit.a()

                    if (!Objects.nonNull(composer2.applier)) {
                        R.k_2.c()
                    }
                    composer2.startReusableNode()
                    if (composer2.inserting) {
                        composer2.createNode(factory0)
                    } else {
                        composer2.useNode()
                    }

                    val updater = Updater.a(composer2)
                    Updater.c(updater, boxLayout, kotlinUnit.e())
                    Updater.c(updater, localMap, kotlinUnit.g())
                    val block = kotlinUnit.b()
                    if (updater.n() || updater.f() != frameClock2) {
                        updater.K(frameClock2)
                        updater.F(frameClock2, block)
                    }
                    Updater.c(updater, row, kotlinUnit.f())

                    val boxScope = x.n_2.a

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
                    val focused = androidx.compose.ui.focus.o_2.a(
                        androidx.compose.foundation.layout.t_2.h(
                            androidx.compose.foundation.layout.q_2.m(Modifier, ea.j_2.h(3, composer2, 6), padding, ea.j_2.h(3, composer2, 6), 0.0f, 8, null),
                            0.0f,
                            1,
                            null
                        ),
                        requester
                    )

                    composer2.startReplaceGroup(-424400624)
                    val focusVmChanged = composer2.changedInstance(vm)
                    var refreshRef = composer2.rememberedValue()
                    if (focusVmChanged || refreshRef == current) {
                        val focusChanged = { state: j0.n_2 -> vm.setFocused(state.c()) }
                        composer2.updateRememberedValue(focusChanged)
                        refreshRef = focusChanged
                    }
                    composer2.endReplaceGroup()
                    val refresh = androidx.compose.ui.focus.b_2.a(focused, refreshRef as (j0.n_2) -> Unit)

                    val placeholder = i_2.a(2131886762, composer2, 6)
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

                    SearchTextField(refresh, placeholder, query, actionRef as () -> Unit, queryRef as (V_2) -> Unit, null, composer2, 0, 32)

                    composer2.startReplaceGroup(-424390710)
                    if (unwrapState(offsetNullable)?.getSearchMode() == SearchMode.SMART) {
                        val spacing = ea.j_2.h(3, composer2, 6)
                        val column = androidx.compose.foundation.layout.t_2.h(
                            androidx.compose.foundation.layout.q_2.m(Modifier, 0f, spacing, 0f, 0f, 13, null),
                            0f,
                            1,
                            null
                        )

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
                        val history = androidx.compose.foundation.layout.q_2.m(Modifier, 0f, ea.j_2.h(3, composer2, 6), 0f, 0f, 13, null)
                        val list: List<SearchHistoryItem> = unwrapState(offsetNullable)?.getHistory() ?: emptyList()

                        composer2.startReplaceGroup(-424367631)
                        val historyKeysChanged = composer2.changedInstance(keyboardController) or composer2.changedInstance(vm)
                        var historyReaderViewModel = composer2.rememberedValue()
                        if (historyKeysChanged || historyReaderViewModel == current) {
                            val historyClick = { item: SearchHistoryItem ->
                                j0.e_2.a(keyboardController, false, 1, null)
                                vm.setQuery(V_2(item.getQuery()))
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
                        val loadingModifier = androidx.compose.foundation.layout.t_2.h(
                            androidx.compose.foundation.layout.q_2.m(Modifier, 0f, ea.j_2.h(3, composer2, 6), 0f, 0f, 13, null),
                            0f,
                            1,
                            null
                        )
                        val boxPolicy = androidx.compose.foundation.layout.f_2.h(alignment.e(), false)
                        val boxKeyHash = R.k_2.a(composer2, 0)
                        val boxLocalMap = composer2.currentCompositionLocalMap
                        val boxModifier = androidx.compose.ui.c_2.f(composer2, loadingModifier)
                        val boxFactory = kotlinUnit.a()
                        if (!Objects.nonNull(composer2.applier)) {
                            R.k_2.c()
                        }
                        composer2.startReusableNode()
                        if (composer2.inserting) {
                            composer2.createNode(boxFactory)
                        } else {
                            composer2.useNode()
                        }
                        val boxUpdater = Updater.a(composer2)
                        Updater.c(boxUpdater, boxPolicy, kotlinUnit.e())
                        Updater.c(boxUpdater, boxLocalMap, kotlinUnit.g())
                        val boxBlock = kotlinUnit.b()
                        if (boxUpdater.n() || boxUpdater.f() != boxKeyHash) {
                            boxUpdater.K(boxKeyHash)
                            boxUpdater.F(boxKeyHash, boxBlock)
                        }
                        Updater.c(boxUpdater, boxModifier, kotlinUnit.f())
                        x0_2.b(androidx.compose.foundation.layout.h_2.a.f(Modifier, alignment.e()), 0L, 0.0f, 0L, 0, composer2, 0, 30)
                        composer2.endNode()
                    }
                    composer2.endReplaceGroup()

                    val results = unwrapState(offsetNullable)?.getResults()
                    composer2.startReplaceGroup(-424345209)
                    if (results != null) {
                        composer2.startReplaceGroup(-424344200)
                        if (!vm.getDisplayState().isLoading() && !vm.getDisplayState().isFocused()) {
                            val resultsModifier = androidx.compose.foundation.layout.q_2.m(Modifier, 0f, ea.j_2.h(3, composer2, 6), 0f, 0f, 13, null)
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
        composerA.T(937155666)
        val lref2 = composerA.l(vm)
        var resultsRef = composerA.f()
        if (lref2 || resultsRef == Composer.Empty) {
            val functionReference4 = { clearSearch(vm) }
            composerA.K(functionReference4)
            resultsRef = functionReference4
        }
        composerA.J()

        SearchEventHandler(navController, navigationEvent, resultsRef as () -> Unit, composerA, (changedBits shr 3) and 14)

        composerA.T(937157563)
        val backKeysChanged = composerA.l(vm) or composerA.l(navController)
        var eventRef = composerA.f()
        if (backKeysChanged || eventRef == Composer.Empty) {
            val clearEventRef = { resetSearch(vm, navController) }
            composerA.K(clearEventRef)
            eventRef = clearEventRef
        }
        composerA.J()

        d_2.a(false, eventRef as () -> Unit, composerA, 0, 1)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    val scopeUpdate = composerA.y()
    if (scopeUpdate != null) {
        val resolvedModifier = modifierArg
        val resolvedViewModel = vm
        // Recomposition restarts with the resolved defaults.
        scopeUpdate.a { recomposer: Composer, force: Int ->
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
    val change = R0_2.a(changed or 1)
    SearchScreen(mod, nav, vm, composer, change, changed1)
}
