/*
 * Carries one version's metadata, such as titles, edition, sale flags, sizes and document type, as
 * a serializable data class.
 */
package dto

import kotlinx.serialization.Serializable

/**
 * Properties without a default must be present when decoding, while the nullable ones defaulting
 * to null may be left out.
 */
@Serializable
data class VersionMetadataDTO(
    val id: Long,
    val title: String,
    val titleShort: String,
    val subtitle: String? = null,
    val description: String? = null,
    val extension: String? = null,
    val edition: String? = null,
    val editionShort: String,
    val authors: String? = null,
    val isbn: String? = null,
    val shopUrl: String? = null,
    val svgVersion: Int,
    val toSale: Boolean,
    val toSaleSvg: Boolean,
    val pod: Boolean,
    val numberOfPages: Long,
    val pdfSize: Long? = null,
    val svgSize: Long? = null,
    val trialPdfSize: Long? = null,
    val trialSvgSize: Long? = null,
    val formatSizes: List<VersionFormatSizeDTO>,
    val printShop: Boolean,
    val publisherName: String,
    val language: String,
    val series: String? = null,
    val type: DocumentType,
) {
    /**
     * The empty companion gives extension functions a place to attach to the type itself.
     */
    companion object
}
