package activation.codes

import app.data2.UserStore
import app.di.AppConfig
import app.domain.result.Result
import app.flow.PasswordRequirement

/** Frees the installation [installationId] of the activation code [code] (named form of [UserStore.updateUserToken]). */
internal suspend fun UserStore.updateUserToken(code: String, password: String?, installationId: Long): Result<Unit> =
    updateUserToken(code, password, installationId)

/** Activation codes are entered with an optional password (sent as entered). */
internal val AppConfig.passwordPolicy: PasswordRequirement
    get() = PasswordRequirement.OPTIONAL
