/*
 * Renders a scrollable list of the languages the ViewModel offers and puts a checkmark on the one
 * currently selected for the context. Tapping a row that is not selected hands that language to
 * the ViewModel, which makes it the app locale. The top bar's back action navigates up only when
 * showBack is true. Each row is labelled with the language's name in its own language, with the
 * first letter capitalized.
 */
package app.language

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import de.peltetro.lookup.R
import app.datastore.UiLanguage
import app.share.getSelectedLanguage
import lookup.ui.common.ListDivider
import lookup.ui.common.ListItemWithCheckmark
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar
import java.util.Locale
import androidx.navigation.NavController

@Composable
fun LanguagesScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    showBack: Boolean = true,
    viewModel: LanguageViewModel = viewModel()
) {
    // The selection is read from the context and compared by equality with each listed entry, not
    // kept in the ViewModel.
    val currentLanguage = getSelectedLanguage(LocalContext.current)
    ScreenScaffold(
        modifier = modifier,
        topBar = {
            topAppBar(
                title = stringResource(R.string.choose_language),
                onSupportClick =
                    if (showBack) {
                        { navController.navigateUp() }
                    } else {
                        null
                    }
            )
        }
    ) {
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            viewModel.languages.forEach { language ->
                val displayName = languageDisplayName(language)
                val isSelected = currentLanguage == language
                ListItemWithCheckmark(
                    text = displayName,
                    isHighlighted = isSelected,
                    onClick = {
                        if (!isSelected) {
                            viewModel.applyLanguage(language)
                        }
                    }
                )
                ListDivider()
            }
        }
    }
}

fun languageDisplayName(language: UiLanguage): String {
    return language.displayName()
}

private fun UiLanguage.displayName(): String {
    // The code becomes a Locale that names itself through getDisplayName(locale). For code "fr"
    // this gives "français", and replaceFirstChar turns it into "Français".
    val locale = Locale(languageCode)
    val display = locale.getDisplayName(locale)
    return display.replaceFirstChar { char ->
        char.uppercase()
    }
}
