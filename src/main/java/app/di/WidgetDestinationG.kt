package app.di

import Ca.r_2
import R.p_2
import pa.I_2
import r3.x_2
import screeng.ScreenG

internal class WidgetDestinationG(
    private val modifier: androidx.compose.ui.e_2,
    private val navController: x_2
) : r_2 {

    override fun h(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        drawContent(o as q.b_2, o1 as r3.k_2, o2 as R.m_2, (o3 as Number).toInt())
        return I_2.a
    }

    fun drawContent(scope: q.b_2, it: r3.k_2, composer: R.m_2, changed: Int) {
        if (p_2.H()) {
            p_2.Q(1851670431, changed, -1, "de.peltetro.lookup.NavigationWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:340)")
        }
        ScreenG(modifier, navController, null, composer, 0, 4)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
