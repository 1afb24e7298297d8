package de.peltetro.lookup.data.source.remote.auth

import java.io.IOException

/** A token could not be had from the back end; [code] is its error code. */
class AuthorizationException(val code: String) : IOException(code)
