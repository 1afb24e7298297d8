/*
 * Loads the availability of the three legal documents once, when the view model is created, and
 * exposes it as Compose state. The state stays null until all three fetches have finished.
 */
package ui.legal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.LegalSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LegalViewModel2 @Inject constructor(private val legalDocumentsRepository: LegalSource) : ViewModel()  {

    /**
     * Compose MutableState, so composables that read getState() recompose when setState runs.
     */
    private val _state: MutableState<LegalDocumentsStatus?> = mutableStateOf(null)
    private fun setState(v: LegalDocumentsStatus) {
        _state.value = v
    }
    fun getState():LegalDocumentsStatus? = _state.value

    init {
        // The three fetches run one after another in a single coroutine, and the state is set only
        // once, after all of them return.
        viewModelScope.launch {
            val imprint = legalDocumentsRepository.fetchDocument(LegalSource.LegalDocument.Imprint)
            val dataPrivacy = legalDocumentsRepository.fetchDocument(LegalSource.LegalDocument.DataPrivacy)
            val termsOfUse = legalDocumentsRepository.fetchDocument(LegalSource.LegalDocument.TermsOfUse)
            // Only a result equal to true counts as available; any other value, including null,
            // becomes false.
            setState(LegalDocumentsStatus(imprint == true, dataPrivacy == true, termsOfUse == true))
        }
    }

}
