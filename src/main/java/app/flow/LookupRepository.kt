/*
 * Serves a list of named categories from a Room database as flows, and writes changes through
 * suspend methods on the notes DAO. Reads map entities to models or to id lists as rows change.
 * Creating and renaming first look the name up and return an error on a clash. insertLists
 * rebuilds the local rows and their references from a given list in one transaction, then drops
 * stale ids from the library filter stored through AppDao. deleteListRange reads the current id
 * list, removes one id and writes it back through saveList.
 */
package app.flow

import javax.inject.Inject

import androidx.room.withTransaction
import app.data.deleteAnnotationsByIds
import app.data.deleteCachedFolders
import app.data.getAllCategories
import app.data.getCategory
import app.data.getDocumentIds
import app.data.insertCachedAnnotations
import app.data.insertCachedFolders
import app.data.renameCategory
import app.data.saveAnnotationsForPage
import app.data.updateCachedAnnotations
import app.data2.AppDao
import app.data2.ListDao
import app.db.entity.CategoryEntity
import app.db.entity.CategoryRef
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.Category2
import app.model2.CategoryClientState
import de.peltetro.lookup.data.source.local.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class LookupRepository @Inject constructor(appDatabase: AppDatabase, userPreferencesRepository: AppDao) : ListDao {

    private val database = appDatabase
    private val userPreferences = userPreferencesRepository

    // Built once at construction and shared by every observer
    private val categoryNames = NamesFlowMapper(database.notesDao().getAllCategories())
    private val categories = IdsFlowMapper(database.notesDao().getAllCategories())

    override fun observeListById(id: Long) =
            database.notesDao().getCategory(id).map {
                it?.toModel()
            }

    override fun observeListByParent(id: Long) =
            database.notesDao().getAnnotationsByPage(id).map { entities ->
                entities.map { it.toModel() }
            }

    override fun observeListCount() = categories

    override fun observeListByKey(key: Long) = database.notesDao().getDocumentIds(key)

    override fun observeListA(id: Long) =
            database.notesDao().getAnnotationsByPage(id).map { entities -> entities.map { it.id } }

    override fun observeList() = categoryNames

    /**
     * A row found for the name returns DuplicatedCategoryError and writes nothing. Otherwise the
     * new entity gets orderliness one past getCacheSize, so 3 gives 4 and a null result gives 1.
     */
    override suspend fun findList(name: String ): Result<Unit> {
        val existing = database.notesDao().getCachedAnnotationByUuid(name)
        if (existing != null) return Result.Error(ApplicationError.DuplicatedCategoryError(name))
        val size = database.notesDao().getCacheSize() ?: 0
        database.notesDao().updateCachedAnnotations(CategoryEntity(
            remoteId = null,
            orderliness = size + 1,
            name = name
        ))
        return Result.Success(Unit)
    }

    /**
     * Passes the model's id to deleteCachedFolders, the same call insertLists uses to drop rows
     * missing from the input.
     */
    override suspend fun saveListItem(id: Category2) {
        database.notesDao().deleteCachedFolders(id.id)
    }

    override suspend fun insertLists( item: List<CategoryClientState>) {
        database.withTransaction {
            // Snapshot taken before any write, so name matching and the later removal pass both
            // compare against the rows as they were before this call.
            val cached = database.notesDao().getAllCategories().first()
            item.forEachIndexed { index, remote ->
                val existing = cached.find { it.name == remote.categoryName }
                val id: Long
                // Order follows the position in the input, so the first item gets 1 and the third
                // gets 3.
                val incoming = CategoryEntity(remoteId = null, orderliness = index + 1, name = remote.categoryName)
                // A new name takes the first returned value as its id; a known name keeps its
                // existing id, so references to that row stay valid.
                if (existing == null) id = database.notesDao().updateCachedAnnotations(incoming).first()
                else {
                    id = existing.id
                    database.notesDao().insertCachedAnnotations(incoming.copy(id = id))
                }
                // Old references are cleared before the insert, so afterwards the row holds
                // exactly remote.documentIds.
                database.notesDao().deleteAnnotationsByIds(id)
                database.notesDao().insertCachedFolders(
                    *remote.documentIds.map { CategoryRef(id, it) }.toTypedArray()
                )
            }
            // Snapshot rows whose name is absent from the input are removed.
            cached.forEach { localAnnotation ->
                if (item.none { it.categoryName == localAnnotation.name }) {
                    database.notesDao().deleteCachedFolders(localAnnotation.id)
                }
            }
            // Re-read after the writes, so the filter is checked against the ids that remain.
            val updatedCategories = database.notesDao().getAllCategories().first().map { it.id }
            val currentPrefs = userPreferences.observeCount().first()
            val currentLibraryFilters = currentPrefs.libraryFilterPrefs
            // Filter out any selected category IDs that no longer exist
            val validSelected = currentLibraryFilters.categoriesIds.filter { it in updatedCategories }
            userPreferences.updateItem(currentLibraryFilters.copy(categoriesIds = validSelected))
        }
    }

    override suspend fun updateListItem(id: Category2, name: String ): Result<Unit> {
        val existing = database.notesDao().getCachedAnnotationByUuid(name)
        // A match on the same row is allowed, so renaming a category to its own name succeeds.
        if (existing != null && existing.id != id.id) return Result.Error(ApplicationError.DuplicatedCategoryError(name))
        database.notesDao().renameCategory(id.id, name)
        return Result.Success(Unit)
    }

    override suspend fun deleteListRange(id: Long, ids: Long) {
        // remove drops only the first matching id; if the id is absent, the list is saved
        // unchanged.
        val current = observeListA(id).first().toMutableList()
        current.remove(ids)
        saveList(id, current)
    }

    override suspend fun saveList(id: Long, item: List<Long>) {
        database.notesDao().saveAnnotationsForPage(id, item)
    }

    override suspend fun clearLists() {
        database.notesDao().clearCache()
    }
}
