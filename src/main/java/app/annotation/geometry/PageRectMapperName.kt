package app.annotation.geometry

/** The page-to-screen mapper, under the name the selection tools import it by. */
typealias PageRectMapper = pdf.geometry.PageRectMapper
