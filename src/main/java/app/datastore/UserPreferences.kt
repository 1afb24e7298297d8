package app.datastore

import kotlinx.serialization.Serializable

@Serializable
data class UserPreferences(
    val libraryView: LibraryView = LibraryView.default,
    val libraryFilterPrefs: LibraryFilterPreferences = LibraryFilterPreferences(),
    val searchPrefs: SearchPreferences = SearchPreferences(),
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val gaPreferences: GAPreferences = GAPreferences(),
    val defaultAnnotationFolderUuid: String = "personal",
    val contentAnnotationsAppearance: ContentAnnotationsAppearance = ContentAnnotationsAppearance.LIST,
    val lastAnnotationsFolderSharingName: String? = null,
    val lastAnnotationsExportEmail: String? = null,
    val htmlFontSize: Int? = null,
)
