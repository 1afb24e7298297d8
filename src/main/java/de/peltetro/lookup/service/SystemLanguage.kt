package de.peltetro.lookup.service

import android.content.Context
import androidx.core.os.ConfigurationCompat
import app.datastore.UiLanguage

/** The device's language when the app offers it, else English. */
fun getSystemLanguage(context: Context): UiLanguage {
    val systemLanguage = ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language.orEmpty()
    return UiLanguage.getByLanguageCodeOrDefault(systemLanguage, UiLanguage.ENGLISH)
}
