/*
 * Bundles raw bytes with PdfWord items; equality compares references only.
 */
package app.model2

class ScanData(val data: ByteArray, val words: List<PdfWord>)
