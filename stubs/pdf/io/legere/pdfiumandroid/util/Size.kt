// Stand-in for the PDF renderer's size type (io.legere pdfium), which cannot run here:
// pdfium is a native library and does not load on the JVM.
package io.legere.pdfiumandroid.util

/** A page size in whole PDF points. */
data class Size(val width: Int, val height: Int)
