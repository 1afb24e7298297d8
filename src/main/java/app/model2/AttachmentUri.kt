/*
 * Sorts an attachment's raw URI string into library, content, video, image or unknown cases, each
 * keeping that raw string.
 */
package app.model2

sealed class AttachmentUri {
	data class MediaLibrary(val rawUri: String, val fileName: String?): AttachmentUri()
	data class MediaContent(val rawUri: String, val mediaId: Long?): AttachmentUri()
	sealed class VisualMedia: AttachmentUri() {
		data class Video(val rawUri: String): VisualMedia()
		data class Image(val rawUri: String): VisualMedia()
	}
	data class Unknown(val rawUri: String): AttachmentUri()
}
