/*
 * Serializable reading position made of a spine index and an offset that may be null.
 */
package app.model2

import kotlinx.serialization.Serializable

@Serializable
data class LastHtmlPosition(
    val spineIndex: Int,
    val offset: Int?
)
