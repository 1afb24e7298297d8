package app.mediafile

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.share.spacing

/** The top of a media file's page: the picture of its kind of file. */
@Composable
fun MediaCoverSection(@DrawableRes cover: Int, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(spacing(30))
            .background(MaterialTheme.colors.primary.copy(alpha = 0.1f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painterResource(cover),
            contentDescription = null,
            modifier = Modifier.size(spacing(16)),
            tint = MaterialTheme.colors.primary,
        )
    }
}

/** The line between the sections of a media file's page. */
@Composable
fun MediaSectionDivider(modifier: Modifier = Modifier) {
    Divider(modifier, color = MaterialTheme.colors.primary.copy(alpha = 0.5f), thickness = 0.5.dp)
}

/** A paragraph of a media file's page. */
@Composable
fun MediaBodyText(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier.padding(horizontal = spacing(3), vertical = spacing(2)), style = MaterialTheme.typography.body1)
}

/** A media page's top bar: its title and a back button. */
@Composable
fun MediaTopBar(title: String, onBack: () -> Unit) {
    app.common.AppTopBar(title = title, onBackClick = onBack)
}
