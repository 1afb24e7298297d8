package app.createcategory

import app.domain.state.ApplicationError

/**
 * Represents a one-shot event emitted by the [CreateCategoryViewModel].
 */
internal sealed class CreateCategoryEvent {
    /** Signals that the create category completed and navigation should return. */
    object NavigateBack : CreateCategoryEvent()

    /**
     * Signals that the create category request failed.
     *
     * @property error Structured failure describing why the request failed.
     */
    data class Error(val error: ApplicationError) : CreateCategoryEvent()
}
