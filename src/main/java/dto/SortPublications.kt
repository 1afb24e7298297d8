package dto

import kotlinx.serialization.Serializable

/**
 * Available options to sort the publications search items
 */
@Serializable
enum class SortPublications {
    /**
     * Serialized by constant name, so renaming one changes the accepted JSON value.
     */
    NONE,
    BY_DATE
}
