package app.flow

import app.datastore.UserPreferences
import app.db.entity.SearchHistoryEntity

/** Preferences with the address the annotations were last exported to. */
internal fun UserPreferences.copy(annotationLabel: String): UserPreferences =
    copy(lastAnnotationsExportEmail = annotationLabel)

/** Preferences with the name an annotation folder was last shared under. */
internal fun UserPreferences.copy(sharingName: String, @Suppress("UNUSED_PARAMETER") asSharingName: Unit = Unit): UserPreferences =
    copy(lastAnnotationsFolderSharingName = sharingName)

/** The search history entry's id as text. */
internal val SearchHistoryEntity.uid: String?
    get() = id.toString()
