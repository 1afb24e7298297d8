package app.di

import Ca.q_2
import R.p_2
import pa.I_2
import r3.x_2
import screenh.ScreenH

internal class WidgetModifierContentH(
    private val navController: x_2
) : q_2 {

    override fun e(o: Any?, o1: Any?, o2: Any?): Any? {
        drawContent(o as androidx.compose.ui.e_2, o1 as R.m_2, (o2 as Number).toInt())
        return I_2.a
    }

    fun drawContent(modifier: androidx.compose.ui.e_2, composer: R.m_2, changed: Int) {
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.S(modifier)) 4 else 2
        }
        if ((dirty and 19) == 18 && composer.t()) {
            composer.B()
            return
        }
        if (p_2.H()) {
            p_2.Q(1633134571, dirty, -1, "de.peltetro.lookup.NavigationWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:349)")
        }
        ScreenH(modifier, navController, null, composer, dirty and 14, 4)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
