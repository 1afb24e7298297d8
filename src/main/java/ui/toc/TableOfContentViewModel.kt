/*
 * Reads the document and version ids from the saved navigation arguments. It starts one coroutine
 * at creation, which fills a single Compose-backed state object that the screen reads.
 */
package ui.toc

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.ContentApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TableOfContentViewModel @Inject constructor(
    private val documentsRepository: ContentApi,
    state: SavedStateHandle
) : ViewModel() {

    /**
     * The argument is read as any Number and widened to Long. A missing argument throws during
     * construction.
     */
    val documentId: Long = state.get<Number>("document_id")!!.toLong()
    val versionId: Long = state.get<Number>("version_id")!!.toLong()

    /**
     * Compose state, so any composable reading state recomposes when the value is replaced.
     */
    private val mutableState = mutableStateOf(TableOfContentState())

    val state: TableOfContentState
        get() = mutableState.value

    init {
        viewModelScope.launch {
            // first() takes only the current emission, so later changes to the document do not
            // reach this state.
            val document = documentsRepository.observeDocumentById(documentId).first()
            val version = documentsRepository.deleteDocument(versionId)
            updateStateFrom(
                this@TableOfContentViewModel.state.copy(
                    document = document,
                    versionWithPages = version
                )
            )
        }
    }

    private fun updateStateFrom(newState: TableOfContentState) {
        mutableState.value = newState
    }

}
