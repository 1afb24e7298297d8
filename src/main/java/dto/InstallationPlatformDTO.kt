package dto

import kotlinx.serialization.Serializable
import model.Platform

@Serializable
enum class InstallationPlatformDTO {
    IOS,
    ANDROID,
    DESKTOP;

    fun toPlatform() =
        when(this) {
            IOS -> Platform.IOS
            ANDROID -> Platform.ANDROID
            DESKTOP -> Platform.DESKTOP
        }

}
