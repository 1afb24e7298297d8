package app.model2

/** A document version, under the name the library flows use. */
typealias Version = DocumentVersion
