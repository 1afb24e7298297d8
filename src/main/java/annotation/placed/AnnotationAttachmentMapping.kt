/*
 * Turns a stored attachment row into the app's Annotation2, choosing the kind by contentType.
 * Text, Link and PDF rows carry their content as a string, and a null content is read as an empty
 * string. Image and Audio rows use only the ids, the timestamp and the sync state. Drawing and
 * text-box rows parse their content as JSON, and a missing content or a failed parse yields null
 * instead of an exception.
 */
package annotation.placed

import android.net.Uri
import app.model2.Annotation2
import app.model2.BoundsFactory

/**
 * The attachment as the app shows it. Drawings and text boxes keep their content as JSON
 * ([DrawingContent], [TextContent]); a link keeps its address, a note its text, a PDF its title.
 * Returns null for a drawing or text box whose content can't be read.
 */
fun AnnotationAttachment.toDomain(): Annotation2? = when (contentType) {
    AnnotationAttachment.AttachmentContentType.Text ->
        Annotation2.Text(uuid, annotationUuid, content.orEmpty(), updateTimestamp, syncState)

    // A null content gives Uri.parse of an empty string, not a null link.
    AnnotationAttachment.AttachmentContentType.Link ->
        Annotation2.Link(uuid, annotationUuid, Uri.parse(content.orEmpty()), updateTimestamp, syncState)

    AnnotationAttachment.AttachmentContentType.PDF ->
        Annotation2.Title(uuid, annotationUuid, content.orEmpty(), updateTimestamp, syncState)

    AnnotationAttachment.AttachmentContentType.Image ->
        Annotation2.Image(uuid, annotationUuid, updateTimestamp, syncState)

    AnnotationAttachment.AttachmentContentType.Audio ->
        Annotation2.Audio(uuid, annotationUuid, updateTimestamp, syncState)

    // runCatching turns any decode failure into null. The stored colour goes through toColor and
    // the matrix list through BoundsFactory.fromList.
    AnnotationAttachment.AttachmentContentType.GaDrawing ->
        content?.let { runCatching { json.decodeFromString(DrawingContent.serializer(), it) }.getOrNull() }
            ?.let { drawing ->
                Annotation2.GaDrawing(
                    uuid = uuid,
                    annotationUuid = annotationUuid,
                    thickness = drawing.thickness,
                    opacity = drawing.opacity,
                    color = drawing.color.toColor(),
                    gaMatrix = BoundsFactory.fromList(drawing.matrix),
                    path = drawing.path,
                    updateTimestamp = updateTimestamp,
                    syncState = syncState,
                )
            }

    // The stored frame thickness and frame colour become the border fields, fillColor becomes the
    // background, and fontSize is converted with toInt.
    AnnotationAttachment.AttachmentContentType.GaText ->
        content?.let { runCatching { json.decodeFromString(TextContent.serializer(), it) }.getOrNull() }
            ?.let { text ->
                Annotation2.GaText(
                    uuid = uuid,
                    annotationUuid = annotationUuid,
                    box = text.box,
                    fontSize = text.fontSize.toInt(),
                    fontColor = text.fontColor.toColor(),
                    borderThickness = text.frameThickness,
                    borderColor = text.frameColor.toColor(),
                    backgroundColor = text.fillColor.toColor(),
                    text = text.text,
                    updateTimestamp = updateTimestamp,
                    syncState = syncState,
                )
            }
}
