package screeng

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.createcategory.CreateCategoryScreen

/** A new category, created from a publication's categories (route library/details/categories/create). */
@Composable
fun ScreenG(modifier: Modifier = Modifier, navController: NavController) =
    CreateCategoryScreen(modifier = modifier, navController = navController)
