package app.menu

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import menu.MenuScreenPhone

/** The menu tab on phones: the menu list; each entry opens its page over it. */
@Composable
fun menuScreenPhone(modifier: Modifier = Modifier, navController: NavController) =
    MenuScreenPhone(modifier = modifier, navController = navController)
