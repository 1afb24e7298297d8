package app.flow

import app.annotation.request.RegisterInstallationRequestBody
import app.annotation.request.VersionTokenRequestBody
import app.model2.DocumentFormat
import de.peltetro.lookup.R
import dto.ExportFormat
import dto.LoginPasswordDTO

/** The string resources the repositories send to the back end. */
internal object ResourceIds {
    /** "phone" or "tablet". */
    val deviceType: Int = R.string.device_type
}

/** The registration of this installation: app id, device id, platform, device model and type, OS version. */
internal fun RegisterInstallationRequestBody(
    reverseHash: String,
    fcmToken: Any?,
    os: String,
    deviceModel: String,
    deviceType: String,
    osVersion: String,
): RegisterInstallationRequestBody = RegisterInstallationRequestBody(
    bid = reverseHash,
    ifv = fcmToken as String,
    platform = os,
    name = deviceModel,
    type = deviceType,
    os = osVersion,
)

/** The request for a version token: the version, whether only the trial is read, the codes, the format, the reader binding. */
internal fun VersionTokenRequestBody(
    versionId: Long,
    disclaimer: Boolean,
    annotationAuthorization: List<LoginPasswordDTO>,
    format: ExportFormat,
    readerAuthorization: Boolean,
): VersionTokenRequestBody = VersionTokenRequestBody(
    id = versionId,
    trial = disclaimer,
    paks = annotationAuthorization,
    format = format,
    readerBinding = readerAuthorization,
)

/** The request format of [format]. */
internal fun ExportFormat.Companion.fromDocumentFormat(format: DocumentFormat): ExportFormat = fromDomainFormat(format)
