package app.data2

sealed class NavigationEntity {

    /**
     * The id of the document.
     */
    abstract val documentId: Long

    /**
     * The id of the version.
     */
    abstract val versionId: Long

}
