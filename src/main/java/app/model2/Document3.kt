package app.model2

/**
 * A document with its metadata and versions.
 */
data class Document3(
    val id: Long,
    private val revision: Int,
    val orderliness: Int,
    val categories: List<Long>,
    private val hasProduct: Boolean,
    val notificationTime: Long?,
    val title: String,
    val titleShort: String,
    val publisherName: String,
    val description: String?,
    val authors: String?,
    val isbn: String?,
    val type: DocumentKind,
    val language: String,
    private val series: String?,
    private val subtitle: String?,
    private val extension: String?,
    val archive: Boolean,
    private val archiveName: String?,
    private val shopUrl: String?,
    val singleCover: Boolean,
    val coverLoadingStatus: CoverLoadingStatus,
    val versions: List<DocumentVersion>,
)
