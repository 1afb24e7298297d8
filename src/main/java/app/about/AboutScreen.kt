/*
 * Shows the about screen: the app name, the installed version and a contact link that writes an
 * e-mail to CONTACT_EMAIL. The version comes from versionName, read once per context through
 * remember, and is an empty string when it can't be read. The back arrow appears only when
 * showBackButton is true, and it navigates up.
 */
package app.about

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.navigation.NavController
import app.share.fontSizeResource
import app.share.sendEmail
import app.share.spacing
import de.peltetro.lookup.R
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar

/** Address the "contact" entries of the menu write to. */
const val CONTACT_EMAIL = "apps@menu-app.example"

/** About the app: its name, its version and how to contact the publisher. */
@Composable
fun AboutScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    showBackButton: Boolean = true,
) {
    val context = LocalContext.current
    // Keyed on context, so the package manager is queried once and not on each recomposition.
    val version = remember(context) { context.versionName() }
    ScreenScaffold(
        modifier = modifier,
        topBar = {
            topAppBar(
                title = stringResource(R.string.about),
                onBack = if (showBackButton) ({ navController.navigateUp() }) else null,
            )
        },
    ) {
        // Scrolling keeps the contact link reachable when the screen is too short for the whole
        // column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = spacing(4), vertical = spacing(3)),
        ) {
            Text(
                text = stringResource(R.string.app_name),
                fontWeight = FontWeight.Bold,
                fontSize = fontSizeResource(R.dimen.text_big),
            )
            Spacer(Modifier.height(spacing(1)))
            // The version is dimmed to 70% alpha under the bold app name. When the version is
            // empty, this line draws nothing but still takes its place.
            Text(text = version, color = MaterialTheme.colors.onBackground.copy(alpha = 0.7f))
            Spacer(Modifier.height(spacing(4)))
            // A tap calls sendEmail with CONTACT_EMAIL and null for the two remaining arguments.
            Text(
                text = stringResource(R.string.contact),
                modifier = Modifier.clickable { sendEmail(context, CONTACT_EMAIL, null, null) },
                color = MaterialTheme.colors.primary,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}

/**
 * Reads the version of this app's own package with no extra flags. It gives an empty string when
 * the package isn't found or has no versionName.
 */
private fun Context.versionName(): String =
    try {
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
