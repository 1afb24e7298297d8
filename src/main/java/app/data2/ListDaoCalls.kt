package app.data2

import app.domain.result.Result
import app.model2.Category2
import kotlinx.coroutines.flow.Flow

// ListDao (user categories) under the parameter names its Kotlin callers use; import these where called with names.

/** The ids of the categories the document [documentId] is in. */
fun ListDao.observeListA(documentId: Long, @Suppress("UNUSED_PARAMETER") byName: Unit = Unit): Flow<List<Long>> =
    observeListA(documentId)

/** Deletes the category. */
suspend fun ListDao.saveListItem(category: Category2, @Suppress("UNUSED_PARAMETER") byName: Unit = Unit) {
    saveListItem(category)
}

/** Renames the category; fails when another category has that title. */
@Suppress("UNCHECKED_CAST")
suspend fun ListDao.updateListItem(category: Category2, title: String, @Suppress("UNUSED_PARAMETER") byName: Unit = Unit): Result<Unit> =
    updateListItem(category, title) as Result<Unit>

/** Puts the document [documentId] into exactly the given categories. */
suspend fun ListDao.saveList(documentId: Long, categories: List<Long>, @Suppress("UNUSED_PARAMETER") byName: Unit = Unit) {
    saveList(documentId, categories)
}
