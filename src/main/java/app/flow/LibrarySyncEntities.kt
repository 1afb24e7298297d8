package app.flow

import app.db.entity.VersionEntity
import dto.DocumentMetadataDTO

/** The id of the document the metadata describe. */
internal val DocumentMetadataDTO.documentId: Long
    get() = id

/** The id of the version. */
internal val VersionEntity.versionId: Long
    get() = id
