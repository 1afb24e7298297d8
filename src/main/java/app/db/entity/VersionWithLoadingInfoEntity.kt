/*
 * Pairs a version's loading row with the version and its variants in one query result.
 */
package app.db.entity

import androidx.room.Embedded

data class VersionWithLoadingInfoEntity(
    @Embedded
    val loadingInfo: VersionLoadingEntity,
    @Embedded
    val versionWithVariants: VersionWithVariantsEntity,
)
