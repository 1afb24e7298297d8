/*
 * Renders one row of a list of document versions. An instance is called with a LazyItemScope and
 * an index, and looks up the version at that index in items. It then hands DocumentRoutes seven
 * remembered callbacks together with a row modifier. Each callback delegates to a private method
 * that navigates with navController, starts DownloadService, or calls the view model.
 */
package app.versions

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.di.Route
import app.model2.CoverLoadingStatus
import app.model2.DocumentVersion
import app.model2.LoadingStatus
import app.model2.VersionVariant as MediaVariant
import de.peltetro.lookup.service.DownloadService
import lookup.ui.common.bottomShadow
import lookup.ui.common.topShadow

/**
 * Implementing the composable function type itself lets the instance be passed wherever a
 * composable taking a LazyItemScope and an index is expected. Its items, state and viewModel stay
 * fixed for the instance's lifetime.
 */
class VersionItemLambda(
    private val items: List<DocumentVersion>,
    private val navController: NavController,
    private val state: DocumentVersionsListState,
    private val context: Context,
    private val viewModel: DocumentVersionViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        renderItem(scope, index)
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun renderItem(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, or this throws. state.items is not consulted here, so
        // the caller decides which list the index refers to.
        val version = items[index]
        // isActive here is derived from coverLoadingStatus being IN_PROGRESS. It is not the
        // version's isActive flag that the list state checks.
        val isActive = version.coverLoadingStatus == CoverLoadingStatus.IN_PROGRESS

        // Each lambda is remembered with the values it captures as keys. A recomposition with the
        // same values reuses the same lambda instance, and only a changed key builds a new one.
        val onClick = remember(version, navController, state) {
            {
                onVersionClick(version, navController, state)
            }
        }

        val onOpen = remember(navController, state, version) {
            {
                openVersion(navController, state, version)
            }
        }

        val onDownload = remember(context, state, version) {
            {
                startDownload(context, state, version)
            }
        }

        val onNavigate = remember(navController, version) {
            {
                navigateToVersion(navController, version)
            }
        }

        val onShowInfo = remember(navController, version) {
            {
                navigateToVersionInfo(navController, version)
            }
        }

        val onTogglePrintShop = remember(viewModel, version) {
            {
                updatePrintShopFlag(viewModel, version)
            }
        }

        val onSync = remember(viewModel, state, version) {
            {
                syncFileRange(viewModel, state, version)
            }
        }

        DocumentRoutes(
            version,
            isActive,
            onClick,
            onOpen,
            onDownload,
            onNavigate,
            onShowInfo,
            onTogglePrintShop,
            onSync,
            state.printShopOnly,
            with(scope) {
                // animateItemPlacement needs the LazyItemScope receiver, which is why the modifier
                // is built inside with(scope). The bottom shadow is 3 in dark theme and 4
                // otherwise.
                Modifier
                    .topShadow(height = 3.0f)
                    .bottomShadow(height = if (isSystemInDarkTheme()) 3.0f else 4.0f)
                    .fillMaxWidth()
                    .height(dimensionResource(2131166102))
                    .animateItemPlacement()
            }
        )
    }

    private fun onVersionClick(version: DocumentVersion, navController: NavController, state: DocumentVersionsListState) {
        // Only a preferred variant whose status is LoadedStatus leads to the named route. A null
        // variant makes the comparison false and falls through to the document-version route.
        val preferredVariant: MediaVariant? = version.preferredVariant
        if (preferredVariant?.loadingStatus == LoadingStatus.LoadedStatus) {
            val routeName: String? = Route.getRouteName(version)
            // When Route yields no name for this version, the click does nothing.
            if (routeName != null) {
                navController.navigate(routeName, ::popUpToLibrary)
            }
        } else {
            navController.navigate(Route.documentVersionRoute(state.libraryItem.document.id, version.id))
        }
    }

    private fun keepLibraryEntry(popUpTo: PopUpToBuilder) {
        // With inclusive false, the library destination itself stays on the back stack and only
        // the entries above it are removed.
        popUpTo.inclusive = false
    }

    /**
     * This is shared by onVersionClick and navigateToVersion, so both pop back to the library
     * entry before pushing their destination.
     */
    private fun popUpToLibrary(navigate: NavOptionsBuilder) {
        navigate.popUpTo("library", ::keepLibraryEntry)
    }

    /**
     * This always uses the document-version route, whatever the variant's loading status, unlike
     * onVersionClick.
     */
    private fun openVersion(navController: NavController, state: DocumentVersionsListState, version: DocumentVersion) {
        navController.navigate(Route.documentVersionRoute(state.libraryItem.document.id, version.id))
    }

    private fun startDownload(context: Context, state: DocumentVersionsListState, version: DocumentVersion) {
        // The document id comes from the list state's library item, not from the version.
        DownloadService.startDownload(context, state.libraryItem.document.id, version.id)
    }

    private fun navigateToVersion(navController: NavController, version: DocumentVersion) {
        navController.navigate(Route.versionRoute(version.id), ::popUpToLibrary)
    }

    private fun navigateToVersionInfo(navController: NavController, version: DocumentVersion) {
        // This is pushed without popUpTo, so the current back stack is kept beneath the info
        // screen.
        navController.navigate(Route.versionInfoRoute(version.id))
    }

    private fun updatePrintShopFlag(viewModel: DocumentVersionViewModel, version: DocumentVersion) {
        viewModel.updatePrintShopFlag(version)
    }

    /**
     * Pairs the library item's document id with this version's id; the view model does the actual
     * syncing.
     */
    private fun syncFileRange(viewModel: DocumentVersionViewModel, state: DocumentVersionsListState, version: DocumentVersion) {
        val libraryItem = state.libraryItem
        val document = libraryItem.document
        val documentId = document.id
        val versionId = version.id
        viewModel.syncFileRange(documentId, versionId)
    }
}
