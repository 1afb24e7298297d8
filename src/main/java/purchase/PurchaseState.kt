package purchase

import app.domain.state.ApplicationError
import app.model2.DocumentVersion
import app.model2.PurchasableItem

/** The purchase screen: the version on sale, its products, and the loading and error state. */
data class PurchaseState(
    val document: DocumentVersion? = null,
    val isLoading: Boolean = false,
    val purchasableItems: List<PurchasableItem> = emptyList(),
    val errorMessage: ApplicationError? = null,
)
