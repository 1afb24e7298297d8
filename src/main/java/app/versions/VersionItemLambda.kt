package app.versions

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.di.Route
import app.model2.CoverLoadingStatus
import app.model2.DocumentVersion
import app.model2.LoadingStatus
import app.model2.MediaVariant
import de.peltetro.lookup.service.DownloadService
import lookup.ui.common.ShadowKt

class VersionItemLambda(
    private val items: List<DocumentVersion>,
    private val navController: NavController,
    private val state: DocumentVersionsListState,
    private val context: Context,
    private val viewModel: DocumentVersionViewModel
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        renderItem(scope, index, composer, changed)
    }

    @OptIn(ExperimentalFoundationApi::class)
    private fun renderItem(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val dirty = if ((changed and 6) == 0) {
            changed or if (composer.changed(scope)) 4 else 2
        } else {
            changed
        }
        val dirtyFlags = if ((changed and 48) == 0) {
            dirty or if (composer.changed(index)) 32 else 16
        } else {
            dirty
        }
        // Nothing to redraw when the inputs are unchanged.
        if (!((dirtyFlags and 147) == 146) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1747875705,
                    dirtyFlags,
                    -1,
                    "de.peltetro.lookup.ui.main.library.versions_list.DocumentVersionsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DocumentVersionsListScreen.kt:94)"
                )
            }
            val version = items[index]
            val isActive = version.coverLoadingStatus == CoverLoadingStatus.IN_PROGRESS

            composer.startReplaceGroup(-803341424)
            val clickChanged = composer.changedInstance(version) or composer.changedInstance(navController) or
                composer.changedInstance(state)
            var onClick: Any? = composer.rememberedValue()
            if (clickChanged || onClick == Composer.Empty) {
                val callback = {
                    onVersionClick(version, navController, state)
                }
                composer.updateRememberedValue(callback)
                onClick = callback
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-803309906)
            val openChanged = composer.changedInstance(navController) or composer.changedInstance(state) or
                composer.changedInstance(version)
            var onOpen: Any? = composer.rememberedValue()
            if (openChanged || onOpen == Composer.Empty) {
                val callback = {
                    openVersion(navController, state, version)
                }
                composer.updateRememberedValue(callback)
                onOpen = callback
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-803297221)
            val downloadChanged = composer.changedInstance(context) or composer.changedInstance(state) or
                composer.changedInstance(version)
            var onDownload: Any? = composer.rememberedValue()
            if (downloadChanged || onDownload == Composer.Empty) {
                val callback = {
                    startDownload(context, state, version)
                }
                composer.updateRememberedValue(callback)
                onDownload = callback
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-803286315)
            val navigateChanged = composer.changedInstance(navController) or composer.changedInstance(version)
            var onNavigate: Any? = composer.rememberedValue()
            if (navigateChanged || onNavigate == Composer.Empty) {
                val callback = {
                    navigateToVersion(navController, version)
                }
                composer.updateRememberedValue(callback)
                onNavigate = callback
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-803277662)
            val infoChanged = composer.changedInstance(navController) or composer.changedInstance(version)
            var onShowInfo: Any? = composer.rememberedValue()
            if (infoChanged || onShowInfo == Composer.Empty) {
                val callback = {
                    navigateToVersionInfo(navController, version)
                }
                composer.updateRememberedValue(callback)
                onShowInfo = callback
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-803272507)
            val printShopChanged = composer.changedInstance(viewModel) or composer.changedInstance(version)
            var onTogglePrintShop: Any? = composer.rememberedValue()
            if (printShopChanged || onTogglePrintShop == Composer.Empty) {
                val callback = {
                    updatePrintShopFlag(viewModel, version)
                }
                composer.updateRememberedValue(callback)
                onTogglePrintShop = callback
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-803268280)
            val syncChanged = composer.changedInstance(viewModel) or composer.changedInstance(state) or
                composer.changedInstance(version)
            var onSync: Any? = composer.rememberedValue()
            if (syncChanged || onSync == Composer.Empty) {
                val callback = {
                    syncFileRange(viewModel, state, version)
                }
                composer.updateRememberedValue(callback)
                onSync = callback
            }
            composer.endReplaceGroup()

            DocumentRoutes(
                version,
                isActive,
                onClick as () -> Unit,
                onOpen as () -> Unit,
                onDownload as () -> Unit,
                onNavigate as () -> Unit,
                onShowInfo as () -> Unit,
                onTogglePrintShop as () -> Unit,
                onSync as () -> Unit,
                state.printShopOnly,
                with(scope) {
                    (
                            ShadowKt.o(
                                ShadowKt.r(
                                    Modifier,
                                    null,
                                    3.0f,
                                    0.0f,
                                    5,
                                    null
                                ),
                                null,
                                if (isSystemInDarkTheme(composer, 0)) 3.0f else 4.0f,
                                0.0f,
                                5,
                                null
                            )
                        ).fillMaxWidth()
                        .height(dimensionResource(2131166102, composer, 6))
                        .animateItemPlacement()
                },
                composer,
                0,
                0,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun onVersionClick(version: DocumentVersion, navController: NavController, state: DocumentVersionsListState) {
        val preferredVariant: MediaVariant? = version.preferredVariant
        if (preferredVariant?.loadingStatus == LoadingStatus.LoadedStatus) {
            val routeName: String? = Route.getRouteName(version)
            if (routeName != null) {
                navController.navigate(routeName, ::popUpToLibrary)
            }
        } else {
            navController.navigate(Route.documentVersionRoute(state.libraryItem.document.id, version.id))
        }
    }

    private fun keepLibraryEntry(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = false
    }

    private fun popUpToLibrary(navigate: NavOptionsBuilder) {
        navigate.popUpTo("library", ::keepLibraryEntry)
    }

    private fun openVersion(navController: NavController, state: DocumentVersionsListState, version: DocumentVersion) {
        navController.navigate(Route.documentVersionRoute(state.libraryItem.document.id, version.id))
    }

    private fun startDownload(context: Context, state: DocumentVersionsListState, version: DocumentVersion) {
        DownloadService.startDownload(context, state.libraryItem.document.id, version.id)
    }

    private fun navigateToVersion(navController: NavController, version: DocumentVersion) {
        navController.navigate(Route.versionRoute(version.id), ::popUpToLibrary)
    }

    private fun navigateToVersionInfo(navController: NavController, version: DocumentVersion) {
        navController.navigate(Route.versionInfoRoute(version.id))
    }

    private fun updatePrintShopFlag(viewModel: DocumentVersionViewModel, version: DocumentVersion) {
        viewModel.updatePrintShopFlag(version)
    }

    private fun syncFileRange(viewModel: DocumentVersionViewModel, state: DocumentVersionsListState, version: DocumentVersion) {
        val libraryItem = state.libraryItem
        val document = libraryItem.document
        val documentId = document.id
        val versionId = version.id
        viewModel.syncFileRange(documentId, versionId)
    }
}
