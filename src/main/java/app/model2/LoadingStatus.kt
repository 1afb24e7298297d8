/*
 * Models the loading state of an item as a closed set of serializable states: five singletons and
 * one error state that carries an ApplicationError. kotlinx.serialization encodes the sealed
 * hierarchy polymorphically and uses each subtype's serial name as its type tag, so renaming one
 * stops older encoded values from decoding. isActive splits the states into active and inactive
 * groups.
 */
package app.model2

import app.domain.state.ApplicationError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.domain.model.ExtendedLoadingStatus")
sealed class LoadingStatus {
    // Everything except None and Loaded counts as active.
    fun isActive(): Boolean {
        // The when is an exhaustive expression over the sealed class, so adding a new subtype
        // fails to compile until it is placed in one of the two branches.
        return when (this) {
            NoneStatus, LoadedStatus -> false
            InProgressStatus, PausedStatus, QueuedStatus, is ErrorStatus -> true
        }
    }

    @Serializable
    @SerialName("None")
    data object NoneStatus : LoadingStatus() {
        override fun toString() = "None"
    }

    @Serializable
    @SerialName("Loaded")
    data object LoadedStatus : LoadingStatus() {
        override fun toString() = "Loaded"
    }

    @Serializable
    @SerialName("InProgress")
    data object InProgressStatus : LoadingStatus() {
        override fun toString() = "InProgress"
    }

    @Serializable
    @SerialName("Paused")
    data object PausedStatus : LoadingStatus() {
        override fun toString() = "Paused"
    }

    @Serializable
    @SerialName("Queued")
    data object QueuedStatus : LoadingStatus() {
        override fun toString() = "Queued"
    }

    @Serializable
    @SerialName("Error")
    data class ErrorStatus(val error: ApplicationError) : LoadingStatus() {
        /**
         * Keeps the short "Error" name in line with the serial name, instead of the default
         * "ErrorStatus".
         */
        override fun toString() = "Error(error=$error)"
    }
}
