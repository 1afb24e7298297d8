/*
 * Serializable page record holding a Box2, an id and an optional label.
 */
package app.model2

import kotlinx.serialization.Serializable

@Serializable
data class PageInfo(val box: Box2, val id: Long, val label: String? = null)
