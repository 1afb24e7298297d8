package options

/** An image request's options; they carry the request's context. */
typealias ContextProvider = coil.request.Options
