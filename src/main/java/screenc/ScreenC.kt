package screenc

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.search.widget.SearchHelpScreen

/** The search help opened from the library's search (route library/search_help). */
@Composable
fun ScreenC(modifier: Modifier = Modifier, navController: NavController) {
    SearchHelpScreen(modifier, navController)
}
