package widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.search.widget.SearchHelpScreen

/** The search help opened from a reader's search (route reader/search_help). */
@Composable
fun widgetScreen(modifier: Modifier, navController: NavController) {
    SearchHelpScreen(modifier, navController)
}
