/*
 * Turns ApplicationError values into user-facing strings during composition. readableError maps
 * fixed error kinds to their string resources and hands ApiError to getApiMessageByCode. That
 * function special-cases a few codes and otherwise looks up a string resource named after the
 * code. Anything without a match falls back to the error_undefined text from generalApiError,
 * which embeds the code or a hint. Every function here is @Composable, so each can be called only
 * from composition.
 */
package app.share

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.domain.state.ApplicationError
import de.peltetro.lookup.R

@Composable
private fun generalApiError(value : String) : String {
    return stringResource(R.string.error_undefined, value)
}

@Composable
fun getApiMessageByCode(error: ApplicationError.ApiError): String {
    val context = LocalContext.current
    // The resource name is the code with dots turned into underscores, so code a.b looks up a_b;
    // getIdentifier returns 0 when no such string exists.
    val resourceId =
            context.resources.getIdentifier(
                    error.code.replace('.', '_'),
                    "string",
                    context.packageName,
            )

    // The listed codes match before the looked-up id is used, so they win even if a resource of
    // the same name exists.
    return when (error.code) {
        "page.not.found" ->
                generalApiError(stringResource(R.string.please_try_it_later))
        "printshop.generic.error" ->  stringResource(R.string.printshop_general_error, error.message ?: "")
        "license.register.failed" ->
            error.message?.let { stringResource(R.string.register_error, it) } ?:
                    generalApiError(error.code)
        else ->
                when (resourceId != 0) {
                    true -> stringResource(resourceId)
                    false -> generalApiError(error.code)
                }
    }
}

@Composable
fun ApplicationError.readableError(): String {
    return when (this) {
        ApplicationError.ParsingError -> stringResource(R.string.try_again_later)
        ApplicationError.NoInternetConnection -> stringResource(R.string.no_internet_connection)
        is ApplicationError.HttpError -> generalApiError(this.code.toString())
        is ApplicationError.DuplicatedCategoryError ->
                stringResource(R.string.duplicated_category_error, title)
        is ApplicationError.StorageError -> stringResource(R.string.storage_error)
        ApplicationError.PdfAttachmentTooLargeError -> stringResource(R.string.shared_file_too_large)
        ApplicationError.DownloadError -> stringResource(R.string.download_error)
        ApplicationError.VersionDecryptionError -> stringResource(R.string.error_reading_pdf_cache)
        ApplicationError.PakAlreadyActivatedError -> stringResource(R.string.pak_already_activated)
        ApplicationError.BillingIsNotConfigured -> stringResource(R.string.billing_not_configured)
        is ApplicationError.BillingError -> stringResource(R.string.billing_error)
        is ApplicationError.ApiError -> getApiMessageByCode(this)
        else -> stringResource(R.string.unexpected_error)
    }
}
