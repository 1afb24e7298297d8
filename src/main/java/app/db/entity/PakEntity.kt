/*
 * Room row for the paks table, keyed by the code string, with two-way mapping to and from the
 * app's ActivationCode.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.domain.state.ApplicationError
import app.model2.ActivationCode

@Entity(tableName = "paks")
data class PakEntity(
    @PrimaryKey
    val code: String,
    val password: String?,
    val isActivated: Boolean,
    val isValid: Boolean,
    val isBlocked: Boolean,
    val isReader: Boolean,
    val error: String?
) {
    companion object {
        /**
         * Only the error's code string is kept; a null error stays null.
         */
        fun fromActivationCode(pak: ActivationCode): PakEntity {
            return PakEntity(
                code = pak.code,
                password = pak.password,
                isActivated = pak.isActivated,
                isValid = pak.isValid,
                isBlocked = pak.isBlocked,
                isReader = pak.isReader,
                error = pak.error?.code
            )
        }
    }

    /**
     * A stored error code is rebuilt as an ApiError with null as its second argument, so anything
     * but the code is lost when the row is saved and reloaded.
     */
    fun toDomain() = ActivationCode(
        code = code,
        password = password,
        isActivated = isActivated,
        isReader = isReader,
        isBlocked = isBlocked,
        isValid = isValid,
        error = error?.let { ApplicationError.ApiError(it, null) }
    )
}
