package app.db.entity

import app.model2.Document3

data class DocumentWithVersionsAndCategoriesEntity(
    val document: DocumentEntity,
    val versions: List<VersionWithVariantsEntity>,
    val categories: List<CategoryRef>,
) {

    /**
     * List order is kept as given, and empty versions or categories yield empty lists in the
     * model. The stored DocumentType goes back through toModel().
     */
    fun toModel(): Document3 {
        return Document3(
            id = document.id,
            revision = document.revision,
            orderliness = document.orderliness,
            categories = categories.map { it.categoryId },
            hasProduct = document.hasProduct,
            notificationTime = document.notificationTime,
            title = document.title,
            titleShort = document.titleShort,
            publisherName = document.publisherName,
            description = document.description,
            authors = document.authors,
            isbn = document.isbn,
            type = document.type.toModel(),
            language = document.language,
            series = document.series,
            subtitle = document.subtitle,
            extension = document.extension,
            archive = document.archive,
            archiveName = document.archiveName,
            shopUrl = document.shopUrl,
            singleCover = document.singleCover,
            coverLoadingStatus = document.coverLoadingStatus,
            versions = versions.map { it.toDomainModel() },
        )
    }
}
