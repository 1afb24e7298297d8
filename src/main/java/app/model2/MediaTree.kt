/*
 * Pairs a list of media entries with their modification date.
 */
package app.model2

import java.util.Date

data class MediaTree(val items: List<MediaEntry>, val modifiedAt: Date)
