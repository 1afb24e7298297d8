/*
 * Category record with a local id, an optional remote id and a sort order.
 */
package app.model2

data class Category2(
	val categoryId: Long,
	val remoteId: Long?,
	val orderliness: Int,
	val name: String,
) {
	/**
	 * True only while remoteId is null.
	 */
	val isLocalOnly: Boolean get() = (remoteId == null)

	/** The category's id. */
	val id: Long get() = categoryId

	override fun toString(): String =
		"Category(id=$categoryId, remoteId=$remoteId, orderliness=$orderliness, name=$name)"

	companion object
}
