package app.di

import Ca.p_2
import M.f0_2
import M.k0_2
import R.L1_2
import java.util.Objects
import pa.I_2
import x.g0_2

// Icon of a bottom navigation item, with an optional dot badge in the top corner.
internal class NavItemLabelContent(
    private val selected: Boolean,
    private val route: Route,
    private val visible: Boolean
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
            R.p_2.Q(-194116005, changed, -1, "de.peltetro.lookup.LookUpBottomNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:681)")
        }
        val modifier = androidx.compose.ui.e_2.a_5
        val alignment = e0.c_2.a
        val measurePolicy = androidx.compose.foundation.layout.f_2.h(alignment.o(), false)
        val compositeKeyHash = R.k_2.a(composer, 0)
        val localMap = composer.E()
        val materializedModifier = androidx.compose.ui.c_2.f(composer, modifier)
        val node = D0.g_2.a_5
        val nodeFactory = node.a()
        if (!Objects.nonNull(composer.w())) {
            R.k_2.c()
        }
        composer.s()
        if (composer.n()) {
            composer.m(nodeFactory)
        } else {
            composer.I()
        }
        val updater = L1_2.a(composer)
        L1_2.c(updater, measurePolicy, node.e())
        L1_2.c(updater, localMap, node.g())
        val setCompositeKeyHash = node.b()
        if (updater.n() || updater.f() != compositeKeyHash) {
            updater.K(compositeKeyHash)
            updater.F(compositeKeyHash, setCompositeKeyHash)
        }
        L1_2.c(updater, materializedModifier, node.f())
        val boxScope = androidx.compose.foundation.layout.h_2.a
        if (selected) {
            composer.T(-1843026177)
            val iconModifier = app.share.C_2.c(modifier)
            f0_2.a(G0.e_2.c(route.iconRes, composer, 0), null, iconModifier, k0_2.a.a(composer, k0_2.b).j(), composer, 48, 0)
            composer.J()
        } else {
            composer.T(-1842583342)
            f0_2.a(G0.e_2.c(route.titleRes, composer, 0), null, null, k0_2.a.a(composer, k0_2.b).e(), composer, 48, 4)
            composer.J()
        }
        composer.T(356216820)
        if (visible) {
            val badgeModifier = i0.g_2.a(
                androidx.compose.foundation.layout.t_2.o(
                    androidx.compose.foundation.layout.n_2.b(modifier, X0.i_2.n(-4f), X0.i_2.n(2f)),
                    G0.f_2.b(2131165267, composer, 6)
                ),
                E.g_2.h()
            )
            val badgeColor: Long
            if (selected) {
                composer.T(356231892)
                badgeColor = k0_2.a.a(composer, k0_2.b).e()
                composer.J()
            } else {
                composer.T(356234799)
                badgeColor = k0_2.a.a(composer, k0_2.b).j()
                composer.J()
            }
            g0_2.a(boxScope.f(androidx.compose.foundation.b_2.d(badgeModifier, badgeColor, null, 2, null), alignment.n()), composer, 0)
        }
        composer.J()
        composer.Q()
        if (R.p_2.H()) {
            R.p_2.P()
        }
    }
}
