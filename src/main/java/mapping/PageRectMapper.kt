package mapping

/** The page-to-screen mapper, under the name the drawing and selection interactors import it by. */
typealias PageRectMapper = pdf.geometry.PageRectMapper

/** The corner stored page coordinates count from. */
typealias AnchorCorner = pdf.geometry.CoordinateOrigin

/** The corner stored page coordinates count from. */
typealias PageAnchor = pdf.geometry.CoordinateOrigin
