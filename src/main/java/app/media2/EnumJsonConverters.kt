/*
 * Converts app enums and structured values to and from the strings Room stores. Enums are stored
 * by name and read back with valueOf, which throws for a name that no longer exists.
 * LastHtmlPosition, LoadingStatus and PageInfo are stored as JSON through the default kotlinx
 * Json. Only the LoadingStatus decoder catches failures. The unannotated methods at the end just
 * forward to the annotated ones.
 */
package app.media2

import androidx.room.TypeConverter
import app.domain.state.ApplicationError
import annotation.placed.AnnotationAttachment
import annotation.placed.AnnotationType
import annotation.placed.MarkColor
import app.db.entity.DocumentType
import app.model2.CoverLoadingStatus
import app.model2.LastHtmlPosition
import app.model2.LoadingStatus
import app.model2.PageInfo
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject

class EnumJsonConverters {
    @TypeConverter
    fun encodeFileKind(value: AnnotationType): String = value.name

    @TypeConverter
    fun encodeAttachmentKind(value: AnnotationAttachment.AttachmentContentType): String = value.name

    @TypeConverter
    fun encodeStatus(value: DocumentType): String = value.name

    @TypeConverter
    fun encodeDocument(value: LastHtmlPosition): String {
        return Json.encodeToString(value)
    }

    @TypeConverter
    fun encodeContent(value: LoadingStatus): String {
        return Json.encodeToString(value)
    }

    /**
     * Null passes through as a database null in both directions.
     */
    @TypeConverter
    fun encodeNullableEnum(value: MarkColor?): String? = value?.name

    @TypeConverter
    fun encodePageInfo(pageInfo: PageInfo): String {
        return Json.encodeToString(pageInfo)
    }

    @TypeConverter
    fun encodeKind(value: CoverLoadingStatus) = value.name

    @TypeConverter
    fun decodeFileKind(value: String): AnnotationType = AnnotationType.valueOf(value)

    @TypeConverter
    fun decodeAttachmentKind(value: String): AnnotationAttachment.AttachmentContentType = AnnotationAttachment.AttachmentContentType.valueOf(value)

    @TypeConverter
    fun decodeStatus(value: String): DocumentType = DocumentType.valueOf(value)

    @TypeConverter
    fun decodeDocument(value: String): LastHtmlPosition {
        return Json.decodeFromString<LastHtmlPosition>(value)
    }

    @TypeConverter
    fun decodeContent(value: String): LoadingStatus {
        // A stored value that fails to decode falls back instead of throwing, so rows with changed
        // or broken JSON still load.
        try {
            return Json.decodeFromString<LoadingStatus>(value)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // A broken value whose type field says Error becomes an error status with a fresh
                // GenericError, dropping any stored details. Anything else, including text that
                // isn't JSON, ends as NoneStatus.
                if (JSONObject(value).getString("type") == "Error") {
                    return LoadingStatus.ErrorStatus(ApplicationError.GenericError())
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            return LoadingStatus.NoneStatus
        }
    }

    @TypeConverter
    fun decodeNullableEnum(value: String?): MarkColor? = value?.let { MarkColor.valueOf(it) }

    @TypeConverter
    fun decodePageInfo(value: String): PageInfo {
        return Json.decodeFromString<PageInfo>(value)
    }

    @TypeConverter
    fun decodeKind(value: String) = CoverLoadingStatus.valueOf(value)

    // The same conversions under the names the DAO implementations call them by.
    fun encodeDocumentType(value: DocumentType): String = encodeStatus(value)

    fun decodeDocumentType(value: String): DocumentType = decodeStatus(value)

    fun encodeLoadingStatus(value: LoadingStatus): String = encodeContent(value)

    fun decodeLoadingStatus(value: String): LoadingStatus = decodeContent(value)

    fun decodeLastHtmlPosition(value: String): LastHtmlPosition = decodeDocument(value)

    fun decodeCoverLoadingStatus(value: String): CoverLoadingStatus = decodeKind(value)
}
