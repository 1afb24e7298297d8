package document

import app.model2.DocumentVersion

/** Whether a version can be downloaded to the device. */
enum class DocumentType { Downloadable, NotDownloadable }

/** The download facts of a version the details buttons ask for. */
class VersionDownloadInfo(val type: DocumentType)

/** The version's download facts: downloadable when the reader may read one of its variants (own or trial). */
val DocumentVersion.documentVersion: VersionDownloadInfo
    get() = VersionDownloadInfo(if (hasSellableVariant) DocumentType.Downloadable else DocumentType.NotDownloadable)
