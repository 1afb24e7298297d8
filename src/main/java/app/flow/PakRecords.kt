package app.flow

import app.data.PakDao
import app.db.entity.PakEntity
import app.model2.DocumentFormat
import dto.ExportFormat
import dto.InstallationPlatformDTO

/** Stores one code. */
internal suspend fun PakDao.insertPaks(entity: PakEntity) {
    insertPaks(arrayOf(entity))
}

/** The request format of [format]. */
internal fun ExportFormat.Companion.fromDomain(format: DocumentFormat): ExportFormat = fromDomainFormat(format)

/** The platform of an installation as the app shows it. */
internal fun InstallationPlatformDTO.toDomain() = toPlatform()
