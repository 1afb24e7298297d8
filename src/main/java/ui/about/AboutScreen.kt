package ui.about

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

/** The menu's about page (route menu/about). */
@Composable
fun AboutScreen(modifier: Modifier = Modifier, navController: NavController) =
    app.about.AboutScreen(modifier = modifier, navController = navController)
