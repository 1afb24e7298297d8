/*
 * Either still loading, or loaded with the document's HTML text.
 */
package ui.legal

sealed class LegalUiState {
    data object Loading: LegalUiState()
    data class Success(val html: String): LegalUiState()
}
