package app.ui.util

import app.domain.state.ApplicationError
import app.model2.DocumentVersion
import app.share.getOutputPath
import app.share.inverseSqrt2

/** The width to height ratio of a cover (DIN paper). */
val coverAspectRatio: Float get() = inverseSqrt2

/** The version's cover file on the device, null while it is not downloaded. */
fun DocumentVersion.coverUrl(): String? = getOutputPath()

/** The message shown for the error. */
val ApplicationError.readableError: String @androidx.compose.runtime.Composable get() = readableError(this)
