package app.model2

/** A box in page points (left, top, width, height), as the selection frames build it. */
typealias BoxF = Box2
