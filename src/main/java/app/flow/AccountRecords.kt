package app.flow

import androidx.datastore.core.DataStore
import dto.InstallationPlatformDTO
import dto.InstallationResponseDTO

/** Replaces the stored value with [transform] of it. */
internal suspend fun <T> DataStore<T>.update(transform: suspend (T) -> T): T = updateData(transform)

/** Whether the installation is this device. */
internal val InstallationResponseDTO.isSame: Boolean
    get() = same

/** The installation's platform as the app shows it. */
internal val InstallationPlatformDTO.value
    get() = toPlatform()
