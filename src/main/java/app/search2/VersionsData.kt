/*
 * Holds two maps keyed by Long ids: one of versions with their pages, one of version data.
 */
package app.search2

import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages

public data class VersionsData(val versionsMap: Map<Long, DocumentVersionWithPages>, val versionDataMap: Map<Long, DocumentVersionData>)
