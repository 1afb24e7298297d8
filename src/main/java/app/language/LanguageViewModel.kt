package app.language

import androidx.appcompat.app.g_2
import androidx.lifecycle.ViewModel
import app.datastore.UiLanguage
import z1.i_2

class LanguageViewModel : ViewModel() {
    val languages = listOf(
        UiLanguage.GERMAN,
        UiLanguage.ENGLISH,
        UiLanguage.FRENCH,
        UiLanguage.ITALIAN,
        UiLanguage.SPANISH
    )

    fun applyLanguage(language: UiLanguage) {
        g_2
            .N(i_2.c(language.languageCode))
    }
}
