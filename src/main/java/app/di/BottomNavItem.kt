package app.di

/**
 * The destinations of the bottom bar: the library, the reader's account, the activation codes ("shop",
 * shown when the app sells codes), the news (shown when there are news) and the menu.
 */
sealed class BottomNavItem(
    routeName: String,
    selectedIconRes: Int,
    iconRes: Int,
) : Route(routeName, selectedIconRes, iconRes) {

    val route: String get() = routeName

    companion object {
        val Library: BottomNavItem get() = Route.Library
        val Code: BottomNavItem get() = Route.AccountRoute
        val Shop: BottomNavItem get() = Route.GarraBex
        val News: BottomNavItem get() = Route.News
        val Menu: BottomNavItem get() = Route.Menu

        /** The route of one activation code's details. */
        fun codeRoute(): String = activationRoute()
    }
}
