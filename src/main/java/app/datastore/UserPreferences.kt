/*
 * Bundles the user's settings into one immutable value that kotlinx.serialization can store and
 * read back.
 */
package app.datastore

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input lacking a field still decodes, and the nullable ones
 * start as null until set.
 */
@Serializable
data class UserPreferences(
    val libraryView: LayoutMode = LayoutMode.default,
    val libraryFilterPrefs: LibraryFilterPreferences = LibraryFilterPreferences(),
    val searchPrefs: SearchPreferences = SearchPreferences(),
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val gaPreferences: GAPreferences = GAPreferences(),
    val defaultAnnotationFolderUuid: String = "personal",
    val contentAnnotationsAppearance: Appearance = Appearance.LIST,
    val lastAnnotationsFolderSharingName: String? = null,
    val lastAnnotationsExportEmail: String? = null,
    val htmlFontSize: Int? = null,
)
