package app.data2

/**
 * Subclasses must supply both documentId and versionId.
 */
abstract class NavigationEntity {

    /**
     * No-argument constructor used by Kotlin subclasses such as data classes.
     */
    constructor()

    /** For subclasses written in Java, which pass no state up. */
    constructor(@Suppress("UNUSED_PARAMETER") state: Any?)

    /**
     * The id of the document.
     */
    abstract val documentId: Long

    /**
     * The id of the version.
     */
    abstract val versionId: Long

}
