package annotation.result

import app.remote.pak.PakLibraryDTO
import dto.CategoryLibraryDto
import dto.DocumentLibrary
import kotlinx.serialization.Serializable

@Serializable
data class LibraryStructureResult(
    val paks: List<PakLibraryDTO>,
    val verifiedReader: Boolean,
    val hideTrial: Boolean = false,
    val categories: List<CategoryLibraryDto>,
    val documents: List<DocumentLibrary>
) {
    companion object {}
}
