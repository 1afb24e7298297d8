/*
 * Checks how the kotlinx JSON instance maps model types to the server's form: annotation numbers
 * become enums, enum constants use serial names that differ from their own names, and a box
 * travels as an array.
 */
package app.serialization

import annotation.dto.AnnotationDto
import annotation.placed.AnnotationType
import annotation.placed.MarkColor
import annotation.placed.json
import app.model2.Box2
import app.model2.ProductType
import dto.ExportFormat
import org.junit.Assert.assertEquals
import org.junit.Test

class ModelSerializersTest {

    @Test
    fun annotationsTravelWithNumericTypeAndColour() {
        // type and color arrive as numbers and decode to enum constants; color is exposed as
        // markColor. The expected milliseconds equal the string's wall-clock time read as UTC.
        val dto = json.decodeFromString(
            AnnotationDto.serializer(),
            """{"uuid":"a-1","type":0,"color":2,"updateTime":"2024-05-01 10:00:00"}""",
        )
        assertEquals(AnnotationType.MARKED, dto.type)
        assertEquals(MarkColor.PINK, dto.markColor)
        assertEquals(1714557600000L, dto.updateTimestamp.time)
    }

    @Test
    fun productTypesFormatsAndBoxesUseTheServerKeys() {
        // The serial names differ from the constant names in both directions. The string EPUB
        // decodes to UNSUPPORTED rather than failing. Box2 encodes as a four-float array and also
        // decodes from integers.
        assertEquals("\"ALLVERSIONS\"", json.encodeToString(ProductType.serializer(), ProductType.DOCUMENT_SALE))
        assertEquals(ProductType.VERSION_RENT, json.decodeFromString(ProductType.serializer(), "\"VERSIONRENTPRODUCT\""))
        assertEquals(ExportFormat.UNSUPPORTED, json.decodeFromString(ExportFormat.serializer(), "\"EPUB\""))
        assertEquals("[1.0,2.0,3.0,4.0]", json.encodeToString(Box2.serializer(), Box2(1f, 2f, 3f, 4f)))
        assertEquals(Box2(1f, 2f, 3f, 4f), json.decodeFromString(Box2.serializer(), "[1,2,3,4]"))
    }
}
