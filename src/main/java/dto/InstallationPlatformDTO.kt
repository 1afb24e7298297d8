/*
 * Serializable enum whose three constants each map one-to-one onto Platform.
 */
package dto

import kotlinx.serialization.Serializable
import app.model2.Platform

@Serializable
enum class InstallationPlatformDTO {
    IOS,
    ANDROID,
    DESKTOP;

    /**
     * Exhaustive when, so adding a constant breaks compilation until it is mapped.
     */
    fun toPlatform() =
        when(this) {
            IOS -> Platform.IOS
            ANDROID -> Platform.ANDROID
            DESKTOP -> Platform.DESKTOP
        }

}
