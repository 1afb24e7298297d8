/*
 * Immutable value pairing annotation UI data with its load result.
 */
package app.di

internal data class AnnotationFolderSubscriptionState(
    val subscriptionData: AnnotationUiState,
    val status: LoadResult,
)
