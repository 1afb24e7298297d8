/*
 * Names the four formats a search entry can report, decoded by constant name.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.SearchFormat")
enum class SearchFormat {
    PDF, SVG, HTML, TRIAL_HTML;
}
