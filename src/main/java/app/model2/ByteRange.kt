package app.model2

import kotlinx.serialization.Serializable

/**
 * A range of characters in a search hit's text: [start] is the position of the first
 * character, [length] the number of characters (a search response's offset).
 */
@Serializable
data class ByteRange(val start: Int, val length: Int)
