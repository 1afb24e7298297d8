// Stand-in for Android's PDF renderer (android.graphics.pdf.PdfRenderer) under Robolectric, the app's host here:
// the framework's renderer hands the file to pdfium natively, which the host lacks. A document opens without
// being read, and a page renders as the blank sheet that the caller has prepared; it draws no page content.
// Only the members the app calls are here; robolectric.properties registers both shadows.
package stubs.host

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {

    @RealObject
    private lateinit var renderer: PdfRenderer

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) = Unit

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, renderer),
        ClassParameter.from(Int::class.javaPrimitiveType, index),
    )

    @Implementation
    protected fun close() = Unit

    @Implementation
    protected fun finalize() = Unit
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) = Unit

    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) = Unit

    @Implementation
    protected fun close() = Unit

    @Implementation
    protected fun finalize() = Unit
}
