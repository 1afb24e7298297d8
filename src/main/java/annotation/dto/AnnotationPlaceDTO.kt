/*
 * Serializable annotation position within a document version, spanning pages and words; several
 * JSON keys are renamed, and normalize yields a corrected copy.
 */
package annotation.dto

import app.serialization.DateSerializer
import java.util.Date
import kotlin.math.max
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnnotationPlaceDTO(
	val uuid: String,
	@SerialName("annotationId")
	val annotationUuid: String,
	val versionId: Long,
	val startPage: Int?,
	val endPage: Int?,
	@SerialName("htmlPage")
	val htmlPosition: String?,
	val startWord: Int,
	val endWord: Int,
	@SerialName("updatetime")
	@Serializable(with = DateSerializer::class)
	val time: Date,
	val point: Boolean = false,
) {
	/** Clamps pages and words to non-negative values with the end never before the start. */
	fun normalize() = if (startPage == null || endPage == null) {
		// If either page is missing, the place is returned unchanged, words included.
		this
	} else {
		val newStartPage = max(0, startPage!!)
		val newEndPage = max(newStartPage, endPage!!)

		val newStartWord = max(0, startWord)
		// Words are ordered only within one page: pages 3 to 3 with words 10 and 4 give end word
		// 10, while pages 3 to 5 keep 4.
		val newEndWord = when {
			newStartPage == newEndPage -> {
				max(newStartWord, endWord);
			}
			else -> max(0, endWord)
		}
		copy(
			startPage = newStartPage,
			endPage = newEndPage,
			startWord = newStartWord,
			endWord = newEndWord,
		)
	}

}
