/*
 * Merges an array of flows into one stream of AttachmentsState, building a new state each time
 * combineInternal yields the latest values. Before emitting, the folder list is filtered with
 * filterDownloaded. The file-level suppression is what allows calling combineInternal, an internal
 * coroutines API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.annotations.detail

import annotation.filterDownloaded
import app.domain.state.ApplicationError
import app.model2.AnnotationFolder
import app.model2.PlacedAnnotation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

internal class CombinedAnnotationFlow(private val flows: Array<Flow<Any?>>) : Flow<AttachmentsState> {
    override suspend fun collect(collector: FlowCollector<AttachmentsState>) {
        // The value at index 2 takes part in the combination but is not read.
        collector.combineInternal(flows, arrayFactory = { arrayOfNulls(flows.size) }) {
            // Casts are unchecked, so the flows array needs at least six entries in this exact
            // order, or emission throws.
            val annotation = it[0] as PlacedAnnotation
            val foldersList = it[1] as List<AnnotationFolder>
            val applicationError = it[3] as ApplicationError?
            val displayFolderPicker = it[4] as Boolean
            val displayFolderCreationDialog = it[5] as Boolean

            val filtered: List<AnnotationFolder> = foldersList.filterDownloaded()
            emit(AttachmentsState(filtered, annotation, applicationError, displayFolderPicker, displayFolderCreationDialog))
        }
    }
}
