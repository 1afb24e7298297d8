package share

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.model2.SocialNetwork

/** The networks in the order the app prefers them (R.array.networks); unknown ones last. */
fun List<SocialNetwork>.sortByPreferredOrder(): List<SocialNetwork> = app.share.sortByPreferredOrder(this)

/** Centres the element in the [scope]'s box. */
fun Modifier.alignInBox(scope: BoxScope): Modifier = with(scope) { this@alignInBox.align(Alignment.Center) }
