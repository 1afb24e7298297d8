/*
 * Builds a divider for list items and a top app bar with a titled string resource, each once, as
 * lambdas, and the getters hand out those same lambda instances on every call.
 */
package activation.codes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lookup.ui.common.DocumentType
import lookup.ui.common.TopAppBarComponents

object GarraBexScreenSingletons {
    private val ItemContent: @Composable LazyItemScope.() -> Unit = {
        DocumentType.divider()
    }
    private val TitleContent: @Composable () -> Unit = {
        TopAppBarComponents.topAppBar(title = stringResource(2131886806))
    }

    fun getItemContent(): @Composable LazyItemScope.() -> Unit = ItemContent

    fun getTitleContent(): @Composable () -> Unit = TitleContent
}
