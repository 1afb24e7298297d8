package annotation.sharing

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.share.collectAsStateLifecycleAware
import kotlinx.coroutines.flow.Flow
import lookup.ui.common.ScreenScaffold as Scaffold

/** [Scaffold] whose top bar is [topAppBar]. */
@Composable
fun ScreenScaffold(
    modifier: Modifier,
    topAppBar: @Composable () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) = Scaffold(modifier = modifier, topBar = topAppBar, content = content)

/** The content of a scaffold: it fills the scaffold's box, starts at its top and scrolls. */
@Composable
fun Modifier.scaffoldContent(scope: BoxScope): Modifier =
    with(scope) { this@scaffoldContent.align(Alignment.TopCenter) }
        .fillMaxSize()
        .verticalScroll(rememberScrollState())

/** A state that is null until the flow's first value arrives. */
@Composable
fun <T> Flow<T?>.collectAsStateLifecycleAware(): State<T?> = collectAsStateLifecycleAware(null)

/** Offers [text] to the apps that share text. */
fun Context.shareText(text: String) = app.share.shareText(this, text)

/** Puts [text] on the clipboard and shows the message [messageResId]. */
fun Context.copyToClipboard(text: String, messageResId: Int?) = app.share.copyToClipboard(this, text, messageResId)

/** The app's filled button. */
@Composable
fun AppButton(text: String, enabled: Boolean = true, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        Text(text = text)
    }
}
