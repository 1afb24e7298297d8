package app.model2

import kotlinx.serialization.Serializable

/**
 * Every property type, including CategoryClientState, needs a kotlinx serializer for this to
 * compile.
 */
@Serializable
data class ClientState(
    /** Client state concerning library categories. */
    val userCategories: List<CategoryClientState>,
)
