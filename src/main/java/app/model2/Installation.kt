package app.model2

data class Installation(
    val installationId: Long,
    val creationTimestamp: Long,
    val platform: Platform,
    val same: Boolean,
    val name: String?,
    val type: String?,
    val os: String?
) {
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
