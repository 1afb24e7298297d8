/*
 * Reverses timestamp order for installation response DTOs.
 */
package app.flow

import app.remote.pak.PakInstallationResponseDTO

/**
 * Orders installations newest first by creation timestamp.
 */
class DescendingComparator : Comparator<PakInstallationResponseDTO> {
    override fun compare(
        o1: PakInstallationResponseDTO,
        o2: PakInstallationResponseDTO
    ): Int {
        // Arguments are swapped: for timestamps 5 and 9, compareValues(9, 5) > 0 puts 5 after 9; a
        // null timestamp sorts last.
        return compareValues(
            o2.creationTimestamp,
            o1.creationTimestamp
        )
    }
}
