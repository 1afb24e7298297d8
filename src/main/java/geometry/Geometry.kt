package geometry

/** The page-to-screen mapper, under the name the drawing selection imports it by. */
typealias PageRectMapper = pdf.geometry.PageRectMapper

/** The corner stored page coordinates count from. */
typealias PageOrigin = pdf.geometry.CoordinateOrigin

/** Page and screen bounds of drawings. */
typealias AnnotationGeometry = app.annotation.geometry.AnnotationGeometry
