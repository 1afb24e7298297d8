package library.filter

import app.datastore.LibraryFilterPreferences
import app.model2.DocumentFormat

/** The document formats the library is filtered by. */
val LibraryFilterPreferences.formats: List<DocumentFormat> get() = docFormats
