/*
 * Export format carried in DTOs, serialized through VersionFormatSerializer and converted to and
 * from the domain DocumentFormat; only UNSUPPORTED has no domain counterpart and maps to null.
 */
package dto

import app.serialization.VersionFormatSerializer
import app.model2.DocumentFormat
import kotlinx.serialization.Serializable

@Serializable(VersionFormatSerializer::class)
enum class ExportFormat {
    PDF,
    HTML,
    UNSUPPORTED;

    val isSupported: Boolean
        get() = this != UNSUPPORTED

    fun toDomainFormat(): DocumentFormat? = when (this) {
        PDF -> DocumentFormat.PDF
        HTML -> DocumentFormat.HTML
        UNSUPPORTED -> null
    }

    companion object {
        fun fromDomainFormat(domainFormat: DocumentFormat): ExportFormat = when (domainFormat) {
            DocumentFormat.PDF -> PDF
            DocumentFormat.HTML -> HTML
        }
    }
}
