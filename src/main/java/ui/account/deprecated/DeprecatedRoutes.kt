package ui.account.deprecated

import app.di.Route

/** The menu's about page. */
val Route.Companion.about: String get() = "menu/about"
