package app.flow

/**
 * Internal executor that translates a [LoadCoverTask] into
 * a concrete data fetch using [CoverLoader].
 *
 * Determines whether to fetch the cover or a specific
 * version based on the task's version id.
 */
internal class ResponseFetcher(
    private val coverLoader: CoverLoader
) : suspend (LoadCoverTask) -> Unit {
    /**
     * Suspends to fetch cover data for the given [request].
     *
     * If a version ID is present, fetches that specific version;
     * otherwise, fetches the cover by document id only.
     *
     * @param request The [LoadCoverTask] describing what to fetch.
     */
    override suspend fun invoke(request: LoadCoverTask) {
        // A null versionId fetches by document id alone; any non-null value goes to
        // fetchCoverVersion unchanged.
        if (request.versionId == null) {
            coverLoader.fetchCover(request.documentId)
        } else {
            coverLoader.fetchCoverVersion(request.documentId, request.versionId)
        }
    }
}
