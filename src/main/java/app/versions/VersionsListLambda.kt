/*
 * A composable content lambda held as a singleton that shows one styled text.
 */
package app.versions

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.share.fontDimensionResource

internal object VersionsListLambda : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        this.Content()
    }

    @Composable
    fun Content() {
        // Font size and text come from numeric resource ids, and the text is colored onBackground.
        val fontSize = fontDimensionResource(2131166067)
        Text(stringResource(2131886723), color = MaterialTheme.colors.onBackground, fontSize = fontSize)
    }
}
