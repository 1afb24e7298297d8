/*
 * Snapshot of the categories screen: list, pending error, and document category ids.
 */
package app.menu.categories

import app.domain.state.ApplicationError
import app.model2.Category2

data class CategoriesState(
    val categories: List<Category2>,
    val error: ApplicationError?,
    val documentCategoriesIds: List<Long>?
)
