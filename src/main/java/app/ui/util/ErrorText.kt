package app.ui.util

import androidx.compose.runtime.Composable
import app.domain.state.ApplicationError
import app.share.readableError

/** The message shown to the reader for [error]. */
@Composable
fun errorMessage(error: ApplicationError): String = error.readableError()

@Composable
fun readableError(error: ApplicationError): String = error.readableError()
