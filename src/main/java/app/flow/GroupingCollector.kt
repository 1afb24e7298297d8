/*
 * Turns each emitted list of category-to-document relations into one CategoryClientState per
 * category name and emits them together.
 */
package app.flow

import app.db.entity.CategoryNameToDocumentIdRelation
import app.model2.CategoryClientState
import kotlinx.coroutines.flow.FlowCollector

class GroupingCollector(
    private val downstream: FlowCollector<List<CategoryClientState>>
) : FlowCollector<List<CategoryNameToDocumentIdRelation>> {
    override suspend fun emit(value: List<CategoryNameToDocumentIdRelation>) {
        // buildMap keeps insertion order, so categories come out in the order in which each name
        // first appears.
        val grouped = buildMap<String, MutableList<Long>> {
            value.forEach { relation ->
                val docId = relation.documentId
                // Example: [(A,1),(B,null),(A,2)] gives A=[1,2] and B=[]. A null documentId still
                // registers its category, and repeated ids are kept.
                when {
                    relation.categoryName in this -> {
                        if (docId != null) this[relation.categoryName]?.add(docId)
                    }
                    docId != null -> {
                        this[relation.categoryName] = mutableListOf(docId)
                    }
                    else -> {
                        this[relation.categoryName] = mutableListOf()
                    }
                }
            }
        }

        downstream.emit(grouped.toList().map { (categoryName, documentIds) ->
            CategoryClientState(
                categoryName = categoryName,
                documentIds = documentIds
            )
        })
    }
}
