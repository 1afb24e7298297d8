/*
 * Navigation target giving a document version, a spine index and an optional offset.
 */
package app.data2

data class HTMLBackNavigationEntity(
    override val documentId: Long,
    override val versionId: Long,
    val spineIndex: Int,
    val offset: Int?
) : NavigationEntity() {
}
