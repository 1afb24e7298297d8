// Stand-in for the PDF renderer (AndroidPdfViewer on pdfium), which cannot run here:
// pdfium is a native library and does not load on the JVM. Only what the app calls is here.
package com.github.barteksc.pdfviewer

import android.graphics.Canvas

/** The one-method drawer that [PDFView.setCustomDrawer] calls after each frame of pages. */
fun interface c_2 {
    fun draw(canvas: Canvas)

    /** The obfuscated name of [draw], as the app's page layers call it. */
    fun a(canvas: Canvas) = draw(canvas)
}
