/*
 * Pairs a document id with an optional version id, null by default.
 */
package app.flow

data class LoadCoverTask(
    val documentId: Long,
    val versionId: Long? = null
)
