/*
 * Builds the app's root screen: a Scaffold whose bottom bar lists the top-level tabs and whose
 * content is one NavHost declaring the app's routes. MainScreen owns the NavController, records
 * the current and previous route through a destination listener, and forwards back-stack changes
 * and lifecycle events to LookupViewModel. It also chooses the tab list from the model's UI state.
 * LookUpBottomNavigation reads the same controller to decide whether the bar is visible, while
 * NavigationWidget registers the routes and exposes the route record through a composition local.
 * adaptiveDialogScreen lets a route appear either as a dialog or as a full screen, depending on
 * screen size.
 */
package app.di

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.components.MainScreenEffects
import lookup.ui.common.topShadow
import app.model2.DocumentFormat
import app.config.PakRequirement as AccessMode
import app.flow.TriState as MediaAvailability
import app.ui.util.OnLifecycleEvent
import app.di.isLargeScreen
import app.share.spacing

/**
 * Fallback value used when no provider is in scope. NavigationWidget provides the live RouteState
 * kept by MainScreen, so code below the NavHost gets the record built by the destination listener
 * instead of this empty default.
 */
private val routeStateHolder = compositionLocalOf { RouteState() }

/**
 * Connects the controller, the view model and the scaffold. The controller is remembered here,
 * above the loading branch, so the same instance is reused when the spinner replaces the NavHost
 * and the NavHost later returns. Tabs, enablement and the badge all come from uiState, so any
 * uiState emission can rebuild the bottom bar.
 */
@Composable
fun MainScreen(viewModel: LookupViewModel = hiltViewModel()) {
    val navController = rememberNavController()
    // Current and previous route, updated on every destination change
    var routeState by rememberSaveable { mutableStateOf(RouteState()) }
    // Keyed on Unit, so the listener is added when MainScreen enters composition and not again on
    // recomposition. The lambda's last expression must be the effect's dispose result, which is
    // built here from the controller and this listener.
    DisposableEffect(Unit) {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            val previous = routeState.current
            val current = destination.route
            routeState = RouteState(current, previous)
        }
        navController.addOnDestinationChangedListener(listener)
        NavigationDisposableEffect(navController, listener)
    }
    // Starts as null before the first entry is emitted, which is why the effect below guards with
    // let. Keying the effect on the entry relaunches it for each new back-stack entry.
    val currentEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    LaunchedEffect(currentEntry) {
        currentEntry?.let { viewModel.onBackStackEntryChanged(it) }
    }
    // ON_START marks the model online and ON_STOP marks it offline, so the flag follows whether
    // this screen's lifecycle is started. Other events are ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> viewModel.setOfflineMode(false)
            Lifecycle.Event.ON_STOP -> viewModel.setOfflineMode(true)
            else -> {}
        }
    }
    val uiState by viewModel.uiState.collectAsState()
    // Rebuilt from uiState on each recomposition. Library, Code and Menu are always present, in
    // that order. Shop and News are inserted between Code and Menu when their flags are set, so
    // the bar holds three to five items. Example: showShopTab true and showNewsTab false gives
    // Library, Code, Shop, Menu.
    val items = mutableListOf<BottomNavItem>()
    items.add(BottomNavItem.Library)
    items.add(BottomNavItem.Code)
    if (uiState.showShopTab) {
        items.add(BottomNavItem.Shop)
    }
    if (uiState.showNewsTab) {
        items.add(BottomNavItem.News)
    }
    items.add(BottomNavItem.Menu)
    // Tabs are usable only when the model allows navigation. When the configured access mode is
    // PAK_REQUIRED_FOR_ACCESS, the user must also have a PAK. Example: navigationEnabled true,
    // that mode, and hasPak false gives a disabled bar. Any other mode ignores hasPak.
    Scaffold(
        bottomBar = {
            LookUpBottomNavigation(
                navController,
                items,
                uiState.navigationEnabled &&
                    (AppConfig.accessMode != AccessMode.PAK_REQUIRED_FOR_ACCESS || uiState.hasPak),
                uiState.showMenuBadge
            )
        }
    ) { padding ->
        if (uiState.isLoading) {
            // While loading, the NavHost is not composed, so no destination content is shown and
            // the scaffold padding goes unused.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            // The scaffold padding is applied and then marked as consumed, so inset-aware
            // modifiers further down do not add the same space a second time.
            NavigationWidget(
                Modifier.padding(padding).consumeWindowInsets(padding),
                routeState,
                navController
            )
        }
    }
    // A second lifecycle observer, separate from the offline one above. On ON_START it also asks
    // the model to sync statistics.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            viewModel.syncStatistics()
        }
    }
    // Receives the same model and controller instances that the scaffold and NavHost above use.
    MainScreenEffects(viewModel, navController)
}

/**
 * Shows the bottom bar only while the current route is one of the items or one of their sub-routes.
 */
@Composable
private fun LookUpBottomNavigation(
    navController: NavController,
    items: List<BottomNavItem>,
    navigationEnabled: Boolean,
    showMenuBadge: Boolean,
    modifier: Modifier = Modifier
) {
    // Observed as state, so a back-stack change recomposes this bar and re-evaluates visibility.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    // A route counts as top level when it equals an item route or continues it after a slash. For
    // an item route "a", both "a" and "a/b" match, while "ab" does not. A null route, before any
    // entry exists, matches nothing and hides the bar. Routes are compared as registered patterns,
    // so placeholders after a matching prefix still count.
    val isTopLevel = items.firstOrNull { item ->
        currentRoute == item.route || (currentRoute != null && currentRoute.startsWith(item.route + "/"))
    } != null
    // Visibility only fades the whole bar in and out. The items inside are built from the list
    // passed in.
    AnimatedVisibility(
        visible = isTopLevel,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The navigation-bar padding comes before the fixed height, so the height applies to the
        // bar content and the inset is added below it. Elevation is zero, so no material shadow is
        // drawn, and the resource background color is used at half alpha.
        BottomNavigation(
            modifier = modifier.navigationBarsPadding().topShadow().height(dimensionResource(2131166065)),
            backgroundColor = colorResource(2131100487).copy(alpha = 0.5f),
            elevation = 0.dp,
            content = NavItemsContent(items, currentRoute, navigationEnabled, navController, showMenuBadge)
        )
    }
}

/**
 * Registers a destination that is shown as a dialog on large screens and as a full-screen destination otherwise.
 */
fun NavGraphBuilder.adaptiveDialogScreen(
    route: String,
    activationRoute: String? = null,
    arguments: List<NamedNavArgument> = emptyList(),
    dialogProperties: DialogProperties = DialogProperties(),
    fullScreenModifier: Modifier,
    contentComposable: @Composable (Modifier) -> Unit
) {
    // isLargeScreen is read when the graph is built, not when a route is visited, so each route is
    // registered in one form only. On large screens the dialog takes activationRoute when one is
    // given. For example, the same screen answers to "socialNetworkDeprecated" full screen but to
    // "library/socialNetworkDeprecated" as a dialog, so callers must navigate with the string for
    // the current form.
    if (isLargeScreen()) {
        dialog(
            route = activationRoute ?: route,
            arguments = arguments,
            dialogProperties = dialogProperties
        ) {
            // The dialog form ignores fullScreenModifier. It gets vertical padding and a rounded
            // clip from the spacing scale instead. Padding comes before the clip, so the rounded
            // shape fits the area inside the padding.
            contentComposable(
                Modifier.padding(vertical = spacing(5)).clip(RoundedCornerShape(spacing(2)))
            )
        }
    } else {
        // The full-screen form uses only route and arguments, ignoring both activationRoute and
        // dialogProperties.
        composable(
            route = route,
            arguments = arguments
        ) {
            contentComposable(fullScreenModifier)
        }
    }
}

/**
 * Declares the app's destinations in one NavHost. Regular screens share contentModifier, while the
 * media viewers at the end get the bare modifier.
 */
@Composable
internal fun NavigationWidget(
    modifier: Modifier,
    routeState: RouteState,
    navController: NavHostController
) {
    // Status-bar padding is added here, on top of the scaffold padding from MainScreen, so screens
    // that receive contentModifier start below the status bar.
    val contentModifier = modifier.statusBarsPadding()
    // Each new routeState from MainScreen is provided as a new value, so any reader of this local
    // recomposes on a destination change.
    CompositionLocalProvider(routeStateHolder provides routeState) {
        // The start destination is the Library tab route, so a fresh back stack opens on it.
        NavHost(
            navController = navController,
            startDestination = BottomNavItem.Library.route,
            modifier = Modifier.fillMaxSize()
        ) {
            adaptiveDialogScreen(
                "library/search",
                fullScreenModifier = contentModifier,
                contentComposable = ModifierHostContentSecond(navController)
            )
            adaptiveDialogScreen(
                "library/search_help",
                fullScreenModifier = contentModifier,
                contentComposable = WidgetModifierContentC(navController)
            )
            // On large screens this dialog cannot be closed by back press or an outside tap, so
            // its content has to navigate away itself. The full-screen form drops these
            // properties.
            adaptiveDialogScreen(
                "socialNetworkDeprecated",
                "library/socialNetworkDeprecated",
                dialogProperties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
                fullScreenModifier = contentModifier,
                contentComposable = WidgetModifierContentI(navController)
            )
            // This step blocks only outside taps, so back press still dismisses the dialog.
            adaptiveDialogScreen(
                "socialNetworkDeprecated/login",
                "library/socialNetworkDeprecated/login",
                dialogProperties = DialogProperties(dismissOnClickOutside = false),
                fullScreenModifier = contentModifier,
                contentComposable = WidgetModifierContentK(navController)
            )
            // query is optional and null when absent, currentPage defaults to 0 and restore to
            // false. format has no default and is parsed as a DocumentFormat enum name.
            adaptiveDialogScreen(
                "reader/{document_id}/{version_id}/pdf/search?currentPage={currentPage}&restore={restore}&query={query}&format={format}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType },
                    navArgument("version_id") { type = NavType.LongType },
                    navArgument("currentPage") {
                        type = NavType.IntType
                        defaultValue = 0
                    },
                    navArgument("restore") {
                        type = NavType.BoolType
                        defaultValue = false
                    },
                    navArgument("query") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument("format") { type = NavType.EnumType(DocumentFormat::class.java) }
                ),
                fullScreenModifier = contentModifier,
                contentComposable = ModifierHostContent(navController)
            )
            // This HTML search locates the position by spineIndex and offset, both 0 when omitted,
            // instead of the page number used by the PDF search route above.
            adaptiveDialogScreen(
                "reader/{document_id}/{version_id}/html/search?spineIndex={spineIndex}&offset={offset}&restore={restore}&query={query}&format={format}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType },
                    navArgument("version_id") { type = NavType.LongType },
                    navArgument("spineIndex") {
                        type = NavType.IntType
                        defaultValue = 0
                    },
                    navArgument("offset") {
                        type = NavType.IntType
                        defaultValue = 0
                    },
                    navArgument("restore") {
                        type = NavType.BoolType
                        defaultValue = false
                    },
                    navArgument("query") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument("format") { type = NavType.EnumType(DocumentFormat::class.java) }
                ),
                fullScreenModifier = contentModifier,
                contentComposable = ModifierHostContentAlt(navController)
            )
            adaptiveDialogScreen(
                "reader/search_help",
                fullScreenModifier = contentModifier,
                contentComposable = WidgetContentLambda(navController)
            )
            // Tab roots are registered with their BottomNavItem routes, so the bottom bar's prefix
            // test and these registrations use the same strings.
            composable(
                BottomNavItem.Library.route,
                content = NavigationLookupRoute(contentModifier, navController)
            )
            composable(
                "library/filters",
                content = NavigationSearchRoute(contentModifier, navController)
            )
            composable(
                "library/filters/categories",
                content = NavigationSettingsRoute(contentModifier, navController)
            )
            composable(
                "library/downloads",
                content = WidgetDestinationA(contentModifier, navController)
            )
            composable(
                "library/versionsList/{document_id}/{version_id}?printShopOnly={printShopOnly}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.IntType },
                    navArgument("version_id") { type = NavType.IntType },
                    navArgument("printShopOnly") { type = NavType.BoolType }
                ),
                content = WidgetDestinationB(contentModifier, navController)
            )
            // version is an optional query argument, and version_id is -1L when it is omitted.
            // Example: "library/details/42" gives document_id 42 and version_id -1.
            composable(
                "library/details/{document_id}?version={version_id}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType },
                    navArgument("version_id") {
                        type = NavType.LongType
                        defaultValue = -1L
                    }
                ),
                content = WidgetDestinationD(contentModifier, navController)
            )
            composable(
                "library/details/toc/{document_id}/{version_id}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType },
                    navArgument("version_id") { type = NavType.LongType }
                ),
                content = WidgetDestinationE(contentModifier, navController)
            )
            composable(
                "library/details/categories/{document_id}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType }
                ),
                content = WidgetDestinationF(contentModifier, navController)
            )
            composable(
                "library/details/categories/create",
                content = WidgetDestinationG(contentModifier, navController)
            )
            // The route string comes from BottomNavItem.codeRoute() and declares a code string
            // argument. On large screens this destination becomes a dialog.
            adaptiveDialogScreen(
                BottomNavItem.codeRoute(),
                arguments = listOf(
                    navArgument("code") { type = NavType.StringType }
                ),
                fullScreenModifier = contentModifier,
                contentComposable = WidgetModifierContentH(navController)
            )
            // currentPage is -1 when omitted, unlike the 0 used by the PDF search route.
            // searchResultsNavigation defaults to false.
            composable(
                "reader/{document_id}/{version_id}/pdf?currentPage={currentPage}&searchResultsNavigation={searchResultsNavigation}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType },
                    navArgument("version_id") { type = NavType.LongType },
                    navArgument("currentPage") {
                        type = NavType.IntType
                        defaultValue = -1
                    },
                    navArgument("searchResultsNavigation") {
                        type = NavType.BoolType
                        defaultValue = false
                    }
                ),
                content = WidgetDestinationJ(contentModifier, navController)
            )
            // Every position argument defaults to -1, and link and file_id default to null. A bare
            // "reader/5/7/html" therefore opens with no position or link given.
            composable(
                "reader/{document_id}/{version_id}/html?link={link}&spineIndex={spineIndex}&offset={offset}&searchResultsNavigation={searchResultsNavigation}&file_id={file_id}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType },
                    navArgument("version_id") { type = NavType.LongType },
                    navArgument("link") {
                        type = NavType.StringType
                        defaultValue = null
                        nullable = true
                    },
                    navArgument("spineIndex") {
                        type = NavType.IntType
                        defaultValue = -1
                    },
                    navArgument("offset") {
                        type = NavType.IntType
                        defaultValue = -1
                    },
                    navArgument("searchResultsNavigation") {
                        type = NavType.BoolType
                        defaultValue = false
                    },
                    navArgument("file_id") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    }
                ),
                content = HomeRouteContent(contentModifier, navController)
            )
            // Here format is a path segment parsed as DocumentFormat. Omitted values give
            // currentPage, currentSpine and currentOffset -1, tabIndex 0, mediaExists UNKNOWN,
            // elroRix false and mediaLibraryFileInternalId null.
            composable(
                "reader/{document_id}/{version_id}/{format}/content?currentPage={currentPage}&currentSpine={currentSpine}&currentOffset={currentOffset}&tabIndex={tabIndex}&mediaExists={mediaExists}&elroRix={elroRix}&mediaLibraryFileInternalId={mediaLibraryFileInternalId}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType },
                    navArgument("version_id") { type = NavType.LongType },
                    navArgument("format") { type = NavType.EnumType(DocumentFormat::class.java) },
                    navArgument("currentPage") {
                        type = NavType.IntType
                        defaultValue = -1
                    },
                    navArgument("currentSpine") {
                        type = NavType.IntType
                        defaultValue = -1
                    },
                    navArgument("currentOffset") {
                        type = NavType.IntType
                        defaultValue = -1
                    },
                    navArgument("tabIndex") {
                        type = NavType.IntType
                        defaultValue = 0
                    },
                    navArgument("mediaExists") {
                        type = NavType.EnumType(MediaAvailability::class.java)
                        defaultValue = MediaAvailability.UNKNOWN
                    },
                    navArgument("elroRix") {
                        type = NavType.BoolType
                        defaultValue = false
                    },
                    navArgument("mediaLibraryFileInternalId") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    }
                ),
                content = SearchRouteContent(contentModifier, navController)
            )
            // annotation_uuid is a plain string path segment; its format is not checked at routing
            // level.
            composable(
                "reader/{document_id}/{version_id}/{format}/content/annotation/{annotation_uuid}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType },
                    navArgument("version_id") { type = NavType.LongType },
                    navArgument("format") { type = NavType.EnumType(DocumentFormat::class.java) },
                    navArgument("annotation_uuid") { type = NavType.StringType }
                ),
                content = FavoritesRouteContent(contentModifier, navController)
            )
            // file_id is a Long here, while the HTML reader route takes file_id as a nullable
            // string.
            composable(
                "reader/{document_id}/{version_id}/{format}/content/media/file/{file_id}?readRights={readRights}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType },
                    navArgument("version_id") { type = NavType.LongType },
                    navArgument("format") { type = NavType.EnumType(DocumentFormat::class.java) },
                    navArgument("file_id") { type = NavType.LongType },
                    navArgument("readRights") { type = NavType.BoolType }
                ),
                content = HistoryRouteContent(contentModifier, navController)
            )
            // The query key hasTeaser is bound to the argument named teaser, so callers write
            // hasTeaser= while the screen reads the argument "teaser".
            composable(
                "reader/{document_id}/{version_id}/{format}/content/media/folderTeaser/{folder_id}?title={title}&hasTeaser={teaser}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType },
                    navArgument("version_id") { type = NavType.LongType },
                    navArgument("format") { type = NavType.EnumType(DocumentFormat::class.java) },
                    navArgument("folder_id") { type = NavType.LongType },
                    navArgument("title") { type = NavType.StringType },
                    navArgument("teaser") { type = NavType.BoolType }
                ),
                content = SettingsRouteContent(contentModifier, navController)
            )
            // currentPage has no default on this route.
            adaptiveDialogScreen(
                "reader/{document_id}/{version_id}/pageShare?currentPage={currentPage}",
                arguments = listOf(
                    navArgument("document_id") { type = NavType.LongType },
                    navArgument("version_id") { type = NavType.LongType },
                    navArgument("currentPage") { type = NavType.IntType }
                ),
                fullScreenModifier = contentModifier,
                contentComposable = ModifierRouteContent(navController)
            )
            composable(
                "pdf?title={title},uri={uri}",
                arguments = listOf(
                    navArgument("title") {
                        type = NavType.StringType
                        defaultValue = ""
                    },
                    navArgument("uri") { type = NavType.StringType }
                ),
                content = PdfRouteContent(contentModifier, navController)
            )
            // annotation_folder_uuid is not declared, so Navigation treats it as a string
            // argument. The content factory gets contentModifier as well as the modifier passed by
            // adaptiveDialogScreen.
            adaptiveDialogScreen(
                "annotationFolders/{annotation_folder_uuid}",
                fullScreenModifier = contentModifier,
                contentComposable = DetailRouteContent(contentModifier, navController)
            )
            composable(
                "annotationFilters",
                content = ListRouteContent(contentModifier, navController)
            )
            // version_id is parsed as a Long. Like the purchase route below, this destination
            // becomes a dialog on large screens.
            adaptiveDialogScreen(
                "printShop/{version_id}",
                arguments = listOf(
                    navArgument("version_id") { type = NavType.LongType }
                ),
                fullScreenModifier = contentModifier,
                contentComposable = ModifierListContent(navController)
            )
            adaptiveDialogScreen(
                "purchase/{version_id}",
                arguments = listOf(
                    navArgument("version_id") { type = NavType.LongType }
                ),
                fullScreenModifier = contentModifier,
                contentComposable = ModifierPanelContent(navController)
            )
            // The Shop and News routes are registered even when their tabs are hidden in the
            // bottom bar.
            composable(
                BottomNavItem.Shop.route,
                content = MapRouteContent(contentModifier, navController)
            )
            composable(
                BottomNavItem.News.route,
                content = ProfileRouteContent(contentModifier, navController)
            )
            // id is parsed as a Long from the path.
            composable(
                "news_details/{id}",
                arguments = listOf(
                    navArgument("id") { type = NavType.LongType }
                ),
                content = CalendarRouteContent(contentModifier, navController)
            )
            // Menu tab root. Its sub-screens are registered under "menu/..." routes, so the bar
            // stays visible on them when the Menu route is their prefix.
            composable(
                BottomNavItem.Menu.route,
                content = ConditionalRouteContent(contentModifier, navController)
            )
            composable(
                "menu/languages",
                content = ToggleRouteContent(contentModifier, navController)
            )
            composable(
                "menu/categories",
                content = SwitchRouteContent(contentModifier, navController)
            )
            composable(
                "menu/categories/{id}",
                arguments = listOf(
                    navArgument("id") { type = NavType.LongType }
                ),
                content = RefreshRouteContent(contentModifier, navController)
            )
            composable(
                "menu/categories/create",
                content = ScrollRouteContent(contentModifier, navController)
            )
            composable(
                "menu/theme",
                content = HistoryRouteContent2(contentModifier, navController)
            )
            composable(
                "menu/downloadManager",
                content = SearchRouteContent2(contentModifier, navController)
            )
            composable(
                "menu/legal",
                content = ScanRouteContent(contentModifier, navController)
            )
            // legal and title are not declared, so Navigation passes both as strings.
            composable(
                "menu/legal/{legal}?title={title}",
                content = SettingsRouteContent2(contentModifier, navController)
            )
            composable(
                "menu/about",
                content = AboutRouteContent(contentModifier, navController)
            )
            // Nested graph: navigating to "account" opens "account/root". The start screen is
            // built from the controller alone, without contentModifier.
            navigation(startDestination = "account/root", route = "account") {
                composable(
                    "account/root",
                    content = NestedStartRouteContent(navController)
                )
                composable(
                    "account/account",
                    content = StatusRouteContent(contentModifier, navController)
                )
                composable(
                    "account/account/changePassword",
                    content = ListRouteContent2(contentModifier, navController)
                )
                composable(
                    "account/login",
                    content = WekaOrDefaultRouteContent(contentModifier, navController)
                )
                // url is not declared, so it arrives as a string argument.
                composable(
                    "account/login/web?url={url}",
                    content = WebViewRouteContent(contentModifier, navController)
                )
                composable(
                    "account/signup",
                    content = ProfileRouteContent2(contentModifier, navController)
                )
                composable(
                    "account/legal/{legal}?title={title}",
                    content = DetailRouteContent2(contentModifier, navController)
                )
            }
            // Media viewers get the modifier without the extra inset padding
            composable(
                "media/image?url={url}",
                arguments = listOf(
                    navArgument("url") { type = NavType.StringType }
                ),
                content = ImageRouteContent(navController, modifier)
            )
            composable(
                "media/video?url={url}",
                arguments = listOf(
                    navArgument("url") { type = NavType.StringType }
                ),
                content = MapRouteContent2(modifier, navController)
            )
            // version_id is parsed as a Long and url as a string. Like the other media viewers,
            // this screen gets the modifier without status-bar padding.
            composable(
                "html/{version_id}/media?url={url}",
                arguments = listOf(
                    navArgument("version_id") { type = NavType.LongType },
                    navArgument("url") { type = NavType.StringType }
                ),
                content = BarcodeRouteContent(navController, modifier)
            )
        }
    }
}
