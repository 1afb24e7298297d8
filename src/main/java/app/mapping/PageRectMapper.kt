package app.mapping

/** The page-to-screen mapper, under the name the text selection imports it by. */
typealias PageRectMapper = pdf.geometry.PageRectMapper
