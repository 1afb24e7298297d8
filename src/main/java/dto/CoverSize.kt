/*
 * Enum of cover sizes; each value is serialized by its constant name.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Размеры обложки.
 */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.CoverSize")
enum class CoverSize {
    BIG,
    SMALL,
    IPAD_BIG,
    DESKTOP_SMALL,
    DESKTOP
}
