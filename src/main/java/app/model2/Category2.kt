package app.model2

data class Category2(
	val categoryId: Long,
	val remoteId: Long?,
	val orderliness: Int,
	val name: String,
) {
	val isLocalOnly: Boolean get() = (remoteId == null)

	override fun toString(): String =
		"Category(id=$categoryId, remoteId=$remoteId, orderliness=$orderliness, name=$name)"

	companion object
}
