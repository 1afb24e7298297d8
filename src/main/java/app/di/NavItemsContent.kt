package app.di

import Ca.q_2
import M.D0_2
import R.O0_2
import R.p_2
import R.x_2
import pa.I_2
import x.e0_2

internal class NavItemsContent(
    private val routes: List<Route>,
    private val currentRoute: String?,
    private val showLabels: Boolean,
    private val navController: r3.n_2,
    private val isNewsEntry: Boolean
) : q_2 {

    override fun e(o: Any?, o1: Any?, o2: Any?): Any? {
        drawContent(o as e0_2, o1 as R.m_2, (o2 as Number).toInt())
        return I_2.a
    }

    fun drawContent(rowScope: e0_2, composer: R.m_2, changed: Int) {
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.S(rowScope)) 4 else 2
        }
        if ((dirty and 19) == 18 && composer.t()) {
            composer.B()
            return
        }
        if (p_2.H()) {
            p_2.Q(-1458281275, dirty, -1, "de.peltetro.lookup.LookUpBottomNavigation.<anonymous>.<anonymous> (MainScreen.kt:675)")
        }
        for (route in routes) {
            val selected = currentRoute != null && La.p_2.M(currentRoute, route.routeName, false, 2, null)
            // Badge is only shown on the news tab
            val showBadge = route.routeName == "news" && showLabels
            x_2.a(
                D0_2.d().d(null),
                Z.c_2.e(1657576890, true, NavItemContent(rowScope, selected, route, currentRoute, navController, isNewsEntry, showBadge), composer, 54),
                composer,
                O0_2.i or 0x30
            )
        }
        if (p_2.H()) {
            p_2.P()
        }
    }
}
