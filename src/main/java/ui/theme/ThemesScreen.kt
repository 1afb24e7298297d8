/*
 * Compose screen that lists the view model's themes as checkmark rows, each followed by a divider.
 * It collects the selected theme with lifecycle awareness and checks the row equal to it. Tapping
 * a row calls selectTheme. The back arrow appears only when canNavigateBack is true, and it
 * navigates up through the given controller.
 */
package ui.theme

import de.peltetro.lookup.R
import androidx.hilt.navigation.compose.hiltViewModel

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.datastore.ThemeMode as UserPreferences2
import app.share.collectAsStateLifecycleAware
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.TopAppBarComponents

@Composable
fun ThemesScreen(
    modifier: Modifier =  Modifier,
    navController: NavHostController,
    canNavigateBack: Boolean = true,
    viewModel: ThemesViewModel = hiltViewModel()
) {

    // While this is null, no row is checked, since no theme equals null.
    val selectedTheme: State<UserPreferences2?> = viewModel.selectedThemeFlow.collectAsStateLifecycleAware()

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            // Remembered unconditionally so the composition stays the same when the flag changes
            val onBackClick: () -> Unit = remember(navController) { { navController.navigateUp() } }
            TopAppBarComponents.topAppBar(
                title = stringResource(R.string.theme),
                onNavigationClick = if (canNavigateBack) onBackClick else null,
            )
        }
    ) {
        Column(modifier = Modifier) {
            // Each row's click lambda is remembered per view model and theme, so it keeps the same
            // instance across recompositions.
            viewModel.themes.forEach { theme ->
                ListItems.ListItemWithCheckmark(
                    text = stringResource(theme.labelResId()),
                    isChecked = selectedTheme.value == theme,
                    onClick = remember(viewModel, theme) { { viewModel.selectTheme(theme) } }
                )
                ListItems.ListDivider()
            }
        }
    }

}

/**
 * This when has no else branch, so adding a theme mode without a label here fails to compile.
 */
private fun UserPreferences2.labelResId() =
    when (this) {
        UserPreferences2.LIGHT -> R.string.theme_light_default_theme
        UserPreferences2.DARK -> R.string.theme_dark_default_theme
        UserPreferences2.SYSTEM -> R.string.theme_use_system_theme
    }
