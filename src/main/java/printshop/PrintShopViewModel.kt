/*
 * Holds the print shop state for one version, whose id comes from the saved navigation arguments.
 * Four private flows (price, landing page address, loading flag and error) are combined with the
 * repository's observed version into one state flow. That flow starts eagerly, at construction.
 * load runs once from init and fetches the price, then the landing page address, in sequence. It
 * sets loading around both calls and records any failure in error.
 */
package printshop

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.ContentApi
import app.data2.TimestampSource
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.DocumentVersion
import app.model2.PrintShopPrice
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The print shop page of a version: the version, the price of a printed copy and the shop's landing page. */
data class PrintShopState(
    val version: DocumentVersion? = null,
    val price: PrintShopPrice? = null,
    val landingPageUrl: String? = null,
    val isLoading: Boolean = false,
    val error: ApplicationError? = null,
)

/** Loads the price of a printed copy and the address of the print shop's landing page (`v1/printshops`). */
@HiltViewModel
class PrintShopViewModel @Inject constructor(
    private val printShopRepository: TimestampSource,
    documentsRepository: ContentApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing version_id makes construction fail with IllegalStateException, so the route must
     * supply it.
     */
    private val versionId: Long = checkNotNull(savedStateHandle.get<Long>("version_id"))

    private val price = MutableStateFlow<PrintShopPrice?>(null)
    private val landingPageUrl = MutableStateFlow<String?>(null)
    private val loading = MutableStateFlow(false)
    private val error = MutableStateFlow<ApplicationError?>(null)

    /**
     * Any emission of the five sources rebuilds the whole state. Until every source has emitted
     * once, the initial empty PrintShopState stands.
     */
    val uiState: StateFlow<PrintShopState> = combine(
        documentsRepository.observeDocument(versionId),
        price,
        landingPageUrl,
        loading,
        error,
    ) { version, price, url, isLoading, error ->
        PrintShopState(version, price, url, isLoading, error)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PrintShopState())

    init {
        load()
    }

    /** Loads the price and the landing page of the version's print shop. */
    fun load() {
        viewModelScope.launch {
            loading.value = true
            // The previous error is cleared first, so a new load does not keep showing an old
            // failure.
            error.value = null
            // On success the value is cast to PrintShopPrice. On failure the error is kept and the
            // landing page call still runs.
            when (val result = printShopRepository.saveTimestamp(versionId)) {
                is Result.Success<*> -> price.value = result.value as PrintShopPrice
                is Result.Error -> error.value = result.error
            }
            // If both calls fail, this error replaces the price error, so only the landing page
            // failure reaches the dialog.
            when (val result = printShopRepository.loadTimestamp(versionId)) {
                is Result.Success<*> -> landingPageUrl.value = result.value as String
                is Result.Error -> error.value = result.error
            }
            // Loading ends only after both calls have returned.
            loading.value = false
        }
    }

    /**
     * Called when the error dialog is dismissed. It hides the dialog without loading again.
     */
    fun clearError() {
        error.value = null
    }
}
