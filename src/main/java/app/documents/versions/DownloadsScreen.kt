package app.documents.versions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

/** The download manager of the menu: the downloaded publications, with a back arrow. */
@Composable
fun downloadsScreen(modifier: Modifier = Modifier, navigator: NavController) =
    LibraryDownloadsScreen(modifier = modifier, navController = navigator)
