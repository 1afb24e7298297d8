package app.model2

/** An activation code (PAK) as the app keeps it; the fields are those of [Pak]. */
typealias Pak = ActivationCode
