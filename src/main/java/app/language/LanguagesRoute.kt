package app.language

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

/** [LanguagesScreen] as the tablet menu shows it. */
@Composable
fun LanguagesScreen(navController: NavController, showBackButton: Boolean, modifier: Modifier = Modifier) =
    LanguagesScreen(modifier = modifier, navController = navController, showBack = showBackButton)
