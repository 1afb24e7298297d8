package position

/** Where a PDF page stands in the PDF view (zoom, offsets, sizes in pixels and points). */
typealias PagePosition = app.annotation.state.PagePosition2
