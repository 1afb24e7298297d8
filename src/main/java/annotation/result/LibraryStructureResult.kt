/*
 * Serializable library listing of paks, categories and documents with reader flags; hideTrial
 * defaults to false when absent.
 */
package annotation.result

import app.remote.pak.PakLibraryDTO
import dto.CategoryLibraryDTO
import dto.DocumentLibraryDTO
import kotlinx.serialization.Serializable

@Serializable
data class LibraryStructureResult(
    val paks: List<PakLibraryDTO>,
    val verifiedReader: Boolean,
    val hideTrial: Boolean = false,
    val categories: List<CategoryLibraryDTO>,
    val documents: List<DocumentLibraryDTO>
) {
    companion object {}
}
