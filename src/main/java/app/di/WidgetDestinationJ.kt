package app.di

import Ca.r_2
import R.p_2
import pa.I_2
import r3.x_2
import screenj.ScreenJ

internal class WidgetDestinationJ(
    private val modifier: androidx.compose.ui.e_2,
    private val navController: x_2
) : r_2 {

    override fun h(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        drawContent(o as q.b_2, o1 as r3.k_2, o2 as R.m_2, (o3 as Number).toInt())
        return I_2.a
    }

    fun drawContent(scope: q.b_2, it: r3.k_2, composer: R.m_2, changed: Int) {
        if (p_2.H()) {
            p_2.Q(-971018272, changed, -1, "de.peltetro.lookup.NavigationWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:361)")
        }
        ScreenJ(modifier, null, navController, composer, 0, 2)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
