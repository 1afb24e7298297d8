/*
 * Loads one legal document as HTML and exposes it, with the screen title, as Compose-observable
 * screen state. On creation it reads the "legal" navigation argument from the saved state and maps
 * it to one of three documents. It asks the legal source for that document in the selected app
 * language on the IO dispatcher, then publishes Success on the main dispatcher. The title comes
 * from a "title" argument if one was passed, otherwise from a string resource chosen by the same
 * key.
 */
package ui.legal

import android.app.Application
import app.share.language
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data2.LegalSource
import app.di.Route
import app.share.getSelectedLanguage
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class LegalViewModel @Inject constructor(application: Application,
                     private val savedStateHandle: SavedStateHandle,
                     private val legalDocumentsRepository: LegalSource): AndroidViewModel(application = application) {

    /**
     * Backed by Compose state, so composables reading uiState recompose when Loading is replaced
     * by Success; it starts as Loading.
     */
    private val uiStateHolder: MutableState<LegalUiState> = mutableStateOf(LegalUiState.Loading)

    val uiState: LegalUiState
        get() = uiStateHolder.value

    init {
        viewModelScope.launch {
            loadDocument()
        }
    }

    private suspend fun loadDocument() {
        viewModelScope.launch(Dispatchers.IO) {
            val language = getSelectedLanguage(LookUpApplication.appContext).language
            // The "legal" argument must be present; a missing value throws at !!.
            val key = savedStateHandle.get<String>("legal")!!
            // Each of the three page routes selects its document; the result may be null.
            val html = when (key) {
                Route.LegalPage.ImprintPage.activationRoute -> {
                    legalDocumentsRepository.saveDocument(document = LegalSource.LegalDocument.Imprint, language = language)
                }
                Route.LegalPage.TermsOfUsePage.activationRoute -> {
                    legalDocumentsRepository.saveDocument(document = LegalSource.LegalDocument.TermsOfUse, language = language)
                }
                Route.LegalPage.PrivacyPage.activationRoute -> {
                    legalDocumentsRepository.saveDocument(document = LegalSource.LegalDocument.DataPrivacy, language = language)
                }
                else -> {
                    throw IllegalArgumentException("Wrong parameter: $key")
                }
            }
            // The state write happens back on the main dispatcher, after the IO work.
            withContext(Dispatchers.Main) {
                // A null result becomes an empty string, so the screen still leaves Loading and
                // shows an empty page.
                updateUiState(LegalUiState.Success(html ?: ""))
            }
        }
    }

    private fun updateUiState(uiState: LegalUiState) {
        uiStateHolder.value = uiState
    }

    fun resolveTitle(context: Context): String {
        return savedStateHandle.get<String>("title") ?: run {
            val key = savedStateHandle.get<String>("legal")!!
                    when (key) {
                        Route.LegalPage.ImprintPage.activationRoute -> {
                            context.getString(R.string.imprint)
                        }
                        Route.LegalPage.TermsOfUsePage.activationRoute -> {
                            context.getString(R.string.terms_of_use)
                        }
                        Route.LegalPage.PrivacyPage.activationRoute -> {
                            context.getString(R.string.privacy)
                        }
                        else -> {
                            throw IllegalArgumentException("Wrong parameter: $key")
                        }
                    }
        }
    }
}
