package app.navigation

import app.di.Route

/** The details page of an activation code. */
object PakDestination {
    fun createRoute(code: String): String = Route.activationCodeUrl(code)
}
