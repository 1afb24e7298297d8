package app.model2

data class PlacedAnnotation(
	val uuid: String,
	val folders: List<AnnotationFolder>,
	val type: AnnotationType,
	val place: AnnotationPlace,
	val updateTimestamp: Long,
	val syncState: SyncState,
) {
	/**
	 * Holds the folders' uuids, not display names.
	 */
	val folderNames: List<String> get() = folders.map{it.uuid}
	/** The annotation's id (its uuid), as list keys use it. */
	val id: String get() = uuid
	/**
	 * False when the annotation has no folders.
	 */
	fun hasFlaggedFolder(): Boolean = folders.any{ it.isOwned }
}
