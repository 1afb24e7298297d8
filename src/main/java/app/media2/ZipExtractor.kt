/*
 * Unpacks every entry of a zip archive into a destination directory, creating the directory and
 * any parent folders as needed. Each entry's bytes pass through an optional stream wrapper before
 * being written, so callers can transform the content during extraction.
 */
package app.media2

import java.io.File
import java.io.InputStream
import java.util.zip.ZipException
import java.util.zip.ZipFile

/**
 * Extracts the entries of [zipFile] to [destDirectory].
 *
 * If a zip entry represent a folder, it creates it.
 *
 */

object ZipExtractor {

    fun extract(
        zipFile: File,
        destDirectory: String,
        extractionStreamWrapper: (InputStream) -> InputStream = { it },
    ) {
        val unzipDestinationDirectory = File(destDirectory)
        if (!unzipDestinationDirectory.exists()) {
            unzipDestinationDirectory.mkdirs()
        }
        // Canonical form resolves symlinks and dot segments so it can be compared against each
        // entry's canonical path below.
        val destinationRoot = File(destDirectory + File.separator).canonicalFile.toPath()

        ZipFile(zipFile).use { zip ->
            zip.entries().asSequence().forEach { zipEntry ->
                zip.getInputStream(zipEntry).use { inputStream ->
                    val filePath = destDirectory + File.separator + zipEntry.name
                    val entryFile = File(filePath).canonicalFile
                    // An entry named ../x resolves above the root and aborts the whole extraction
                    // with ZipException; files already written stay on disk.
                    if (!entryFile.toPath().startsWith(destinationRoot)) {
                        throw ZipException("Entry is outside of the target directory: ${zipEntry.name}")
                    }

                    //choose between file or folder
                    if (zipEntry.isDirectory) {
                        entryFile.mkdirs()
                    } else {
                        val file = entryFile
                        //create parent folder if not exist
                        if (file.parentFile?.exists() == false) {
                            file.parentFile?.mkdirs()
                        }

                        file.outputStream().use { outputStream ->
                            val inputStreamResult =
                                extractionStreamWrapper.invoke(inputStream)
                            inputStreamResult.copyTo(outputStream)
                        }
                    }
                }
            }
        }
    }
}
