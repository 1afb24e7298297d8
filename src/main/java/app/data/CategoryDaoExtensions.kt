package app.data

import app.db.entity.CategoryEntity
import app.db.entity.CategoryRef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// The reader's categories as the categories repository (LookupRepository) calls them, over the members of
// [AnnotationCacheDao]: `categories` holds each category, `categoriesToDocuments` links it to its documents.

/** Every category, in the reader's order. */
fun AnnotationCacheDao.getAllCategories(): Flow<List<CategoryEntity>> = getAllCachedAnnotations()

/** The reader's categories named [name] (the news feed shows a category's news only to readers who have it). */
suspend fun AnnotationCacheDao.deleteCachedAnnotation(name: String): List<CategoryEntity> =
    listOfNotNull(getCachedAnnotationByUuid(name))

/** The category [id], or null. */
fun AnnotationCacheDao.getCategory(id: Long): Flow<CategoryEntity?> =
    getAllCachedAnnotations().map { categories -> categories.find { it.id == id } }

/** The ids of the documents in the category [categoryId] (category names are unique). */
fun AnnotationCacheDao.getDocumentIds(categoryId: Long): Flow<List<Long>> =
    combine(getAllCachedAnnotations(), observeCategoryNamesToDocumentIds()) { categories, links ->
        val name = categories.find { it.id == categoryId }?.name
        links.filter { it.categoryName == name }.mapNotNull { it.documentId }
    }

/** Adds the given categories and returns their new ids. */
suspend fun AnnotationCacheDao.updateCachedAnnotations(vararg categories: CategoryEntity): List<Long> {
    insertCachedAnnotations(arrayOf(*categories))
    return categories.map { checkNotNull(getCachedAnnotationByUuid(it.name)).id }
}

/** Saves the given categories, which exist. */
suspend fun AnnotationCacheDao.insertCachedAnnotations(vararg categories: CategoryEntity) =
    updateCachedAnnotations(arrayOf(*categories))

/** Deletes the categories [ids] with their document links. */
suspend fun AnnotationCacheDao.deleteCachedFolders(vararg ids: Long) {
    deleteCachedFolders(longArrayOf(*ids))
    deleteAnnotationsByIds(longArrayOf(*ids))
}

/** Unlinks every document from the categories [categoryIds]. */
suspend fun AnnotationCacheDao.deleteAnnotationsByIds(vararg categoryIds: Long) = deleteCachedFolders(longArrayOf(*categoryIds))

/** Links documents to categories. */
suspend fun AnnotationCacheDao.insertCachedFolders(vararg refs: CategoryRef) = insertCachedFolders(arrayOf(*refs))

/** Renames the category [id] to [name]. */
suspend fun AnnotationCacheDao.renameCategory(id: Long, name: String) {
    getCategory(id).first()?.let { updateCachedAnnotations(arrayOf(it.copy(name = name))) }
}

/** Puts the document [documentId] into exactly the categories [categoryIds]. */
suspend fun AnnotationCacheDao.saveAnnotationsForPage(documentId: Long, categoryIds: List<Long>) {
    getAnnotationsByPage(documentId).first().map { it.id }.filter { it !in categoryIds }.forEach { left ->
        val others = getDocumentIds(left).first() - documentId
        deleteCachedFolders(longArrayOf(left))
        insertCachedFolders(others.map { CategoryRef(left, it) }.toTypedArray())
    }
    insertAnnotations(documentId, categoryIds)
}
