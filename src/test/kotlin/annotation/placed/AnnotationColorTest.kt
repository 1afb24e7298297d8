/*
 * Checks under Robolectric that annotation colours convert to and from RGB component lists, with 0
 * as no colour, and that the shared json decodes a token payload carrying an extra key.
 */
package annotation.placed

import android.app.Application
import android.graphics.Color
import annotation.result.VersionTokenResult
import de.peltetro.lookup.R
import kotlinx.serialization.decodeFromString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnnotationColorTest {

    @Test
    fun annotationColoursTravelAsRgbComponents() {
        val yellow = Color.rgb(255, 235, 59)
        // Color.rgb gives an opaque ARGB int, but only the three RGB components travel; toColor
        // restores the same opaque value.
        assertEquals(listOf(255, 235, 59), yellow.toComponents())
        assertEquals(yellow, listOf(255, 235, 59).toColor())
        // 0 means "no colour": it is sent as null and a missing or malformed colour reads back as 0
        assertNull(0.toComponentsOrNull())
        assertEquals(0, null.toColor())
        // A list without exactly three components reads back as 0.
        assertEquals(0, listOf(255, 235).toColor())
    }

    @Test
    fun serverPayloadsIgnoreUnknownKeys() {
        val result = json.decodeFromString<VersionTokenResult>("""{"token":"t-1","expiresAt":"later"}""")
        assertEquals("t-1", result.token)
        assertEquals("LookUp", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
