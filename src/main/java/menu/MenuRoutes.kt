/*
 * Binds each destination of the tablet menu's content pane to its screen, passing the shared
 * NavController. For top-level pages it sets the flags that hide back arrows or the create action,
 * while detail pages keep their screens' defaults.
 */
package menu

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.createcategory.CreateCategoryScreen
import app.documents.versions.LibraryDownloadsScreen
import app.menu.categories.CategoriesScreen
import app.ui.categorypublications.CategoryPublicationsScreen
import ui.legal.LegalItemScreen
import ui.legal.LegalScreen
import ui.theme.ThemesScreen

// The pages of the tablet menu's content pane. The menu list stays beside them, so the
// top-level pages show no back arrow.

@Composable
internal fun CategoriesRoute(navController: NavController) =
    CategoriesScreen(navController = navController, showCreateAction = false)

@Composable
internal fun CreateCategoryRoute(navController: NavController) =
    CreateCategoryScreen(navController = navController)

@Composable
internal fun CategoryDetailRoute(navController: NavController) =
    CategoryPublicationsScreen(navController = navController)

/**
 * The controller is cast to NavHostController, so this route throws a ClassCastException if it is
 * given any other NavController.
 */
@Composable
internal fun ThemeRoute(navController: NavController) =
    ThemesScreen(navController = navController as androidx.navigation.NavHostController, canNavigateBack = false)

@Composable
internal fun DownloadManagerRoute(navController: NavController) =
    LibraryDownloadsScreen(navController = navController, showNavigationIcon = false)

@Composable
internal fun LegalRoute(navController: NavController) =
    LegalScreen(navController = navController, showBackButton = false)

@Composable
internal fun LegalDetailRoute(navController: NavController) =
    LegalItemScreen(navController = navController)
