/*
 * Draws a phone-layout menu as a scrolling column of tappable rows separated by dividers. Each
 * row's label comes from a string resource, and tapping it either navigates the given
 * NavController to a "menu/..." route or starts an email through sendEmail. The private helpers
 * below hold the route strings, so the list only pairs labels with actions.
 */
package menu

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.share.sendEmail
import lookup.ui.common.CommonDivider as HorizontalDivider
import lookup.ui.common.ListItem
import lookup.ui.common.ScreenScaffold

@Composable
public fun MenuScreenPhone(
  modifier: Modifier = Modifier,
  navController: NavController,
  viewModel: MenuViewModel = viewModel(),
) {
  ScreenScaffold(modifier = modifier, {}) {
    // The context is read here, during composition, because the contact row's onClick runs outside
    // composition, where LocalContext cannot be read.
    val context: Context = LocalContext.current
    // The remembered scroll state keeps the scroll position across recompositions, and the column
    // scrolls when the rows are taller than the screen.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
      ListItem(
          text = stringResource(2131886565),
          onClick = { openLanguages(navController) },
      )
      HorizontalDivider()
      ListItem(
          text = stringResource(2131886563),
          onClick = { openCategories(navController) },
      )
      HorizontalDivider()
      ListItem(
          text = stringResource(2131886572),
          onClick = { openTheme(navController) },
      )
      HorizontalDivider()
      ListItem(
          text = stringResource(2131886564),
          onClick = { openDownloadManager(navController) },
      )
      HorizontalDivider()
      ListItem(
          text = stringResource(2131886566),
          onClick = { openLegal(navController) },
      )
      HorizontalDivider()
      ListItem(
          text = stringResource(2131886561),
          onClick = { openAbout(navController) },
      )
      HorizontalDivider()
      ListItem(
          text = stringResource(2131886571),
          onClick = { contactUs(context) },
      )
      // A divider follows every row, including the last one, so the list ends with a line.
      HorizontalDivider()
    }
  }
}

/**
 * Each navigate call pushes the route onto the back stack. The route must match a destination in
 * the navigation graph, or navigate throws.
 */
private inline fun openLanguages(navController: NavController) {
  navController.navigate("menu/languages")
}

private inline fun openAbout(navController: NavController) {
  navController.navigate("menu/about")
}

/**
 * Passes a mailto URI to sendEmail, using the context captured during composition.
 */
private inline fun contactUs(context: Context) {
  sendEmail(context, "mailto:apps@menu-app.example")
}

private inline fun openCategories(navController: NavController) {
  navController.navigate("menu/categories")
}

private inline fun openTheme(navController: NavController) {
  navController.navigate("menu/theme")
}

private inline fun openDownloadManager(navController: NavController) {
  navController.navigate("menu/downloadManager")
}

private inline fun openLegal(navController: NavController) {
  navController.navigate("menu/legal")
}
