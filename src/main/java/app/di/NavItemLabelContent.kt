package app.di

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import java.util.Objects

// Icon of a bottom navigation item, with an optional dot badge in the top corner.
internal class NavItemLabelContent(
    private val selected: Boolean,
    private val route: Route,
    private val visible: Boolean
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        drawContent(o as Composer, (o1 as Number).toInt())
        return Unit
    }

    fun drawContent(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-194116005, changed, -1, "de.peltetro.lookup.LookUpBottomNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:681)")
        }
        val modifier = Modifier
        val alignment = Alignment
        val measurePolicy = maybeCachedBoxMeasurePolicy(alignment.TopStart, false)
        val compositeKeyHash = currentCompositeKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materializeModifier(modifier)
        val node = ComposeUiNode
        val nodeFactory = node.Constructor
        if (!Objects.nonNull(composer.applier)) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(measurePolicy, node.SetMeasurePolicy)
        updater.set(localMap, node.SetResolvedCompositionLocals)
        val setCompositeKeyHash = node.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        updater.set(materializedModifier, node.SetModifier)
        val boxScope = BoxScopeInstance
        if (selected) {
            composer.startReplaceGroup(-1843026177)
            val iconModifier = app.share.C_2.c(modifier)
            Icon(painterResource(route.iconRes, composer, 0), null, iconModifier, MaterialTheme.colors.primary, composer, 48, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1842583342)
            Icon(painterResource(route.titleRes, composer, 0), null, null, MaterialTheme.colors.onBackground, composer, 48, 4)
            composer.endReplaceGroup()
        }
        composer.startReplaceGroup(356216820)
        if (visible) {
            val badgeModifier = modifier.offset(Dp(-4f), Dp(2f))
                .size(dimensionResource(2131165267, composer, 6))
                .clip(CircleShape)
            val badgeColor: Color
            if (selected) {
                composer.startReplaceGroup(356231892)
                badgeColor = MaterialTheme.colors.onBackground
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(356234799)
                badgeColor = MaterialTheme.colors.primary
                composer.endReplaceGroup()
            }
            Spacer(with(boxScope) { badgeModifier.background(badgeColor).align(alignment.TopEnd) }, composer, 0)
        }
        composer.endReplaceGroup()
        composer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
