/*
 * Builds the purchase screen state for one version id read from saved state. The document stream,
 * the progress list, a loading flag and an error flag are combined into uiState, which starts
 * collecting only when first observed. On creation the view model runs saveProgress once, setting
 * loading around the call and storing any error result. startPurchase sends items straight to
 * billing, but first checks login when the item's details require an account. clearError resets
 * the error so the screen stops showing it.
 */
package purchase

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.data2.ContentApi
import app.data2.InstallationApi
import app.data2.ProgressStore
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.flow.BillingFlowLauncher
import app.model2.PurchasableItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class PurchaseViewModel @Inject constructor(
    documentsRepository: ContentApi,
    private val purchasesRepository: ProgressStore,
    private val billingClientManager: BillingFlowLauncher,
    private val accountRepository: InstallationApi,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Throws IllegalStateException when the key is absent; reading the value as Number accepts
     * either an Int or a Long argument.
     */
    private val versionId: Long = checkNotNull(savedStateHandle.get<Number>("version_id")).toLong()

    private val document = documentsRepository.observeDocument(versionId)
    /**
     * Starts on first collection and then keeps running in viewModelScope; emptyList is exposed
     * until the first emission arrives.
     */
    private val purchaseState = purchasesRepository.observeProgress(versionId)
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    private val loading = MutableStateFlow(false)
    private val purchaseError = MutableStateFlow<ApplicationError?>(null)

    init {
        viewModelScope.launch {
            loading.value = true
            val result = purchasesRepository.saveProgress(versionId)
            if (result is Result.Error) {
                purchaseError.value = result.error
            }
            // Reset after both success and error results, so the loading indicator clears either
            // way.
            loading.value = false
        }
    }

    fun clearError() {
        purchaseError.value = null
    }

    val uiState: StateFlow<PurchaseState> = combine(
        document,
        purchaseState,
        loading,
        purchaseError
    ) { document, purchasableItems, isLoading, errorMessage ->
        PurchaseState(
            document = document,
            isLoading = isLoading,
            purchasableItems = purchasableItems,
            errorMessage = errorMessage
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, PurchaseState())

    fun startPurchase(activity: Activity, purchasableItem: PurchasableItem) {
        viewModelScope.launch {
            // Items that need no account go straight to billing
            if (!purchasableItem.product.details.requiresAccount) {
                billingClientManager.launchPurchaseFlow(activity, purchasableItem)
                return@launch
            }

            // Only the current login value is taken; when it is false, an error is set for the UI
            // and billing is not launched.
            val authenticationState = accountRepository.observeLoginState().first()
            if (!authenticationState) {
                purchaseError.value = ApplicationError.ReaderAccountRequiredForPurchase
            } else {
                billingClientManager.launchPurchaseFlow(activity, purchasableItem)
            }
        }
    }
}
