package app.domain.model

/** A publication format, as the PDF page's routes name it. */
typealias DocumentType = app.model2.DocumentFormat
