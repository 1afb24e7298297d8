package app.share

import de.peltetro.lookup.R

import G0.painterResource
import M.MaterialTheme
import R.Composable
import app.model2.LoginProvider
import q0.ColorPainter
import q0.Painter

@Composable
fun LoginProvider.painter(): Painter = when (this) {
    LoginProvider.APPLE -> painterResource(R.drawable.ic_apple)
    LoginProvider.FACEBOOK -> painterResource(R.drawable.ic_facebook)
    LoginProvider.GOOGLE -> painterResource(R.drawable.ic_google)
    LoginProvider.OFFICE365 -> painterResource(R.drawable.ic_office365)
    LoginProvider.TWITTER -> painterResource(R.drawable.ic_twitter)
    LoginProvider.EDULOG -> painterResource(R.drawable.ic_edulog)
    LoginProvider.SUISSETEC -> painterResource(R.drawable.ic_suissetec)
    else -> ColorPainter(MaterialTheme.colorScheme.e())
}
