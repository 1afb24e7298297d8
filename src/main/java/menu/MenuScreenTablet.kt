/*
 * Builds a two-pane tablet menu: a scrolling list of section entries fills the left 30% and a
 * nested NavHost on the right shows the chosen section. MenuScreenTablet creates one content
 * NavController and hands it to both panes. Tapping an entry navigates the right pane, and each
 * entry reads the same back stack to decide whether to highlight itself. The outer navController
 * reaches only the download manager route. The contact link's mail action is built from the
 * current context and passed down to the list.
 */
package menu

import de.peltetro.lookup.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.about.AboutScreen
import app.language.LanguagesScreen
import app.share.dismissMenu
import app.share.fontSizeResource
import app.share.openContactEmail
import app.share.spacing
import lookup.ui.common.ListItem
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.VerticalDivider

/**
 * One menu row. It is highlighted by substring match, so it stays highlighted on nested routes.
 * For example, the pattern "menu/categories/{id}" contains "menu/categories", and
 * "menu/legal/{legal}?title={title}" contains "menu/legal".
 */
@Composable
private fun MenuItem(
    itemName: String,
    route: String,
    navController: NavController
) {
    // Observed as state, so every row recomposes and moves its highlight whenever the content pane
    // navigates.
    val currentEntry by navController.currentBackStackEntryAsState()
    val currentRoute = currentEntry?.destination?.route
    // With no back stack entry yet, the route is null and the row is treated as not selected.
    val isCurrentRoute = currentRoute?.contains(route) ?: false

    // Primary color at 10% alpha gives a faint tint behind the selected row only.
    val highlightColor = MaterialTheme.colorScheme.primary.copy(0.1f)
    val backgroundColor = if (isCurrentRoute) {
        highlightColor
    } else {
        Color.Transparent
    }

    ListItem(
        modifier = Modifier.background(backgroundColor),
        text = itemName,
        onClick = {
            if (route != currentRoute) {
                // The route is compared exactly with the current destination pattern. Tapping the
                // already open section does nothing, but tapping Categories while a detail pattern
                // is shown does navigate back to the list.
                navController.navigate(route) {
                    // Clearing up to and including the start destination keeps the back stack from
                    // growing as the user switches sections. launchSingleTop avoids a duplicate
                    // copy of the target.
                    popUpTo(navController.graph.startDestinationId) {
                        inclusive = true
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
    )
}

/**
 * Tablet entry point. It lays out the list and the content pane side by side in a Row, and the
 * list's dismiss action calls both the context helper and the view model.
 */
@Composable
fun MenuScreenTablet(
    modifier: Modifier = Modifier,
    navController: NavController,
    menuViewModel: MenuViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The content pane gets its own remembered controller, separate from the outer navController,
    // so section navigation stays inside the right pane.
    val contentNavController = rememberNavController()

    Row(modifier = modifier) {
        MenuSection(
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .fillMaxHeight(),
            navController = contentNavController,
            showContactEmail = {
                context.openContactEmail("mailto:apps@contact.example")
            },
            dismiss = {
                context.dismissMenu()
                menuViewModel.onMenuDismissed()
            }
        )

        // The Box stacks the divider on top of the NavHost instead of placing it beside it.
        Box {
            // The start destination matches the first list entry, so Languages is highlighted when
            // the screen first opens.
            NavHost(
                navController = contentNavController,
                startDestination = "menu/languages",
                modifier = Modifier.fillMaxWidth()
            ) {
                composable("menu/languages") {
                    // The back button is hidden because the list pane already provides navigation
                    // between sections.
                    LanguagesScreen(navController = contentNavController, showBackButton = false)
                }

                composable("menu/categories") {
                    CategoriesRoute(contentNavController)
                }

                composable("menu/categories/create") {
                    CreateCategoryRoute(contentNavController)
                }

                // The category id is declared as a string path argument on this pattern.
                composable(
                    "menu/categories/{id}",
                    arguments = listOf(
                        navArgument("id") {
                            type = NavType.StringType
                        }
                    )
                ) {
                    CategoryDetailRoute(contentNavController)
                }

                composable("menu/theme") {
                    ThemeRoute(contentNavController)
                }

                // This is the only destination given the outer navController rather than
                // contentNavController.
                composable("menu/downloadManager") {
                    DownloadManagerRoute(navController = navController)
                }

                composable("menu/legal") {
                    LegalRoute(contentNavController)
                }

                // The legal detail pattern takes a path segment plus an optional title query
                // parameter. Because it starts with "menu/legal", the Legal row stays highlighted
                // here.
                composable("menu/legal/{legal}?title={title}") {
                    LegalDetailRoute(contentNavController)
                }

                composable("menu/about") {
                    AboutScreen(navController = contentNavController, showBackButton = false)
                }
            }

            // The divider is declared after the NavHost, so it is drawn over the content at the
            // Box's leading edge.
            VerticalDivider(color = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * Left pane: a fixed sequence of rows whose routes must match the NavHost patterns exactly for
 * navigation and highlighting to work. A contact link sits below the rows.
 */
@Composable
private fun MenuSection(
    modifier: Modifier = Modifier,
    navController: NavController,
    showContactEmail: () -> Unit,
    dismiss: () -> Unit
) {
    ScreenScaffold(
        modifier,
        {},
        false
    ) {
        // The rows scroll vertically so the list stays reachable when the pane is too short to
        // show every entry.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            MenuItem(
                itemName = stringResource(R.string.languages),
                route = "menu/languages",
                navController = navController
            )

            MenuItem(
                itemName = stringResource(R.string.categories),
                route = "menu/categories",
                navController = navController
            )

            MenuItem(
                itemName = stringResource(R.string.theme),
                route = "menu/theme",
                navController = navController
            )

            MenuItem(
                itemName = stringResource(R.string.download_manager),
                route = "menu/downloadManager",
                navController = navController
            )

            MenuItem(
                itemName = stringResource(R.string.legal_title),
                route = "menu/legal",
                navController = navController
            )

            MenuItem(
                itemName = stringResource(R.string.about),
                route = "menu/about",
                navController = navController
            )

            Spacer(modifier = Modifier.weight(1f))

            // Contact link at the bottom of the menu
            Text(
                text = stringResource(R.string.contact),
                modifier = Modifier
                    .clickable { showContactEmail() }
                    .padding(
                        horizontal = spacing(3),
                        vertical = spacing(4),
                    ),
                fontSize = fontSizeResource(R.dimen.menu_contact_text_size),
                textDecoration = TextDecoration.Underline
            )
        }
    }
}
