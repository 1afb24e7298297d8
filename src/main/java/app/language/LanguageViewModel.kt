/*
 * Offers a fixed, ordered list of interface languages and applies a chosen one as the
 * application-wide locale.
 */
package app.language

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import app.datastore.UiLanguage
import androidx.core.os.LocaleListCompat

class LanguageViewModel : ViewModel() {
    val languages = listOf(
        UiLanguage.GERMAN,
        UiLanguage.ENGLISH,
        UiLanguage.FRENCH,
        UiLanguage.ITALIAN,
        UiLanguage.SPANISH
    )

    /**
     * The language code is parsed as a language-tag list, so one code gives a one-locale list.
     */
    fun applyLanguage(language: UiLanguage) {
        AppCompatDelegate
            .setApplicationLocales(LocaleListCompat.forLanguageTags(language.languageCode))
    }
}
