package app.model2

data class DocumentVersion(
        val id: Long,
        val documentId: Long,
        val revision: Int,
        val hasProduct: Boolean,
        val concurrentOnly: Boolean,
        val title: String,
        val titleShort: String,
        val subtitle: String?, // optional
        val description: String?,
        val extension: String?,
        val edition: String?, // optional edition
        val editionShort: String,
        val authors: String?,
        val isbn: String?,
        val shopUrl: String?,
        val toSale: Boolean,
        val pod: Boolean,
        val printShop: Boolean,
        val publisherName: String,
        val language: String,
        val series: String?,
        val type: DocumentKind,
        val isFavorite: Boolean,
        val coverLoadingStatus: CoverLoadingStatus,
        val variants: List<VersionVariant>,
) {
    /**
     * Computed once at construction, in declaration order. isDownloadOnly reads the two values
     * above, so they must stay before it.
     */
    val hasAvailableVariant: Boolean =
        variants.any { it.isOwn }

    val hasDownloadableVariant: Boolean =
        variants.any { it.isTrial }

    val hasSellableVariant: Boolean =
        variants.any { it.isOwn || it.isTrial }

    /**
     * Kotlin would name this getter isDownloadOnly(), which clashes on the JVM with the function
     * below, so both carry a JvmName.
     */
    @get:JvmName("getIsDownloadOnly")
    val isDownloadOnly: Boolean =
        !hasAvailableVariant && hasDownloadableVariant

    /** Whether the reader may open this version (own or trial), as a call. */
    fun hasSellableVariant(): Boolean = hasSellableVariant

    /** Whether only a trial of this version can be downloaded, as a call. */
    @JvmName("isDownloadOnlyCall")
    fun isDownloadOnly(): Boolean = isDownloadOnly

    /** Whether a variant of this version is downloaded, as a call. */
    fun hasDefaultTypeVariant(): Boolean = hasDefaultTypeVariant

    val hasDefaultTypeVariant: Boolean =
        variants.any { it.loadingStatus == LoadingStatus.LoadedStatus }

    // Prefers loaded variants (own before trial), then own, then trial, then any; PDF first within the chosen group
    val preferredVariant: VersionVariant
        get() {
            // This is recomputed on every read. It throws NoSuchElementException when variants is
            // empty, because first() has nothing to return.
            val ownVariants = variants.filter { it.isOwn }
            val trialVariants = variants.filter { it.isTrial }
            val loadedVariants = ownVariants.filter { it.loadingStatus == LoadingStatus.LoadedStatus }
                .ifEmpty { trialVariants.filter { it.loadingStatus == LoadingStatus.LoadedStatus } }
            val candidates = loadedVariants.ifEmpty { ownVariants }.ifEmpty { trialVariants }.ifEmpty { variants }
            return candidates.firstOrNull { it.format == DocumentFormat.PDF } ?: candidates.first()
        }
}
