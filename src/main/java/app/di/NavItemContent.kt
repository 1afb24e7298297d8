package app.di

import Ca.p_2
import M.k0_2
import pa.I_2
import r3.H_2
import x.e0_2

internal class NavItemContent(
    private val rowScope: e0_2,
    private val selected: Boolean,
    private val route: Route,
    private val currentRoute: String?,
    private val navController: r3.n_2,
    private val showLabels: Boolean,
    private val isNewsEntry: Boolean
) : p_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        drawContent(o as R.m_2, (o1 as Number).toInt())
        return I_2.a
    }

    fun drawContent(composer: R.m_2, changed: Int) {
        if ((changed and 3) == 2 && composer.t()) {
            composer.B()
            return
        }
        if (R.p_2.H()) {
            R.p_2.Q(1657576890, changed, -1, "de.peltetro.lookup.LookUpBottomNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:679)")
        }
        val theme = k0_2.a
        val themeKey = k0_2.b
        val selectedColor = theme.a(composer, themeKey).j()
        val unselectedColor = theme.a(composer, themeKey).e()
        composer.T(-1587829874)
        val invalid = composer.S(route) or composer.S(currentRoute) or composer.l(navController) or composer.c(showLabels)
        var onClick = composer.f()
        // Remembered click handler, recreated only when its inputs change
        if (invalid || onClick === R.m_2.a.a()) {
            onClick = Ca.a_2 { navigateIfNeeded(route, currentRoute, navController, showLabels) }
            composer.K(onClick)
        }
        composer.J()
        M.i_2.c(
            rowScope, selected, onClick as Ca.a_2,
            Z.c_2.e(-194116005, true, NavItemLabelContent(selected, route, isNewsEntry), composer, 54),
            null, false, null, false, null, selectedColor, unselectedColor, composer, 3072, 0, 248
        )
        if (R.p_2.H()) {
            R.p_2.P()
        }
    }

    companion object {
        private fun navigateIfNeeded(route: Route, currentRoute: String?, navController: r3.n_2, showLabels: Boolean): I_2 {
            if (route.routeName != currentRoute) {
                navController.U(route.routeName) { navigateToTab(navController, it as r3.A_2) }
                if (route == Route.LibraryRoute && showLabels) {
                    r3.n_2.f0(navController, route.routeName, false, false, 4, null)
                }
            }
            return I_2.a
        }

        // Pops up to the graph's start destination before navigating to the tab
        private fun navigateToTab(navController: r3.n_2, navOptions: r3.A_2): I_2 {
            navOptions.c(navController.J().W()) { popUpToStart(it as H_2) }
            navOptions.e(true)
            navOptions.h(true)
            return I_2.a
        }

        private fun popUpToStart(popUpTo: H_2): I_2 {
            popUpTo.d(true)
            return I_2.a
        }
    }
}
