package app.annotation

import app.reader.model.PdfPageViewModel

/**
 * The PDF page's annotation side, as the reader screen names it: the page view model, whose
 * controllers the screen reaches as tools (see app/reader/PdfReaderScreenSupport.kt).
 */
typealias AnnotationViewModel = PdfPageViewModel
