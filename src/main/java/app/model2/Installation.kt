/*
 * Holds one installation and derives a short display summary from its optional name, type and OS,
 * dropping fields by platform.
 */
package app.model2

/**
 * The secondary constructor maps socNetId, socNetGlobalId and socialNetworkName onto name, type
 * and os, and its Unit parameter keeps its signature distinct from the primary one.
 */
data class Installation(
    val installationId: Long,
    val creationTimestamp: Long,
    val platform: Platform,
    val same: Boolean,
    val name: String?,
    val type: String?,
    val os: String?
) {
    /** An installation as the reader account's installation list names its fields. */
    constructor(
        id: Long,
        createdAt: Long,
        platformId: Platform,
        isImplicitVerified: Boolean,
        socNetId: String?,
        socNetGlobalId: String?,
        socialNetworkName: String?,
        @Suppress("UNUSED_PARAMETER") byAccountNames: Unit = Unit,
    ) : this(id, createdAt, platformId, isImplicitVerified, socNetId, socNetGlobalId, socialNetworkName)

    /**
     * Joined with ", ", so an ANDROID installation with all three fields set gives "name, os", and
     * one with none set gives an empty string.
     */
    val summary get(): String = buildList {
        if (platform != Platform.DESKTOP) {
            name?.let {
                add(it)
            }
        }

        if (platform != Platform.ANDROID) {
            type?.let {
                add(it)
            }
        }

        os?.let {
            add(it)
        }
    }.joinToString()
}
