/*
 * Models each failure the app reports as a closed sealed hierarchy, so a when over
 * ApplicationError must handle every case or use else. Variants marked @Serializable can be stored
 * and restored by kotlinx.serialization under their @SerialName. The nested library failures have
 * no serializers, and two of them wrap another ApplicationError as their cause.
 */
package app.domain.state

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("de.peltetro.lookup.domain.error.ApplicationError")
sealed class ApplicationError {

    @Serializable
    @SerialName("NoInternetConnection")
    data object NoInternetConnection : ApplicationError()

    @Serializable
    @SerialName("TimeOut")
    data object TimeOut : ApplicationError()

    @Serializable
    @SerialName("Unauthorized")
    data object Unauthorized : ApplicationError()

    @Serializable
    @SerialName("PakAlreadyActivatedError")
    data object PakAlreadyActivatedError : ApplicationError()

    @Serializable
    @SerialName("PdfAttachmentTooLargeError")
    data object PdfAttachmentTooLargeError : ApplicationError()

    @Serializable
    @SerialName("DuplicatedCategoryError")
    data class DuplicatedCategoryError(
        val title: String
    ) : ApplicationError()

    @Serializable
    @SerialName("ApiError")
    data class ApiError(
        val code: String,
        val message: String?
    ) : ApplicationError()

    @Serializable
    @SerialName("BillingIsNotConfigured")
    data object BillingIsNotConfigured : ApplicationError()

    @Serializable
    @SerialName("DownloadError")
    data object DownloadError : ApplicationError()

    @Serializable
    @SerialName("BillingError")
    data class BillingError(val message: String?) : ApplicationError()

    @Serializable
    @SerialName("OAuthCancelled")
    data object OAuthCancelled : ApplicationError()

    @Serializable
    @SerialName("OAuthError")
    data class OAuthError(val message: String?) : ApplicationError()

    // LibraryError (not part of the serialized hierarchy)

    sealed class LibraryError : ApplicationError() {
        data object PageNotAvailableError : LibraryError()

        data object PageNotExistError : LibraryError()

        data object LatestVersionNotLoadedError : LibraryError()

        /**
         * Wrapping another ApplicationError keeps the underlying failure, e.g.
         * AnnotationsFolderSubscriptionError(TimeOut). LibrarySyncError does the same.
         */
        data class AnnotationsFolderSubscriptionError(val cause: ApplicationError) : LibraryError()

        data object NoReadRightsError : LibraryError()

        data object VersionNotFoundError : LibraryError()

        data class LibrarySyncError(val error: ApplicationError) : LibraryError()

        data object VersionNotLoadedError : LibraryError()

        data object VersionLoadingInProgressError : LibraryError()

        data object TrialVersionNotLoadedError : LibraryError()

        data object ReaderAccountRequiredForSubscription : LibraryError()

        data object LinkNotSupportedError : LibraryError()
    }

    @Serializable
    @SerialName("ReaderAccountRequiredForPurchase")
    data object ReaderAccountRequiredForPurchase : ApplicationError()

    @Serializable
    @SerialName("StorageError")
    data object StorageError : ApplicationError()

    @Serializable
    @SerialName("VersionDecryptionError")
    data object VersionDecryptionError : ApplicationError()

    /**
     * Holds a numeric HTTP status such as 404, whereas ApiError carries its code as a string.
     */
    @Serializable
    @SerialName("HttpError")
    data class HttpError(val code: Int) : ApplicationError()

    @Serializable
    @SerialName("ParsingError")
    data class ParsingError(val message: String?) : ApplicationError()

    @Serializable
    @SerialName("Generic")
    data class GenericError(@Transient val cause: Throwable? = null) : ApplicationError()
}
