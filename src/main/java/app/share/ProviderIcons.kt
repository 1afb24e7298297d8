/*
 * Maps each listed login provider to its drawable as a Compose Painter. Any other provider gets a
 * solid painter in the theme's onBackground color. This must run inside composition because both
 * painterResource and MaterialTheme read composition locals.
 */
package app.share

import de.peltetro.lookup.R

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.model2.LoginProvider
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun LoginProvider.painter(): Painter = when (this) {
    LoginProvider.APPLE -> painterResource(R.drawable.ic_apple)
    LoginProvider.FACEBOOK -> painterResource(R.drawable.ic_facebook)
    LoginProvider.GOOGLE -> painterResource(R.drawable.ic_google)
    LoginProvider.OFFICE365 -> painterResource(R.drawable.ic_office365)
    LoginProvider.TWITTER -> painterResource(R.drawable.ic_twitter)
    LoginProvider.EDULOG -> painterResource(R.drawable.ic_edulog)
    LoginProvider.SUISSETEC -> painterResource(R.drawable.ic_suissetec)
    else -> ColorPainter(MaterialTheme.colorScheme.onBackground)
}
