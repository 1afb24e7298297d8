package app.datastore

/**
 * Keep each languageCode unique, since lookups return only the first entry whose code matches.
 */
enum class UiLanguage(val languageCode: String) {
    ENGLISH("en"), GERMAN("de"), FRENCH("fr"), ITALIAN("it"), SPANISH("es");

    companion object {

        /**
         * Attempts to get the UiLanguage which has a language code equal to [langCode]. If there is no such object,
         * [fallback] is returned instead.
         */
        fun getByLanguageCodeOrDefault(
            langCode: String, fallback: UiLanguage
        ): UiLanguage = getByLanguageCodeOrNull(langCode) ?: fallback

        /**
         * Attempts to get the UiLanguage which has a language code equal to [langCode]. If there is no such object,
         * null is returned.
         */
        fun getByLanguageCodeOrNull(langCode: String): UiLanguage? {
            // Matching is exact and case-sensitive, so "EN" or "en-US" finds no entry and yields
            // null.
            return UiLanguage.entries.firstOrNull { it.languageCode == langCode }
        }

        /**
         * Attempts to get the UiLanguage which has a language code equal to [langCode]. If there is no such object,
         * an [IllegalArgumentException] is thrown.
         */
        fun getByLanguageCode(langCode: String): UiLanguage {
            // The exception message includes the rejected code.
            return getByLanguageCodeOrNull(langCode)
                ?: throw IllegalArgumentException("Couldn't find any UiLanguage match for the following language code: $langCode.")
        }

    }

}
